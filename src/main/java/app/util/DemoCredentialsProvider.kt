/*
 * Builds a Credentials object whose username and password come from string resources chosen by
 * BuildConfig.BUILD_TYPE. The openbeta and release build types share one pair, external and
 * internal each have their own, and every other build type uses the debug pair. Each call creates
 * a new Credentials and reads the resources at that time.
 */
package app.util

import com.velsazo.deltion.BuildConfig
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.authentication.Credentials

/**
 *  Demo account credentials for the current build type, read from the string resources.
 */
object DemoCredentialsProvider : BaseAppUtils() {

    fun getDemoCredentials(): Credentials {
        val credentials = Credentials()

        // BUILD_TYPE is compared with fixed names, so a renamed or new build type lands in the
        // else branch without any error.
        when {
            BuildConfig.BUILD_TYPE == "openbeta" -> {
                credentials.username = resources.getString(R.string.demo_release_username)
                credentials.password = resources.getString(R.string.demo_release_password)
            }
            BuildConfig.BUILD_TYPE == "release" -> {
                credentials.username = resources.getString(R.string.demo_release_username)
                credentials.password = resources.getString(R.string.demo_release_password)
            }

            BuildConfig.BUILD_TYPE == "external" -> {
                credentials.username = resources.getString(R.string.demo_external_username)
                credentials.password = resources.getString(R.string.demo_external_password)
            }

            BuildConfig.BUILD_TYPE == "internal" -> {
                credentials.username = resources.getString(R.string.demo_internal_username)
                credentials.password = resources.getString(R.string.demo_internal_password)
            }

            else -> {
                credentials.username = resources.getString(R.string.demo_debug_username)
                credentials.password = resources.getString(R.string.demo_debug_password)
            }
        }

        return credentials
    }
}
