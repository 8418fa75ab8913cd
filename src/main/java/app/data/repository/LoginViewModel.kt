/*
 * Drives login and the device and user bookkeeping around it, keeping all session state in the
 * SharedPreferencesLocalStorage singleton. The stored isNotParent flag decides whether the user
 * counts as a student or an external user. That flag, the config flag and the stored backend
 * version together pick which of four login endpoints is called, so the version saved by
 * saveBackendVersion decides the endpoint in loginWithCredentials and ensureDeviceRegistered.
 * Requests return LiveData of Resource or report through a ResponseCallback, and callers persist
 * the results through the save methods.
 */
package app.data.repository

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.models.VelsazoDemoUserProfile
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion
import com.velsazo.mijnstucommapp.models.authentication.Login
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.device.Device
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.login.LoginType
import network.NetworkResponse
import network.ResponseCallback
import resource.Resource
import app.util.DateUtils
import app.util.LogTag
import app.util.Logger
import app.util.ResourceUtils
import app.util.VersionUtils
import java.nio.charset.StandardCharsets
import org.joda.time.Duration

/**
 * Both dependencies have defaults, so the view model can be built without arguments, or with a
 * different config provider or logger passed in.
 */
class LoginViewModel (
    private val configProviderLogin : ConfigProviderLogin = ConfigProviderLogin(),
    private val logging: Logger = Logger
) : BaseViewModel() {

    /**
     * This is read once at construction. isSessionEndpointAllowed re-reads the config on every
     * call, while loginWithBearerToken uses this cached value.
     */
    private val useSessionEndpoint = configProviderLogin.loginUseSessionEndpoint

    private fun isExternalLogin(): Boolean =
        loginType == LoginType.EXTERNAL_USER

    /**
     * True only when the config enables the session endpoint and VersionUtils.isVersionAtLeast
     * accepts the stored backend version against the threshold for the current login type: 1.49.0
     * for external users, 1.30.0 for students.
     */
    fun isSessionEndpointAllowed(): Boolean {
        val useSessionEndpoint = configProviderLogin.loginUseSessionEndpoint
        val backendVersion = SharedPreferencesLocalStorage.getInstance().backendVersion
        // && short-circuits, so when the config flag is off no version check runs.
        val isLoginViaSessionEndpointAllowed = useSessionEndpoint && if (isExternalLogin())
            VersionUtils.isVersionAtLeast(backendVersion, "1.49.0")
        else
            VersionUtils.isVersionAtLeast(backendVersion, "1.30.0")
        // isExternalLogin is called again here; it re-reads storage and writes its own log line.
        logging.log(
            LogTag.LOGIN,
            "isLoginViaSessionEndpointAllowed:" + isLoginViaSessionEndpointAllowed + " isExternalLogin=" + isExternalLogin()
                + " useSessionEndpoint=" + useSessionEndpoint + " backendVersion=" + backendVersion
        )
        return isLoginViaSessionEndpointAllowed
    }

    /**
     * Nothing is returned to the caller; the result reaches onDeviceRegistered only through the
     * shared callback.
     */
    private fun registerDevice(deviceRequestModel: DeviceRequestModel) {
        velsazoApi().registerDevice(deviceRequestModel)
            .enqueue(deviceRegistrationCallback())
    }

    /**
     * On success it stores the returned device id, and that stored id later makes
     * ensureDeviceRegistered choose updateDevice over registerDevice outside the session path.
     * Errors with code -200 are dropped without logging; any other error is logged with the
     * request URL, the request body, the status code and the response text.
     */
    private fun onDeviceRegistered(networkResponse: NetworkResponse<Device>) {
        val error = networkResponse.error
        val response = networkResponse.data
        if (error == null && response != null) {
            SharedPreferencesLocalStorage.getInstance().storeDeviceId(response.id)
        } else if (error != null && error.code != -200) {
            Logger.error(
                tag + " _onFailure: Can't add device  token, with URL: " + networkResponse.response.request.url
                    + ", body: " + networkResponse.response.request.body
                    + " status code: " + error.code
                    + ". ResponseString: " + error.body + error.bodyPrefix, Exception(error.message)
            )
        }
    }

    /**
     * The stored device id identifies the device to update; ensureDeviceRegistered calls this only
     * when userHasDeviceId reports that an id is stored.
     */
    private fun updateDevice(deviceRequestModel: DeviceRequestModel) {
        velsazoApi().updateDevice(SharedPreferencesLocalStorage.getInstance().deviceId, deviceRequestModel)
            .enqueue(deviceRegistrationCallback())
    }

    /**
     * The stored device token is used as it is, and the same model is sent to the device endpoints
     * and to the session login endpoints.
     */
    private fun buildDeviceRequestModel(): DeviceRequestModel {
        val deviceToken = SharedPreferencesLocalStorage.getInstance().deviceToken
        return DeviceRequestModel(deviceToken)
    }

    /**
     * This is the HTTP Basic scheme: "username:password" as UTF-8 bytes, Base64-encoded with
     * NO_WRAP so no line break ends up inside the header value. For example, user a and password b
     * give "Basic YTpi".
     */
    private fun buildBasicAuthHeader(username: String, password: String): String {
        val string = "$username:$password"
        val data = string.toByteArray(StandardCharsets.UTF_8)
        return "Basic " + Base64.encodeToString(data, Base64.NO_WRAP)
    }

    private fun buildBearerHeader(token: String): String {
        return "Bearer $token"
    }

    /**
     * Derived from storage on every read, so it follows saveLoginType and saveLogin at once. A
     * stored isNotParent of true means STUDENT; anything else means EXTERNAL_USER.
     */
    private val loginType: LoginType
        get() {
            val loginUserType = if (SharedPreferencesLocalStorage.getInstance()
                .isNotParent
            )
                LoginType.STUDENT
            else
                LoginType.EXTERNAL_USER
            logging.log(LogTag.LOGIN, "getCurrentLoginType(): loginUserType=$loginUserType")
            return loginUserType
        }

    /**
     * A new callback is made for each request, and responses from both registering and updating go
     * through onDeviceRegistered.
     */
    private fun deviceRegistrationCallback(): ResponseCallback<Device> {
        return ResponseCallback { networkResponse -> onDeviceRegistered(networkResponse) }
    }

    /**
     * An empty stored token counts as having no access token.
     */
    val hasAccessToken: Boolean
        get() {
            val accessToken = SharedPreferencesLocalStorage.getInstance().accessToken
            return accessToken.isNotEmpty()
        }


    /**
     * With no stored student logout time there is no cooldown. Otherwise the whole seconds since
     * logout must be strictly greater than the configured value. With 60 configured, a logout 60 s
     * ago still returns false and one 61 s ago returns true, because standardSeconds truncates.
     */
    fun hasStudentLogoutCooldownPassed(): Boolean {
        val logoutTime = SharedPreferencesLocalStorage.getInstance().studentLogoutTime
            ?: return true

        val delta = Duration(logoutTime, DateUtils.now())
        val cooldownInSeconds = ResourceUtils.getInt(R.integer.login_as_external_after_student_login_cool_down_duration_seconds)
        return delta.standardSeconds > cooldownInSeconds
    }

    /**
     * Picks one of four endpoints from two checks: whether the session endpoint is allowed, and
     * whether the user is external or a student. Only the two session-path calls also carry the
     * device request model.
     */
    fun loginWithCredentials(username: String, password: String): MutableLiveData<Resource<Login>> {
        logging.log(LogTag.LOGIN, "loginWithBasicAuth()")
        val basicAuthHeader = buildBasicAuthHeader(username, password)
        val responseLiveData = MutableLiveData<Resource<Login>>()
        val call = if (isSessionEndpointAllowed()) {
            // new api
            if (isExternalLogin()) {
                velsazoApi().loginViaSession(basicAuthHeader, buildDeviceRequestModel())
            } else {
                velsazoApi().login(basicAuthHeader, buildDeviceRequestModel())
            }
        } else {
            // old api
            if (isExternalLogin()) {
                velsazoApi().loginExternalUser(basicAuthHeader)
            } else {
                velsazoApi().loginStudent(basicAuthHeader)
            }
        }
        execute(call, responseLiveData)
        return responseLiveData
    }

    /**
     * Unlike loginWithCredentials, this ignores the login type and the backend version. It checks
     * only the cached config flag, and it always uses the student-side endpoints (login or
     * loginStudent), even for external users.
     */
    fun loginWithBearerToken(token: String): MutableLiveData<Resource<Login>> {
        logging.log(LogTag.LOGIN, "loginWithBearerAuth: isExternalLogin=${isExternalLogin()}")
        val bearerAuthHeader = buildBearerHeader(token)
        val responseLiveData = MutableLiveData<Resource<Login>>()
        val call = if (useSessionEndpoint) {
            // new api
            velsazoApi().login(bearerAuthHeader, buildDeviceRequestModel())
        } else {
            // old api
            velsazoApi().loginStudent(bearerAuthHeader)
        }
        execute(call, responseLiveData)
        return responseLiveData
    }

    fun markAppUsedOnce() {
        SharedPreferencesLocalStorage.getInstance().onAppIsUsedOnce()
    }

    fun clearAccessToken() {
        SharedPreferencesLocalStorage.getInstance().removeAccessToken()
    }

    fun saveAccessToken(accessToken: String) {
        SharedPreferencesLocalStorage.getInstance().storeAccessToken(accessToken)
    }

    fun saveBackendVersion(backendVersion: BackendVersion) {
        SharedPreferencesLocalStorage.getInstance().storeBackendVersion(backendVersion.version)
    }

    /**
     * Stores the token and sets the parent flag only for external users. A student login leaves an
     * earlier parent flag in place; only saveLoginType clears it.
     */
    fun saveLogin(loginData: Login, loginType: LoginType) {
        SharedPreferencesLocalStorage.getInstance().storeAccessToken(loginData.accessToken)
        if (loginType == LoginType.EXTERNAL_USER) {
            SharedPreferencesLocalStorage.getInstance().storeIsParent(true)
        }
    }

    /**
     * Tags are flattened into "type=value" strings, one per value, so a tag of type group with
     * values a and b yields "group=a" and "group=b". A null tag array yields no tag strings.
     */
    fun saveUserInfo(userInfo: UserInfo) {
        val tagArray = userInfo.tags
        val tags: List<String>
        if (tagArray != null) {
            val collectedTags = mutableListOf<String>()
            for (tag in tagArray) {
                val values = tag.values
                val tagsWithType = values.map { "${tag.type}=$it" }
                collectedTags.addAll(tagsWithType)
            }
            tags = collectedTags
        } else {
            tags = listOf()
        }

        // Create array with : role, visibility and the collected tags
        val visibilitySet =
            listOf<String>().plus(userInfo.role)
                .plus(userInfo.currentVisibility).plus(tags)
        // The stored list keeps this order: role first, then current visibility, then the tag
        // strings.
        SharedPreferencesLocalStorage.getInstance().storeCurrentVisibility(visibilitySet)

        // Surrounding whitespace is trimmed from the student number; a null number is passed on as
        // null.
        val studentNumber = userInfo.studentNumber?.trim()
        SharedPreferencesLocalStorage.getInstance().storeStudentNumber(studentNumber)

        val userName = userInfo.username
        SharedPreferencesLocalStorage.getInstance().storeUsername(userName)

        val userLoggedInWithId = userInfo.idToken
        SharedPreferencesLocalStorage.getInstance().storeIdToken(userLoggedInWithId)
    }

    fun fetchBackendVersion(): MutableLiveData<Resource<BackendVersion>> {
        val responseLiveData = MutableLiveData<Resource<BackendVersion>>()
        execute(velsazoApi().getBackendVersion(), responseLiveData)
        return responseLiveData
    }


    /**
     * These callback variants enqueue the call directly instead of going through execute, so the
     * caller handles the raw NetworkResponse.
     */
    fun fetchBackendVersionWithCallback(callback: ResponseCallback<BackendVersion>) {
        velsazoApi().getBackendVersion().enqueue(callback)
    }

    fun fetchUserInfo(): MutableLiveData<Resource<UserInfo>> {
        val responseLiveData = MutableLiveData<Resource<UserInfo>>()
        execute(velsazoApi().userInfo, responseLiveData)
        return responseLiveData
    }

    fun fetchUserInfoWithCallback(callback: ResponseCallback<UserInfo>) {
        velsazoApi().userInfo.enqueue(callback)
    }

    /**
     * Stays true until markDeprecatedOverlayShown records the overlay as shown.
     */
    val shouldShowDeprecatedOverlay: Boolean
        get() = SharedPreferencesLocalStorage.getInstance().hasNotShownDeprecatedOverlay()

    fun markDeprecatedOverlayShown() {
        SharedPreferencesLocalStorage.getInstance().setHasShownDeprecatedOverlay()
    }

    fun setUserLoggedIn(userLoggedIn: Boolean) {
        SharedPreferencesLocalStorage.getInstance().setUserLoggedIn(userLoggedIn)
    }

    /**
     * Unlike saveLogin, this writes the flag in both directions, so saving STUDENT clears a stored
     * parent flag.
     */
    fun saveLoginType(value: LoginType) {
        val isParent = value == LoginType.EXTERNAL_USER
        SharedPreferencesLocalStorage.getInstance().storeIsParent(isParent)
    }

    /**
     * isSessionEndpointAllowed reads the stored login type and backend version, so those decide
     * the branch taken here.
     */
    fun ensureDeviceRegistered() {
        val deviceRequestModel = buildDeviceRequestModel()
        // With the session endpoint the device is always registered. Otherwise it is updated
        // when a device id is stored and registered when none is.
        if (isSessionEndpointAllowed()) {
            registerDevice(deviceRequestModel)
        } else {
            if (!SharedPreferencesLocalStorage.getInstance()
                    .userHasDeviceId()
            ) registerDevice(
                buildDeviceRequestModel()
            ) else updateDevice(
                buildDeviceRequestModel()
            )
        }
    }

    /**
     * Sends the profile to the analytics API as a "properties" array of four property/value pairs,
     * not to the main API. fullName goes out under the property name "firstname", and Gson writes
     * any null field as a JSON null value.
     */
    fun updateUserProfile(userProfile: VelsazoDemoUserProfile): LiveData<Resource<Void>> {
        val jsonObject = JsonObject()
        val updatedProperties = JsonArray()

        val fullNameProperty = JsonObject()
        fullNameProperty.addProperty("property", "firstname")
        fullNameProperty.addProperty("value", userProfile.fullName)
        updatedProperties.add(fullNameProperty)

        val phoneProperty = JsonObject()
        phoneProperty.addProperty("property", "phone")
        phoneProperty.addProperty("value", userProfile.phone)
        updatedProperties.add(phoneProperty)

        val emailProperty = JsonObject()
        emailProperty.addProperty("property", "email")
        emailProperty.addProperty("value", userProfile.email)
        updatedProperties.add(emailProperty)

        val sourceProperty = JsonObject()
        sourceProperty.addProperty("property", "source")
        sourceProperty.addProperty("value", userProfile.source)
        updatedProperties.add(sourceProperty)

        jsonObject.add("properties", updatedProperties)

        val responseLiveData = MutableLiveData<Resource<Void>>()
        execute(analyticsApi().sendEvent(jsonObject), responseLiveData)
        return responseLiveData
    }

    /**
     * Returns the stored token as it is, the same value that hasAccessToken tests for emptiness.
     */
    fun getAccessToken(): String = SharedPreferencesLocalStorage.getInstance().accessToken
}
