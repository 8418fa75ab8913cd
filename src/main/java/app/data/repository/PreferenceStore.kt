/*
 * Static helpers over the default shared preferences for Java callers; writes go through apply, so
 * they are asynchronous.
 */
package app.data.repository

import androidx.preference.PreferenceManager
import app.util.BaseAppUtils

/** The user's own settings (theme, image downloads), kept in the default shared preferences. */
object PreferenceStore {
    private val preferences
        get() = PreferenceManager.getDefaultSharedPreferences(BaseAppUtils.appContext)

    /**
     * An unset key reads as null.
     */
    @JvmStatic
    fun getString(key: String): String? = preferences.getString(key, null)

    @JvmStatic
    fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * An unset key reads as false.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    /**
     * The value comes before the key here, unlike setString.
     */
    @JvmStatic
    fun setBoolean(value: Boolean, key: String) = preferences.edit().putBoolean(key, value).apply()
}
