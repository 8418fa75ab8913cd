/*
 * Lazily builds and caches one client per backend through ServiceFactory.create, with a service
 * type and the application context. The four named getters each keep their own field, and explorer
 * keeps any other EXPLORER interface in a map keyed by class. refresh empties all of these, so the
 * next call builds from the current settings. init must run before getInstance.
 */
package app.di

import android.content.Context
import api.AnalyticsService
import api.ApiService
import api.CmsService
import api.ConfigService
import app.data.repository.TimetableStorage
import app.network.ServiceFactory
import app.network.ServiceFactory.ServiceType

/**
 * Holds the backend services, built by [ServiceFactory] from the current settings. [refresh]
 * builds them anew, after an environment or config change.
 */
class ServiceLocator private constructor(private val context: Context) {
    /**
     * Null until first asked for, and null again after refresh.
     */
    private var api: ApiService? = null
    private var cms: CmsService? = null
    private var analytics: AnalyticsService? = null
    private var config: ConfigService? = null

    fun getApi(): ApiService =
        api ?: ServiceFactory.create(ServiceType.EXPLORER, context).create(ApiService::class.java).also { api = it }

    fun getCms(): CmsService =
        cms ?: ServiceFactory.create(ServiceType.TERRA, context).create(CmsService::class.java).also { cms = it }

    fun getAnalytics(): AnalyticsService =
        analytics ?: ServiceFactory.create(ServiceType.ACTIVE_CAMPAIGN, context).create(AnalyticsService::class.java).also { analytics = it }

    fun getConfig(): ConfigService =
        config ?: ServiceFactory.create(ServiceType.CONFIG, context).create(ConfigService::class.java).also { config = it }

    /** The data kept on the device. */
    fun getStorage(): TimetableStorage = TimetableStorage

    private val services = HashMap<Class<*>, Any>()

    /** Any other service interface of the EXPLORER backend, built once per [refresh]. */
    @Suppress("UNCHECKED_CAST")
    fun <T> explorer(service: Class<T>): T =
        services.getOrPut(service) { ServiceFactory.create(ServiceType.EXPLORER, context).create(service) as Any } as T

    fun refresh() {
        // This covers every interface asked for through explorer, not only the four named fields.
        services.clear()
        api = null
        cms = null
        analytics = null
        config = null
    }

    companion object {
        private var instance: ServiceLocator? = null

        @JvmStatic
        fun init(context: Context) {
            // The application context is kept rather than the caller's, so the long-lived
            // singleton holds no activity. A second init replaces the locator and all its caches.
            instance = ServiceLocator(context.applicationContext)
        }

        /**
         * Throws NullPointerException until init has run.
         */
        @JvmStatic
        fun getInstance(): ServiceLocator = instance!!
    }
}
