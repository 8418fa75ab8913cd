package api

import com.velsazo.mijnstucommapp.models.notifications.NotificationItem
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import network.NetworkCall
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user backend's calls of the main shell: buddy account check, feature highlights, notification center. */
interface MainShellService {
    @GET("buddy/account")
    fun checkBuddyAccount(): NetworkCall<Void>

    @GET("feature-highlights")
    fun getFeatureHighlights(): NetworkCall<List<FeatureHighlight>>

    @GET("notifications")
    fun getNotifications(): NetworkCall<List<NotificationItem>>

    @PUT("notifications/{id}/read")
    fun markNotificationRead(@Path("id") id: Int): NetworkCall<NotificationItem>
}
