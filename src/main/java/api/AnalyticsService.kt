package api

import com.google.gson.JsonObject
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.POST

/** The marketing analytics endpoint that the demo login reports to. */
interface AnalyticsService {
    @POST("events")
    fun sendEvent(@Body event: JsonObject): NetworkCall<Void>
}
