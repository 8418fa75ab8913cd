/*
 * A Retrofit interface for the buddy feature and for follower devices. A profile is created with
 * POST and saved by id with PUT. Buddies are listed, fetched as the selected one, and connected or
 * reported by id. Follower devices are listed, created, updated and deleted by id.
 */
package api

import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The user backend's buddy calls (own profile, buddies, connect, report) and follow function calls (follower logins). */
interface BuddyService {
    @GET("buddy/profile")
    fun getProfile(): NetworkCall<BuddyProfile>

    /**
     * With the plain Gson() from ApiClient, null values in the map are left out of the JSON body.
     */
    @POST("buddy/profile")
    fun createProfile(@Body body: Map<String, String?>): NetworkCall<BuddyProfile>

    @PUT("buddy/profile/{id}")
    fun saveProfile(@Path("id") id: Int, @Body body: Map<String, String?>): NetworkCall<BuddyProfile>

    @GET("buddies")
    fun getBuddies(): NetworkCall<List<Buddy>>

    @GET("buddies/selected")
    fun getSelectedBuddy(): NetworkCall<Buddy>

    @POST("buddies/{id}/connect")
    fun connect(@Path("id") id: Int): NetworkCall<Buddy>

    /**
     * The string map is written as a flat JSON object.
     */
    @POST("buddies/{id}/report")
    fun report(@Path("id") id: Int, @Body body: Map<String, String>): NetworkCall<Void>

    @GET("follow/devices")
    fun getDevices(): NetworkCall<ArrayList<ExternalDevice>>

    /**
     * This answers login details rather than the device model that the other device calls return.
     */
    @POST("follow/devices")
    fun createDevice(@Body body: Map<String, String>): NetworkCall<ExternalDeviceLoginDetails>

    @PUT("follow/devices/{id}")
    fun updateDevice(@Path("id") id: Int, @Body body: Map<String, String>): NetworkCall<ExternalDevice>

    @DELETE("follow/devices/{id}")
    fun deleteDevice(@Path("id") id: Int): NetworkCall<Void>
}
