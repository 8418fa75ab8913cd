package repository

import androidx.lifecycle.MutableLiveData
import api.PresenceRegistrationService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.presenceregistration.BeaconId
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import resource.Resource

/** Registers the user's presence in a room or at an event, and cancels it. */
class PresenceRegistrationRepository : BaseViewModel() {

    fun submitPresence(id: String?, isEvent: Boolean): MutableLiveData<Resource<BeaconId>> {
        val body = JsonObject()
        body.addProperty(if (isEvent) "eventId" else "roomId", id)
        return enqueueNetworkCall(ServiceLocator.getInstance().explorer(PresenceRegistrationService::class.java).submitPresence(body))
    }

    fun cancelPresence(registrationId: String): MutableLiveData<Resource<Void>> =
        enqueueNetworkCall(velsazoApi().deletePresenceRegistration(registrationId))

    /** Whether a registration id is kept on the device. */
    fun hasRegistration(): Boolean = SharedPreferencesLocalStorage.getInstance().registeredPresenceRegistrationEvent.isNotEmpty()
}
