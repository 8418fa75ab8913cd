package app.util

import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion

/** The config's version gate against this device's Android SDK level. */
object VersionChecker {
    /** Below the minimum SDK: the app no longer runs on this device. */
    @JvmStatic
    fun isObsolete(minSdk: Int, sdkInt: Int): Boolean = sdkInt < minSdk

    /** At or above the minimum but below the supported SDK: still runs, support is ending. */
    @JvmStatic
    fun isDeprecated(minSdk: Int, supportedSdk: Int, sdkInt: Int): Boolean = sdkInt in minSdk until supportedSdk

    @JvmStatic
    fun isForcedUpdate(appVersionConfig: ConfigProviderAppVersion): Boolean = appVersionConfig.isForcedUpdate()
}
