package app.util

import android.content.res.Resources

/** Density conversions and resource lookups by name. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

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
