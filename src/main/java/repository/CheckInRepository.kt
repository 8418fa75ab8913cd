package repository

import androidx.lifecycle.MutableLiveData
import api.CheckInService
import app.data.repository.BaseViewModel
import app.data.repository.SpaceRegistrationRepository
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import network.NetworkCall
import network.ResponseCallback
import resource.Resource
import statuses.RegistrationStatus

/**
 * The user's space registrations (check-ins). The device keeps a copy of them, which the scanner
 * reads and logout clears.
 */
class CheckInRepository : BaseViewModel() {
    private fun service() = ServiceLocator.getInstance().explorer(CheckInService::class.java)

    /** Always asks the backend, since check-ins made elsewhere change the list; the answer replaces the device copy. */
    @Suppress("UNUSED_PARAMETER")
    fun fetchRegistrations(force: Boolean): MutableLiveData<Resource<List<SpaceRegistration>>> =
        run(service().getRegistrations()) { FileLocalStorage.getInstance().spaceRegistrations = it ?: emptyList() }

    fun deregister(registration: SpaceRegistration): MutableLiveData<Resource<Void?>> =
        run(service().deregister(registration.id)) { SpaceRegistrationRepository().remove(registration) }

    /** Checks in at the space of the scanned URL; an approved registration is kept on the device. */
    fun checkIn(url: String): MutableLiveData<Resource<SpaceRegistration>> =
        run(service().checkIn(url)) { registration ->
            if (registration != null && registration.status.equals(RegistrationStatus.APPROVED.name, true)) {
                val storage = FileLocalStorage.getInstance()
                storage.spaceRegistrations = storage.spaceRegistrations.filter { it.id != registration.id } + registration
            }
        }

    fun unregister(url: String): MutableLiveData<Resource<Void>> = run(service().unregister(url)) {}

    /** Posts loading, then the answer; a success is first handed to onSuccess. */
    private fun <T> run(call: NetworkCall<T>, onSuccess: (T?) -> Unit): MutableLiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>()
        liveData.value = Resource.loading()
        call.enqueue(ResponseCallback {
            val resource = Resource(it)
            if (resource.isSuccess) onSuccess(resource.data)
            liveData.value = resource
        })
        return liveData
    }
}
