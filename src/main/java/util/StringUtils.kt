package util

object StringUtils {
    /** The non-empty texts, joined with ", ". */
    @JvmStatic
    fun join(texts: List<String?>): String = texts.filter { !it.isNullOrEmpty() }.joinToString(", ")
}
