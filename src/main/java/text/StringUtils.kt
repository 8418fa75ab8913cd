package text

/** Null-safe checks on text. */
object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** The text, or [fallback] when it is null or empty. */
    @JvmStatic
    fun orDefault(text: String?, fallback: String): String = if (text.isNullOrEmpty()) fallback else text
}
