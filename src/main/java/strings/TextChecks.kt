package strings

/** Checks on text. */
object TextChecks {
    /** True for text with at least one character other than white space. */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()
}
