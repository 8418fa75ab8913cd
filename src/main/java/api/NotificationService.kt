package api

import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user's notification settings on the user backend. */
interface NotificationService {
    @GET("notification-settings")
    fun getNotificationSettings(): NetworkCall<List<NotificationSetting>>

    /** Body {"enabled": true|false}; answers the whole updated list. */
    @PUT("notification-settings/{id}")
    fun updateNotificationSetting(@Path("id") id: String, @Body body: JsonObject): NetworkCall<List<NotificationSetting>>
}
