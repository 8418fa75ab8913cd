package app.data.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.di.ServiceLocator
import app.util.AppEnvironment
import app.util.BaseAppUtils
import com.velsazo.mijnstucommapp.data.config.ConfigHandler
import com.velsazo.mijnstucommapp.models.config.Config
import network.ResponseCallback
import resource.Resource
import java.util.concurrent.TimeUnit

/**
 * The remote config from the config CDN. The start fetches it each time ([fetchConfig]); a
 * background fetch ([fetchLatest], [refresh]) stores the answer itself. Also keeps the day of the
 * last data sync.
 */
class ConfigRepository : BaseViewModel() {
    private val preferences
        get() = BaseAppUtils.appContext.getSharedPreferences("config_repository", Context.MODE_PRIVATE)

    fun fetchConfig(): MutableLiveData<Resource<Map<String, Any?>?>> {
        val result = MutableLiveData<Resource<Map<String, Any?>?>>()
        result.value = Resource.loading()
        ServiceLocator.getInstance().getConfig().getConfig().enqueue(ResponseCallback {
            val resource = Resource(it)
            if (resource.isSuccess) markFetched()
            result.value = resource
        })
        return result
    }

    /** Fetches the config and stores it, without anyone waiting for it. */
    fun fetchLatest() {
        ServiceLocator.getInstance().getConfig().getConfig().enqueue(ResponseCallback {
            val data = it.data
            if (it.error == null && data != null) {
                ConfigHandler.instance?.storeNewConfig(Config(data))
                markFetched()
            }
        })
    }

    fun refresh() = fetchLatest()

    /** The config of the environment the switch picks (0 test, 1 acceptance, 2 production), stored as the chosen one first. */
    fun loadConfigForEnvironment(environment: Int): MutableLiveData<Resource<Map<String, Any?>?>> {
        if (environment != AppEnvironment.testEnvironment) AppEnvironment.setTestEnvironment(environment)
        return fetchConfig()
    }

    /** The stored config was just replaced by a fetched one: it counts as fresh. */
    fun notifyConfigChanged() = markFetched()

    /** True when the stored config was fetched more than a day ago. */
    fun isStale(): Boolean =
        System.currentTimeMillis() - preferences.getLong(KEY_FETCHED_AT, 0) > TimeUnit.DAYS.toMillis(1)

    /** True when the data sync has not run today. */
    fun isSyncDue(): Boolean = preferences.getString(KEY_LAST_SYNC_DAY, null) != DataSyncWorker.today()

    private fun markFetched() = preferences.edit().putLong(KEY_FETCHED_AT, System.currentTimeMillis()).apply()

    internal fun markSynced(day: String) = preferences.edit().putString(KEY_LAST_SYNC_DAY, day).apply()

    private companion object {
        const val KEY_FETCHED_AT = "config_fetched_at"
        const val KEY_LAST_SYNC_DAY = "last_sync_day"
    }
}
