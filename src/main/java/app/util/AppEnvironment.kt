/*
 * Supplies build and environment details: a version label built from the build config and build
 * type, the active environment number, and the credential set for the stored test environment. The
 * stored test environment in SharedPreferencesLocalStorage is the shared state. environmentType
 * falls back to it when the integer resource is 0, and testCredentials always chooses by it.
 * setTestEnvironment writes that value and then refreshes the ServiceLocator.
 */
package app.util

import com.velsazo.deltion.BuildConfig
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.authentication.TestingCredentials
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import app.di.ServiceLocator

/**
 * Provides utility methods to get environmental information.
 */
object AppEnvironment : BaseAppUtils() {
    /**
     * Gets the versionName [String].
     *
     * @return version name
     */
    @JvmStatic
    val versionName: String
        get() {
            // "debug" and "internal" share one description, and any unlisted build type gets the
            // release description.
            val description = when (BuildConfig.BUILD_TYPE) {
                "debug",
                "internal" -> getString(R.string.app_version_description_internal)
                "external" -> getString(R.string.app_version_description_external)
                "openbeta" -> getString(R.string.app_version_description_openbeta)
                "release" -> getString(R.string.app_version_description_release)
                else -> getString(R.string.app_version_description_release)
            }

            // With VERSION_NAME "2.1" and VERSION_CODE 40, the result is "2.1 (40" followed
            // directly by the description text.
            return String.format(
                "%s (%s%s",
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE,
                description
            )
        }

    /**
     * Gets the environment type.
     *
     * @return environment type
     */
    @JvmStatic
    val environmentType: Int
        get() {
            val environmentIndicator = resources.getInteger(R.integer.environment_type)
            // A resource value of 0 defers to the stored test environment: if 1 is stored, the
            // result is 1. Any non-zero value, such as 2, is returned as it is, whatever is
            // stored.
            return if (environmentIndicator == 0) {
                testEnvironment
            } else {
                environmentIndicator
            }
        }

    /**
     * Gets the environment test credentials.
     *
     * @return the test credentials
     */
    @JvmStatic
    val testCredentials: TestingCredentials
        get() {
            val testingCredentials = TestingCredentials()
            // The choice here depends only on the stored test environment, never on the
            // environment_type resource, so a non-zero resource does not change which credentials
            // come back.
            val environmentType = testEnvironment
            when (environmentType) {
                0 -> {
                    testingCredentials.accesstoken = resources.getString(R.string.test_access_token)
                    testingCredentials.username = resources.getString(R.string.test_username)
                    testingCredentials.password = resources.getString(R.string.test_password)
                }
                1 -> {
                    testingCredentials.accesstoken = resources.getString(R.string.acc_access_token)
                    testingCredentials.username = resources.getString(R.string.acc_username)
                    testingCredentials.password = resources.getString(R.string.acc_password)
                }
                else -> {
                    // Every value other than 0 or 1, negatives included, ends up with the prod_
                    // strings.
                    testingCredentials.accesstoken =
                        resources.getString(R.string.prod_access_token)
                    testingCredentials.username = resources.getString(R.string.prod_username)
                    testingCredentials.password = resources.getString(R.string.prod_password)
                }
            }
            return testingCredentials
        }

    /**
     * Gets the environment test type.
     *
     * @return environment test type
     */
    @JvmStatic
    val testEnvironment: Int
        get() = SharedPreferencesLocalStorage.getInstance().testEnvironment

    /**
     * Sets the environment test type.
     *
     * @param environment
     * environment type
     */
    @JvmStatic
    fun setTestEnvironment(environment: Int) {
        // testEnvironment and testCredentials read this value from storage on each access instead
        // of caching it, so they reflect the change at once.
        SharedPreferencesLocalStorage.getInstance().storeTestEnvironment(environment)
        // Refresh the service, to reflect the new environment.
        ServiceLocator.getInstance().refresh()
    }
}
