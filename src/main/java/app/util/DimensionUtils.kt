package app.util

/** Density conversions and resource lookups by name. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * ResourceUtils.getResources().displayMetrics.density)

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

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

    /** The id of the field [name] of a resource class such as R.string, or 0 when it has none. */
    @JvmStatic
    fun getResIdByName(name: String?, resourceClass: Class<*>): Int = try {
        resourceClass.getField(name ?: "").getInt(null)
    } catch (e: ReflectiveOperationException) {
        0
    }

    @JvmStatic
    fun getIdentifier(name: String, resourceClass: Class<*>): Int = getResIdByName(name, resourceClass)
}
