package api

import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.presenceregistration.BeaconId
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.POST

/** Presence registration for a room (by its beacons) or a timetable event; cancelling is in [ApiService]. */
interface PresenceRegistrationService {
    @POST("presence-registrations")
    fun submitPresence(@Body body: JsonObject): NetworkCall<BeaconId>
}
