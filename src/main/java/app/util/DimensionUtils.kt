package app.util

/** Conversions between units and resources. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * ResourceUtils.getResources().displayMetrics.density)

    /**
     * The string resource of an enum constant, named <enum in snake case>_<constant in lower case>,
     * e.g. timetable_search_type_class. The value must name a constant of [enumClass].
     */
    @JvmStatic
    fun <T : Enum<T>> getStringResIdForEnum(value: String, enumClass: Class<T>): Int {
        val constant = enumClass.enumConstants.firstOrNull { it.name.equals(value, ignoreCase = true) }
            ?: throw IllegalArgumentException("No ${enumClass.simpleName} $value")
        val prefix = enumClass.simpleName.replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
        val context = ResourceUtils.getContext()
        return context.resources.getIdentifier("${prefix}_${constant.name.lowercase()}", "string", context.packageName)
    }
}
