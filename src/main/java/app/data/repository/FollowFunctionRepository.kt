/*
 * Runs the follower-device calls through the BaseViewModel helpers. The list goes through
 * executeWithCache, so it can come from the shared cache. Create, rename and delete always post
 * loading first and then start a new call.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.BuddyService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails
import resource.Resource

/** The persons (devices) that follow the user: list, create a follower login, rename, delete. */
class FollowFunctionRepository : BaseViewModel() {
    /**
     * The service is looked up again on each access, so every call uses the one the ServiceLocator
     * holds at that moment.
     */
    private val service get() = ServiceLocator.getInstance().explorer(BuddyService::class.java)

    /** The devices; a cached answer is used unless releaseCache. */
    fun getDevices(releaseCache: Boolean): LiveData<Resource<ArrayList<ExternalDevice>>> =
        MutableLiveData<Resource<ArrayList<ExternalDevice>>>().also { executeWithCache(service.getDevices(), it, !releaseCache) }

    fun createDevice(name: String): LiveData<Resource<ExternalDeviceLoginDetails>> =
        enqueueNetworkCall(service.createDevice(mapOf("name" to name)))

    fun updateDevice(id: Int, name: String): LiveData<Resource<ExternalDevice>> =
        enqueueNetworkCall(service.updateDevice(id, mapOf("name" to name)))

    /**
     * None of these changes clears the cached list; getDevices(true) fetches it anew.
     */
    fun deleteDevice(id: Int): LiveData<Resource<Void>> = enqueueNetworkCall(service.deleteDevice(id))
}
