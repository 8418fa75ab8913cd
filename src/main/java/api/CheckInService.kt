package api

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import network.NetworkCall
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/** Space check-in: a space's QR code holds the URL that checks in (POST) or out (DELETE). */
interface CheckInService {
    @GET("space-registrations")
    fun getRegistrations(): NetworkCall<List<SpaceRegistration>>

    @DELETE("space-registrations/{id}")
    fun deregister(@Path("id") id: String): NetworkCall<Void?>

    @POST
    fun checkIn(@Url url: String): NetworkCall<SpaceRegistration>

    @DELETE
    fun unregister(@Url url: String): NetworkCall<Void>
}
