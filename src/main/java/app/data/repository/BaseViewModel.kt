package app.data.repository

import androidx.lifecycle.MutableLiveData
import api.AnalyticsService
import api.ApiService
import api.CmsService
import app.di.ServiceLocator
import network.NetworkCall
import network.ResponseCallback
import resource.Resource

/** Base of the repositories: the backend services and the ways to run a call into a LiveData. */
open class BaseViewModel {
    protected val tag: String = javaClass.simpleName

    fun velsazoApi(): ApiService = ServiceLocator.getInstance().getApi()

    fun cmsApi(): CmsService = ServiceLocator.getInstance().getCms()

    fun analyticsApi(): AnalyticsService = ServiceLocator.getInstance().getAnalytics()

    /** Posts loading, then the call's outcome. */
    fun <T> execute(call: NetworkCall<T>, liveData: MutableLiveData<Resource<T>>) {
        liveData.value = Resource.loading()
        call.enqueue(ResponseCallback { liveData.value = Resource(it) })
    }

    /** As [execute]; with the cache enabled an earlier successful answer to the same request is used. */
    @Suppress("UNCHECKED_CAST")
    fun <T> executeWithCache(call: NetworkCall<T>, liveData: MutableLiveData<Resource<T>>, isCacheEnabled: Boolean) {
        val cached = cache[call.key()] as Resource<T>?
        if (isCacheEnabled && cached != null) {
            liveData.value = cached
            return
        }
        liveData.value = Resource.loading()
        call.enqueue(ResponseCallback {
            val resource = Resource(it)
            if (resource.isSuccess) cache[call.key()] = resource
            liveData.value = resource
        })
    }

    fun <T> enqueueNetworkCall(call: NetworkCall<T>): MutableLiveData<Resource<T>> =
        MutableLiveData<Resource<T>>().also { execute(call, it) }

    companion object {
        private val cache = mutableMapOf<String, Resource<*>>()

        @JvmStatic
        fun clearCache() = cache.clear()
    }
}
