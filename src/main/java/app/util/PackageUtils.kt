package app.util

import android.content.Context

/** The installed app's package name and version, and whether it changed since the last start. */
object PackageUtils {
    private const val KEY_LAST_VERSION = "last_started_version"

    @JvmStatic
    fun getPackageName(): String = BaseAppUtils.appContext.packageName

    @JvmStatic
    fun getVersionName(): String =
        BaseAppUtils.appContext.packageManager.getPackageInfo(getPackageName(), 0).versionName ?: ""

    /** True once after each install or update: the version differs from the one stored last start. */
    @JvmStatic
    fun isAppUpdated(): Boolean {
        val preferences = BaseAppUtils.appContext.getSharedPreferences("package_info", Context.MODE_PRIVATE)
        val version = getVersionName()
        val updated = preferences.getString(KEY_LAST_VERSION, null) != version
        preferences.edit().putString(KEY_LAST_VERSION, version).apply()
        return updated
    }
}
