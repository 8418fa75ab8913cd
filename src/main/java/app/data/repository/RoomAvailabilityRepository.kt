package app.data.repository

import androidx.lifecycle.MutableLiveData
import api.RoomsService
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import resource.Resource

/** Room search by name and a room's availability; isNext asks for a new answer instead of the last one. */
class RoomAvailabilityRepository : BaseViewModel() {
    private fun service() = ServiceLocator.getInstance().explorer(RoomsService::class.java)

    fun search(text: String): MutableLiveData<Resource<List<RoomNameAndId>>> = enqueueNetworkCall(service().search(text))

    fun getLocationDetails(id: String, isNext: Boolean): MutableLiveData<Resource<LocationDetails>> =
        MutableLiveData<Resource<LocationDetails>>().also { executeWithCache(service().getLocationDetails(id), it, !isNext) }
}
