package util

object StringUtils {
    /** The non-empty texts, joined with ", ". */
    @JvmStatic
    fun join(texts: List<String?>): String = texts.filter { !it.isNullOrEmpty() }.joinToString(", ")

    /** True when the text is a number (as [app.util.NumberFormatter] reads one). */
    @JvmStatic
    fun isNumeric(text: String): Boolean = app.util.NumberFormatter.isNumeric(text)
}
