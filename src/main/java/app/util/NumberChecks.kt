package app.util

/** Checks on text that should hold a number. */
object NumberChecks {
    @JvmStatic
    fun isNumber(value: String): Boolean = NumberParser.parseNumber(value) != null
}
