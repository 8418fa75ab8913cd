package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Reads the app's resources through the application context. */
object ResourceUtils {
    @JvmStatic
    fun getContext(): Context = BaseAppUtils.appContext

    @JvmStatic
    fun getResources(): Resources = getContext().resources

    @JvmStatic
    fun getString(id: Int): String = if (id == 0) "" else getResources().getString(id)

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String = getResources().getString(id, *args)

    @JvmStatic
    fun getInt(id: Int): Int = getResources().getInteger(id)

    @JvmStatic
    fun getInteger(id: Int): Int = getResources().getInteger(id)

    @JvmStatic
    fun getBoolean(id: Int): Boolean = getResources().getBoolean(id)

    @JvmStatic
    fun getStringArray(id: Int): Array<String> = getResources().getStringArray(id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(getContext(), id)

    @JvmStatic
    fun getDimenPx(id: Int): Int = getResources().getDimensionPixelSize(id)

    @JvmStatic
    fun getAppContext(): Context = getContext()

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(getContext(), id)

    /** The id of the drawable named [name], or 0 when there is none. */
    @JvmStatic
    fun getDrawableId(name: String): Int = getResources().getIdentifier(name, "drawable", getContext().packageName)

    @JvmStatic
    fun getFormattedString(id: Int, vararg args: Any?): String = getResources().getString(id, *args)

    @JvmStatic
    fun getIntArray(id: Int): IntArray = getResources().getIntArray(id)
}
