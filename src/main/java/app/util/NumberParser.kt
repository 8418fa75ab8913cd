package app.util

/** Reads numbers written with a decimal point or a decimal comma. */
object NumberParser {
    /** The number in the text ("7,5" and "7.5" alike), or null when it is none. */
    @JvmStatic
    fun parseNumber(value: String): Number? = value.trim().replace(',', '.').toDoubleOrNull()?.takeIf { !it.isNaN() }

    @JvmStatic
    fun parseFloat(value: String?): Float? = value?.let { parseNumber(it) }?.toFloat()
}
