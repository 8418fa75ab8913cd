/*
 * Declares the user backend's calls as a Retrofit interface: backend version, the login variants,
 * user info, devices, logout, presence deregistration and absences. Each request method returns a
 * NetworkCall made by ApiClient's call adapter. The two timetable-clearing default methods only
 * touch TimetableStorage and send nothing.
 */
package api

import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion
import com.velsazo.mijnstucommapp.models.authentication.Login
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.device.Device
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel
import app.data.repository.LocalCall
import app.data.repository.TimetableStorage
import network.NetworkCall
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The user backend (the config's explorerUrl). */
interface ApiService {
    @GET("version")
    fun getBackendVersion(): NetworkCall<BackendVersion>

    /**
     * authorization is sent as the whole Authorization header value; nothing here adds a scheme.
     */
    @POST("login/student")
    fun loginStudent(@Header("Authorization") authorization: String): NetworkCall<Login>

    @POST("login/external")
    fun loginExternalUser(@Header("Authorization") authorization: String): NetworkCall<Login>

    /**
     * Unlike the student and external logins, this one and loginViaSession also send the device in
     * the body.
     */
    @POST("login")
    fun login(@Header("Authorization") authorization: String, @Body device: DeviceRequestModel): NetworkCall<Login>

    @POST("login/session")
    fun loginViaSession(@Header("Authorization") authorization: String, @Body device: DeviceRequestModel): NetworkCall<Login>

    /**
     * This is a property, so Kotlin reads userInfo and Java calls getUserInfo(). Every read builds
     * a new call.
     */
    @get:GET("user")
    val userInfo: NetworkCall<UserInfo>

    @POST("devices")
    fun registerDevice(@Body device: DeviceRequestModel): NetworkCall<Device>

    @PUT("devices/{id}")
    fun updateDevice(@Path("id") id: Int, @Body device: DeviceRequestModel): NetworkCall<Device>

    @POST("logout")
    fun logout(): NetworkCall<Void>

    @POST("logout/parent")
    fun logoutParent(): NetworkCall<Void>

    @DELETE("presence-registrations/{id}")
    fun deletePresenceRegistration(@Path("id") eventId: String): NetworkCall<Void>

    /**
     * date goes out unchanged as the date query parameter.
     */
    @GET("absences")
    fun getAbsenceReport(@Query("date") date: String): NetworkCall<List<AbsenceReport>>

    /**
     * The body is a free-form JSON object that the caller builds.
     */
    @POST("absences")
    fun reportAbsence(@Body body: JsonObject): NetworkCall<Void>

    /** Drops the timetables stored on the device; no request. */
    fun clearTimetables(): LocalCall = TimetableStorage.clearTimetable()

    /** Drops the stored options of a subscription (of all when none is named); no request. */
    fun clearTimetableOptions(subscriptionId: String?, optionId: String?): LocalCall =
        TimetableStorage.clearTimetableOptions(subscriptionId)
}
