/*
 * Drives the login screen. It holds the form state the view binds to and sends each submission to
 * one of several login flows, chosen by login type. It wires repository LiveData into
 * MediatorLiveData sources so that each result reaches a handler. Login results go through
 * handleLoginResult: success saves the login, fetches user info and navigates on, while failure
 * becomes a LoginErrorType on loginError, whose observer opens a modal dialog. Separately,
 * mutableOverlayState gathers connectivity, remote-config and version-check outcomes, and
 * showOverlay keeps at most one fullscreen overlay open, closing it when the state turns null.
 * initLoginType must set loginType before submitLoginForType can dispatch anything.
 */
package com.velsazo.mijnstucommapp.ui.screens.login

import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.login.LoginErrorType
import app.login.LoginType
import auth.UserType
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigHandler
import com.velsazo.mijnstucommapp.data.config.ConfigProviderAppVersion
import com.velsazo.mijnstucommapp.data.config.ConfigProviderExternalAccess
import com.velsazo.mijnstucommapp.models.VelsazoDemoUserProfile
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion
import com.velsazo.mijnstucommapp.models.authentication.Credentials
import com.velsazo.mijnstucommapp.models.authentication.Login
import com.velsazo.mijnstucommapp.models.authentication.TestingCredentials
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileFields
import com.velsazo.mijnstucommapp.models.fields.DemoAppUserProfileValidField
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import overlay.OverlayArgs
import app.model.Badge
import state.OverlayState
import app.data.repository.LoginViewModel as AuthRepository
import app.data.repository.ConfigRepository
import app.data.repository.StatusMessageViewModel
import resource.Resource
import app.util.AppEnvironment
import app.util.CommonIntentsUtils
import app.util.DemoCredentialsProvider
import app.util.NumberFormatter
import app.util.ResourceUtils
import app.util.VersionChecker

class LoginViewModel : NavigationViewModel() {
    /**
     * A MediatorLiveData so repository streams can be attached with addSource. Several source
     * callbacks here end by setting an error value, which the observer registered in init turns
     * into a dialog.
     */
    private val loginError = MediatorLiveData<LoginErrorType>()
    fun loginError(): MediatorLiveData<LoginErrorType> {
        return loginError
    }

    /**
     * Merges overlay decisions from connectivity, config fetches and the version check, where null
     * means no overlay. It is exposed read-only as overlayState, which is the same object.
     */
    private val mutableOverlayState = MediatorLiveData<OverlayState?>()
    val overlayState: LiveData<OverlayState?> = mutableOverlayState

    /**
     * Non-null from the moment showOverlay opens an overlay until a null state closes it. It is
     * the guard that stops a second overlay from being stacked on the first.
     */
    private var fullscreenOverlay: OverlayArgs? = null
    /**
     * Handles four cases. A null state with nothing open does nothing. A null state with an
     * overlay open closes it. A non-null state while an overlay is open is ignored, so NO_CONFIG
     * arriving after NO_INTERNET keeps the no-internet overlay until null arrives. Any other state
     * builds new arguments and navigates.
     */
    private fun showOverlay(overlayState: OverlayState?) {
        if (overlayState == null && fullscreenOverlay == null) {
            return
        }

        if (overlayState == null) {
            // close the fullscreen overlay
            fullscreenOverlay = null
            // The field is cleared before backEvents pops the overlay, so the next non-null state
            // can open a fresh one.
            backEvents.call()
            return
        }

        // fullscreen overlay is already open, no need to show another
        if (fullscreenOverlay != null) {
            return
        }

        // create the fullscreen overlay
        fullscreenOverlay = OverlayArgs()
        // NO_CONFIG retries through loadRemoteConfig and passes loading so the overlay can reflect
        // progress. OBSOLETE and NO_INTERNET get no action, and any other state falls back to the
        // no-internet layout.
        when (overlayState) {
            OverlayState.NO_CONFIG -> {
                fullscreenOverlay?.layoutRes = R.layout.no_config_overlay
                fullscreenOverlay?.loadingState = loading
                fullscreenOverlay?.onAction = { loadRemoteConfig() }
            }

            OverlayState.FORCED_UPDATE -> {
                fullscreenOverlay?.layoutRes = R.layout.forced_update_overlay
                // Reads whichever provider applyVersionCheck last received, because
                // loadRemoteConfig replaces appVersionConfig before calling it.
                fullscreenOverlay?.text = appVersionConfig.updateText()
                fullscreenOverlay?.onAction = { CommonIntentsUtils.openAppStore() }
            }
            OverlayState.DEPRECATED -> {
                fullscreenOverlay?.layoutRes = R.layout.deprecated_overlay
                // The deprecated overlay's action marks it as shown in the repository and then
                // sets the state to null, which closes the overlay through showOverlay.
                fullscreenOverlay?.onAction = { clearSession() }
            }
            OverlayState.OBSOLETE -> {
                fullscreenOverlay?.layoutRes = R.layout.obsolete_overlay
            }
            OverlayState.NO_INTERNET -> {
                fullscreenOverlay?.layoutRes = R.layout.no_internet_overlay
            }
            else -> {
                fullscreenOverlay?.layoutRes = R.layout.no_internet_overlay
            }
        }

        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", fullscreenOverlay)
    }

    private fun clearSession() {
        activeRepository.markDeprecatedOverlayShown()
        mutableOverlayState.setValue(null)
    }

    private val username = MutableLiveData<String>()
    fun getUsername(): MutableLiveData<String> {
        return username
    }

    private val password = MutableLiveData<String>()
    fun getPassword(): MutableLiveData<String> {
        return password
    }

    private val loginType = MutableLiveData<LoginType>()
    fun getLoginType(): MutableLiveData<LoginType> {
        return loginType
    }

    /**
     * Starts as STUDENT. resetLoginFields flips it between STUDENT and EXTERNAL_USER, and
     * mapToErrorType picks the error text from it.
     */
    private val userType = MutableLiveData<UserType>(UserType.STUDENT)
    fun getUserType(): MutableLiveData<UserType> {
        return userType
    }

    /**
     * Seeded in init from AppEnvironment.environmentType and changed only by changeEnvironment.
     */
    private val environment = MutableLiveData<Int>()
    fun getEnvironment(): MutableLiveData<Int> {
        return environment
    }

    /**
     * Starts false and is recomputed only by updateFormValidity, that is, after each demo profile
     * field update.
     */
    private val formValid = MutableLiveData<Boolean>(false)
    fun getFormValid(): MutableLiveData<Boolean> {
        return formValid
    }

    /**
     * Every login failure fires this, and so does each call to clearFormErrors.
     */
    val clearFieldsEvent = SingleLiveEvent<Any>()
    /**
     * Only asks the observer to begin external sign-in; the token comes back through the callback
     * from createAuthCallback.
     */
    val externalSignInEvent = SingleLiveEvent<Any>()
    /**
     * Fired when a login in the MSAL flow fails.
     */
    val msalSignOutEvent = SingleLiveEvent<Any>()
    val loginTypeSelectedEvent = SingleLiveEvent<Any>()


    /**
     * True from the moment showLoginError opens an error dialog until that dialog's positive
     * action runs.
     */
    private var dialogShown: Boolean = false

    fun isDialogShown(): Boolean {
        return dialogShown
    }

    /**
     * Filled one field at a time by updateUserProfile and sent to the repository by
     * startDemoLogin.
     */
    private var demoUserProfile = VelsazoDemoUserProfile()

    /**
     * Nullable. Every use goes through a safe call, so a null handler means a fetched config is
     * silently not stored.
     */
    private val configHandler: ConfigHandler? = ConfigHandler.getInstance()
    private val configRepository = ConfigRepository()
    private val activeRepository = AuthRepository()
    private val tag = className

    private val statusMessageQueue = StatusMessageViewModel()


    private val externalAccessConfig = ConfigProviderExternalAccess()

    /**
     * Replaced after each successful config load, so later overlays and checks read the new
     * values.
     */
    private var appVersionConfig = ConfigProviderAppVersion()

    /**
     * Both MediatorLiveData objects receive their sources' updates only while they have an active
     * observer. The observeForever calls here give them one with no lifecycle owner, which is why
     * they are registered before loadBackendVersion adds the first source.
     */
    init {
        environment.setValue(AppEnvironment.environmentType)
        loginError.observeForever(this::showLoginError)
        overlayState.observeForever(this::showOverlay)

        // A value of true sets the state to null, which closes whatever overlay is open, including
        // one opened by the version check. A value of false or null shows NO_INTERNET.
        visible.observeForever { isInternetConnected: Boolean? ->
            mutableOverlayState.setValue(if (isInternetConnected == true) null else OverlayState.NO_INTERNET)
        }

        loadBackendVersion()
    }

    private fun loadBackendVersion() {
        // Attached to loginError only so the fetch gets observed; the callback never sets an error
        // value. On success the data is stored, with data assumed non-null, and on error the
        // failure is only logged along with the currently stored version.
        loginError.addSource(activeRepository.fetchBackendVersion()) { res: Resource<BackendVersion> ->
            if (res.isSuccess()) {
                activeRepository.saveBackendVersion(res.data!!)
            } else if (res.isError()) {
                logger.logError(
                    tag + "_getBackendVersion() - " +
                            "error retrieving the BackendVersion. networkResponse=" + res.networkResponse?.errorBody() + " " +
                            "currentlyStoredBackendVersion=" + SharedPreferencesLocalStorage.getInstance()
                        .backendVersion,
                    Throwable(res.apiError()?.message())
                )
            }
        }
    }


    /**
     * Runs from onScreenChanged and from the NO_CONFIG overlay's retry. Each emission sets loading
     * to whether the status is still LOADING. A success with data stores the config, rebuilds the
     * version provider and lets applyVersionCheck decide the overlay. A success with null data
     * changes nothing.
     */
    private fun loadRemoteConfig() {
        loading.setValue(true)
        mutableOverlayState.addSource(
            configRepository.fetchConfig()
        ) { res: Resource<Map<String, Any?>?> ->
            loading.setValue(res.status == Status.LOADING)

            if (res.isSuccess()) {
                if (res.data != null) { // configuration loaded
                    val config = Config(res.data!!)
                    configHandler?.storeNewConfig(config)

                    appVersionConfig = ConfigProviderAppVersion(configHandler)
                    applyVersionCheck(appVersionConfig)
                }
            } else if (isErrorResponse(res)) {
                // An error response is assumed to carry an apiError here.
                val apiError = res.apiError()!!

                // -200 means there was no connection
                if (apiError.code() == -200 && res.data == null) {
                    mutableOverlayState.setValue(OverlayState.NO_INTERNET)
                } else {
                    mutableOverlayState.setValue(OverlayState.NO_CONFIG)
                }
            }
        }
    }

    /**
     * True only when the resource reports an error and not a success at the same time.
     */
    private fun isErrorResponse(response: Resource<*>): Boolean {
        return response.isError() && !response.isSuccess()
    }

    /**
     * Also requires a result, so in changeEnvironment a success without one falls through to the
     * RESPONSE branch.
     */
    private fun isSuccessfulResponse(response: Resource<*>): Boolean {
        return response.isSuccess() && response.hasResult()
    }

    /**
     * Checks run in priority order: obsolete, then deprecated (only while the repository says to
     * show it), then forced update (only when not deprecated). For example, if isDeprecated is
     * true but shouldShowDeprecatedOverlay is false, the forced-update check fails too because it
     * requires not deprecated. The state then becomes null and tracking is enabled.
     */
    private fun applyVersionCheck(appVersionConfig: ConfigProviderAppVersion) {
        val minSDKVersion: Int = NumberFormatter.parseVersion(appVersionConfig.minSDKVersion())
        // Device API level, compared with the two parsed values from config.
        val currentSDKVersion: Int = Build.VERSION.SDK_INT
        if (VersionChecker.isObsolete(
                minSDKVersion,
                currentSDKVersion
            )
        ) {
            mutableOverlayState.setValue(OverlayState.OBSOLETE)
            return
        }

        // check for deprecation
        val supportedSDKVersion: Int = NumberFormatter.parseVersion(appVersionConfig.supportedSDKVersion())
        if (VersionChecker.isDeprecated(
                minSDKVersion,
                supportedSDKVersion,
                currentSDKVersion
            ) && activeRepository.shouldShowDeprecatedOverlay
        ) {
            mutableOverlayState.setValue(OverlayState.DEPRECATED)
            return
        }

        // check for outdated version
        if (VersionChecker.isForcedUpdate(appVersionConfig) && !VersionChecker.isDeprecated(
                minSDKVersion,
                supportedSDKVersion,
                currentSDKVersion
            )
        ) {
            mutableOverlayState.setValue(OverlayState.FORCED_UPDATE)
            return
        }

        // Reached only when no overlay applies. Setting null closes any open overlay through
        // showOverlay.
        mutableOverlayState.setValue(null)

        if (configRepository.isStale()) {
            configRepository.refresh()
        }

        analytics.enableTracking(true)
    }

    /**
     * The dialog cannot be cancelled, so the user must pick one button. OK pops the dialog through
     * backEvents, and the negative button sets a cooldown for this message in the queue.
     */
    private fun showStatusMessage(message: StatusMessage) {
        val b = ModalDialogBuilder()
        b.setTitle(message.title)
        b.setMessage(message.description)

        b.setPositiveButton(R.string.dialog_ok)
        b.setOnPositive { backEvents.call() }

        b.setNegativeButton(R.string.status_message_dont_show_again_button)
        b.setOnNegative {
            statusMessageQueue.setCooldownUntil(message, 1)
        }

        b.setCancelable(false)

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", b)
    }

    /**
     * Started from initLoginType. Each message the queue delivers opens its own modal through
     * showStatusMessage.
     */
    private fun observeStatusMessages() {
        statusMessageQueue.requestStatusMessage(1) { statusMessage: StatusMessage -> showStatusMessage(statusMessage) }
    }

    /**
     * A null error is ignored. Because setValue notifies even when the value is unchanged, the
     * same error set twice opens the dialog twice.
     */
    private fun showLoginError(error: LoginErrorType?) {
        if (error == null) {
            return
        }

        dialogShown = true

        // Fires clearFieldsEvent before the dialog opens.
        clearFormErrors()

        val b = ModalDialogBuilder()
        b.setTitle(error.title)
        b.setMessage(error.message)
        b.setCloseButtonText(error.closeButtonText)

        b.setOnPositive { dialogShown = false }

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", b)
    }

    /**
     * Picking the environment already in AppEnvironment.environmentType only refills the test
     * credentials, with no reload. Otherwise it loads that environment's config. Success stores
     * it, notifies listeners and restarts from the splash screen. A -200 error with no data shows
     * NO_INTERNET, and any other failure shows NO_CONFIG.
     */
    fun changeEnvironment(environment: Int) {
        if (environment == AppEnvironment.environmentType) {
            loadUserInfoFromTestCredentials()
            return
        }

        this.environment.setValue(environment)

        loadUserInfoFromTestCredentials()

        tabSelection.setValue(R.string.config_reload)

        mutableOverlayState.addSource(
            configRepository.loadConfigForEnvironment(environment)
        ) { res: Resource<Map<String, Any?>?> ->
            if (isSuccessfulResponse(res)) {
                val config = Config(res.data!!)
                configHandler?.storeNewConfig(config)
                configRepository.notifyConfigChanged()
                splashEvents.call()
                navigateToScreen(R.id.Splashscreen, false)
            } else if (isErrorResponse(res)) {
                val apiError = res.apiError()
                // -200 means there was no connection
                val noInternet = apiError != null && apiError.code() == -200 && res.data == null
                mutableOverlayState.setValue(if (noInternet) OverlayState.NO_INTERNET else OverlayState.NO_CONFIG)
            } else if (res.status == Status.RESPONSE) {
                mutableOverlayState.setValue(OverlayState.NO_CONFIG)
            }
        }
    }

    /**
     * Writes into the form LiveData, so observeCanLogin re-evaluates with the test values.
     */
    private fun loadUserInfoFromTestCredentials() {
        val testingCredentials: TestingCredentials = AppEnvironment.testCredentials
        username.setValue(testingCredentials.username)
        password.setValue(testingCredentials.password)

        storeTestingAccessToken(testingCredentials)
    }

    private fun storeTestingAccessToken(testingCredentials: TestingCredentials) {
        // The token is saved only when isLoginNeeded is exactly false (null counts as needed) and
        // a token exists.
        if (testingCredentials.isLoginNeeded == false) {
            val accesstoken = testingCredentials.accesstoken
            if (accesstoken != null) {
                activeRepository.saveAccessToken(accesstoken)
            }
        }
    }

    /**
     * Each call builds a new combined LiveData. With DEMO, exactly one of isSsoVisible and
     * canSubmitLive is true, depending on whether the user is EXTERNAL_USER. With any other login
     * type, both are false.
     */
    fun isSsoVisible(): LiveData<Boolean> {
        return LiveDataCombiner.combine(
            loginType,
            userType
        ) { type: LoginType?, user: UserType? -> isExternalAndDemo(type, user) }
    }

    fun canSubmitLive(): LiveData<Boolean> {
        return LiveDataCombiner.combine(loginType, userType) { type: LoginType?, user: UserType? ->
            isDemoAndNotExternal(type, user)
        }
    }

    /**
     * An empty help URL gives the user an error message through tabSelection instead of opening a
     * tab.
     */
    fun openLoginHelp() {
        if (externalAccessConfig.loginHelpUrl.length > 0) {
            CommonIntentsUtils.openWebsiteInCustomTab(externalAccessConfig.loginHelpUrl)
        } else {
            tabSelection.setValue(R.string.login_faq_button_toast_error)
        }
    }

    /**
     * All three profile fields must be non-blank. For example, name "A", phone " " and email "x"
     * give false because the phone is blank.
     */
    private fun updateFormValidity() {
        val nameValid = !demoUserProfile.fullName.isNullOrBlank()
        val phoneValid = !demoUserProfile.phone.isNullOrBlank()
        val emailValid = !demoUserProfile.email.isNullOrBlank()
        formValid.setValue(nameValid && phoneValid && emailValid)

    }

    /**
     * A null loginType is logged and nothing else happens; loading is not touched. LDAP and any
     * unlisted type use the username and password form.
     */
    fun submitLoginForType() {
        if (loginType.getValue() == null) {
            logger.logError(
                tag + "_onLoginClicked() - loginType.getValue() == null",
                NullPointerException()
            )
            return
        }

        when (loginType.value) {
            LoginType.SURFCONEXT -> startSurfConextLogin()
            LoginType.OAUTH -> startOauthLogin()
            LoginType.MSAL -> startExternalSignIn()
            LoginType.DEMO -> startDemoLogin()
            LoginType.LDAP -> submitCredentials()
            else -> submitCredentials()
        }
    }

    /**
     * Fields outside the three known ones are ignored, but validity is still recomputed.
     */
    fun updateUserProfile(validatableField: DemoAppUserProfileValidField) {
        val field = validatableField.field

        when (field) {
            DemoAppUserProfileFields.FULL_NAME -> demoUserProfile.fullName = validatableField.textInput.toString()
            DemoAppUserProfileFields.PHONE_NUMBER -> demoUserProfile.phone = validatableField.textInput.toString()
            DemoAppUserProfileFields.EMAIL -> demoUserProfile.email = validatableField.textInput.toString()
            else -> {}
        }

        // validate the form
        updateFormValidity()
    }

    /**
     * Returns silently unless the username has at least 1 character, the password at least 3 and
     * userType is set, the same thresholds as observeCanLogin. For example, password "ab" returns
     * before loading is set. The result reaches handleLoginResult through loginError.
     */
    fun submitCredentials() {
        if (username.getValue() == null || username.getValue()!!
                .length < 1 || password.getValue() == null || password.getValue()!!
                .length < 3 || userType.getValue() == null
        ) {
            return
        }

        loading.setValue(true)

        val loginCredentialsLiveData = activeRepository.loginWithCredentials(
            username.getValue()!!, password.getValue()!!
        )
        loginError.addSource(loginCredentialsLiveData) { result: Resource<Login> ->
            handleLoginResult(
                result
            )
        }
    }

    /**
     * Leaves loading true. retryOauthLogin resets it for the OAuth and SurfConext types.
     */
    private fun startOauthLogin() {
        loading.setValue(true)
        navigateToScreen(R.id.SSOActivity, false, "login_type", LoginType.OAUTH)
    }

    fun startSurfConextLogin() {
        loading.setValue(true)
        navigateToScreen(R.id.SSOActivity, false, "login_type", LoginType.SURFCONEXT)
    }

    /**
     * Loading is reset by the auth callback's onError or onCancel; success continues through
     * loginWithAccessToken instead.
     */
    fun startExternalSignIn() {
        loading.setValue(true)
        externalSignInEvent.call()
    }

    /**
     * First sends the demo profile. Only when that returns a result does onDemoLoginResult log in
     * with the fixed demo credentials.
     */
    fun startDemoLogin() {
        loading.setValue(true)

        loginError.addSource(
            activeRepository.updateUserProfile(this.demoUserProfile)
        ) { res -> onDemoLoginResult(res) }
    }

    /**
     * Loading is cleared on every emission, including LOADING ones. hasResult and isError are
     * checked separately, so a single resource can take both branches.
     */
    private fun onDemoLoginResult(res: Resource<*>) {
        loading.setValue(false)

        if (res.hasResult()) {
            // Log in to get the access token
            val demoCredentials: Credentials = DemoCredentialsProvider.getDemoCredentials()

            loginError.addSource(
                activeRepository.loginWithCredentials(
                    demoCredentials.username,
                    demoCredentials.password
                )
            ) { result: Resource<Login> ->
                handleLoginResult(
                    result
                )
            }
        }

        if (res.isError()) {
            loginError.setValue(LoginErrorType.GENERAL_ERROR)
        }
    }

    /**
     * Shared by the credentials, demo and bearer-token paths. A success whose body is missing or
     * has an empty access token counts as a failure, mapped with no code. The login is saved only
     * when a user type is selected, but user info is loaded either way.
     */
    fun handleLoginResult(loginRes: Resource<Login>) {
        loading.setValue(loginRes.status == Status.LOADING)

        if (loginRes.isSuccess()) {
            val networkResponse = loginRes.networkResponse
            val login: Login? = networkResponse?.body()

            if (login != null && login.accessToken.length > 0) {
                // save the login and the user type in the repository
                val selectedUserType = userType.getValue()
                if (selectedUserType != null) {
                    activeRepository.saveLogin(login, selectedUserType)
                }
                loadUserInfo()
            } else {
                loading.setValue(false)
                loginError.setValue(mapToErrorType(null))
                clearFieldsEvent.call()

            }
        }

        if (loginRes.isError()) {
            loading.setValue(false)

            val error = loginRes.apiError()
            val errorType = mapToErrorType(error?.code())
            loginError.setValue(errorType)
            clearFieldsEvent.call()

            // After a failed MSAL login the account is signed out. After a failed SurfConext or
            // OAuth login the stored token is cleared, so retryOauthLogin will not reuse it.
            if (loginType.getValue() == LoginType.MSAL) {
                msalSignOutEvent.call()
            } else if (loginType.value == LoginType.SURFCONEXT || loginType.value == LoginType.OAUTH) {
                activeRepository.clearAccessToken()
            }
        }
    }

    /**
     * Any code of 500 or above wins. Otherwise the user type decides: 401 for a student gives
     * STUDENT, 503 gives HTTP_5XX_ERROR, and no code for an external user gives EXTERNAL_USER.
     */
    fun mapToErrorType(code: Int?): LoginErrorType {
        if (code != null && code >= 500) {
            return LoginErrorType.HTTP_5XX_ERROR
        }

        return when (userType.value) {
            UserType.STUDENT -> LoginErrorType.STUDENT
            UserType.EXTERNAL_USER -> LoginErrorType.EXTERNAL_USER
            else -> LoginErrorType.GENERAL_ERROR
        }
    }

    /**
     * Must run before submitLoginForType, which otherwise hits its null loginType path.
     */
    fun initLoginType() {
        loginType.setValue(loginConfig.loginType)
        loginTypeSelectedEvent.call()
        observeStatusMessages()
    }

    fun loadUserInfo() {
        loginError.addSource(
            activeRepository.fetchUserInfo()
        ) { res: Resource<UserInfo> -> onUserInfoResult(res) }
    }

    /**
     * On success it logs roles, stores the user info, marks the user logged in, updates the
     * notification badge with the unread count and navigates. On error it resets loading and
     * runnableEvents and shows a general error.
     */
    private fun onUserInfoResult(userInfoRes: Resource<UserInfo>) {
        if (userInfoRes.isSuccess()) {
            val userInfo = userInfoRes.data
            logUserInfoVisibility(userInfo)

            activeRepository.saveUserInfo(userInfo!!)
            activeRepository.setUserLoggedIn(true)

            sharedHelper.updateBadge(
                Badge(
                    "notification_center",
                    userInfo.notificationsUnread
                ), false
            )

            navigateAfterLogin()
        }

        if (userInfoRes.isError()) {
            loading.setValue(false)
            runnableEvents.setValue(null)
            loginError.setValue(LoginErrorType.GENERAL_ERROR)
        }
    }

    /**
     * splashEvents fires after navigation has been requested, whichever screen was chosen.
     */
    fun navigateAfterLogin() {
        val shouldShowWalkThrough: Boolean = externalAccessConfig.shouldShowWalkthrough()

        if (shouldShowWalkThrough) {
            navigateToScreen(R.id.Walkthrough, false)
        } else {
            navigateToScreen(R.id.Main, false)
        }

        splashEvents.call()
    }

    /**
     * Only acts for SurfConext or OAuth. Loading is cleared first, then set again by
     * loginWithAccessToken if a token is stored.
     */
    fun retryOauthLogin() {
        if (loginType.value == LoginType.SURFCONEXT || loginType.value == LoginType.OAUTH) {
            loading.setValue(false)

            if (activeRepository.hasAccessToken) {
                loginWithAccessToken(activeRepository.getAccessToken())
            }
        }
    }

    private fun loginWithAccessToken(accessToken: String) {
        loading.setValue(true)

        loginError.addSource(
            activeRepository.loginWithBearerToken(accessToken)
        ) { res: Resource<Login> -> handleLoginResult(res) }
    }

    val endpointUrl: String
        /**
         * @return The endpoint url for login.
         */
        get() = loginConfig.loginEndpoint

    /**
     * A configured color of 0 falls back to the app's color resource.
     */
    val studentToggleColor: Int
        get() {
            val loginAsStudentToggleColor = loginConfig.loginAsStudentToggleColor
            return if (loginAsStudentToggleColor == 0) ContextCompat.getColor(
                ResourceUtils.getContext(),
                R.color.login_parent_button_text
            ) else loginAsStudentToggleColor
        }

    /**
     * Same rule as studentToggleColor: 0 falls back to the SSO color resource.
     */
    val externalToggleColor: Int
        get() {
            val loginAsExternalToggleColor = loginConfig.loginAsExternalToggleColor
            return if (loginAsExternalToggleColor == 0) ContextCompat.getColor(
                ResourceUtils.getContext(),
                R.color.login_parent_button_text_sso
            ) else loginAsExternalToggleColor
        }

    /**
     * Wraps the single configured scope in a one-element list.
     */
    val loginScopes: List<String>
        /**
         * @return A list with the login scope.
         */
        get() = listOf(loginConfig.loginScope)

    val extraScopesToConsent: List<String>
        /**
         * @return A list of the extra scopes to request consent for.
         */
        get() = loginConfig.loginExtraScopesToConsent


    /**
     * External users always take submitExternalLogin, whatever the login type is. clearFormErrors
     * runs after the submission, so clearFieldsEvent fires even when the submission returned
     * early.
     */
    fun onLoginButtonClicked() {
        if (userType.value == UserType.EXTERNAL_USER) {
            submitExternalLogin()
        } else {
            submitLoginForType()
        }

        // remove errors from the form
        clearFormErrors()
    }

    /**
     * Falls back to the credentials flow only when the repository allows the session endpoint;
     * otherwise it reports that external login is not allowed.
     */
    fun submitExternalLogin() {
        if (activeRepository.isSessionEndpointAllowed()) {
            submitCredentials()
        } else {
            loginError.setValue(LoginErrorType.LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED)
        }
    }

    /**
     * A successful sign-out does nothing more; errors are only logged.
     */
    fun createSignOutCallback(): ISingleAccountPublicClientApplication.SignOutCallback {
        return object : ISingleAccountPublicClientApplication.SignOutCallback {
            override fun onSignOut() {
            }

            override fun onError(exception: MsalException) {
                logger.logError(
                    tag + "signOutAzureAccount() " +
                            "onError(), exception: " + exception, Throwable(exception)
                )
            }
        }
    }

    fun createAuthCallback(): AuthenticationCallback {
        return object : AuthenticationCallback {
            /**
             * When the account claims are null, nothing further runs and loading is not reset
             * here.
             */
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                // Successfully got a token
                if (authenticationResult.account.claims != null) {
                    val authToken: String = authenticationResult.accessToken

                    loginWithAccessToken(authToken)
                }
            }

            override fun onError(exception: MsalException) {
                // Failed to acquireToken
                loading.setValue(false)
                logger.logError(
                    tag + "_getAuthInteractiveCallback() " +
                            "onError(), authentication failed: " + exception, Throwable(exception)
                )
            }

            override fun onCancel() {
                // User canceled the authentication
                loading.setValue(false)
            }
        }
    }

    /**
     * Null or empty roles are logged as an error. Otherwise one "login_type" analytics event is
     * sent per role entry, named by its toString, so two roles give two events.
     */
    fun logUserInfoVisibility(userInfo: UserInfo?) {
        if (userInfo?.role.isNullOrEmpty()) {
            logger.logError(
                tag + "_logUserInfoVisibilityTypes() - userInfo: " +
                        userInfo, NullPointerException()
            )
            return
        }

        val role = userInfo?.role
        if (role != null) {
            for (i in role.indices) {
                // log the visibility for each membership to the analytics
                val data = Bundle()
                data.putString("name", role[i].toString())
                analytics.logEvent("login_type", data)
            }
        }
    }

    /**
     * Only fires clearFieldsEvent.
     */
    fun clearFormErrors() {
        clearFieldsEvent.call()
    }

    /**
     * Empties both fields, then flips the user type and saves it. EXTERNAL_USER becomes STUDENT,
     * any other non-null type becomes EXTERNAL_USER, and null leaves the type unchanged.
     */
    fun resetLoginFields() {
        username.setValue("")
        password.setValue("")

        clearFormErrors()

        // switch between student and external user
        val currentUserType = userType.value
        if (currentUserType != null) {
            var newUserType = UserType.EXTERNAL_USER
            if (currentUserType == UserType.EXTERNAL_USER) {
                newUserType = UserType.STUDENT
            }
            activeRepository.saveLoginType(newUserType)
            userType.setValue(newUserType)
        }
    }

    val isLoginEnabled: Boolean
        get() = externalAccessConfig.isEnabled()

    /**
     * For example, "jan" with password "ab" gives false, and so does any state while loading is
     * true. A null loading value counts as not loading.
     */
    fun observeCanLogin(): LiveData<Boolean> {
        return LiveDataCombiner.combine(
            username,
            password,
            loading,
            { name: String?, pass: String?, isLoading: Boolean? ->
                name != null && pass != null && isLoading != true && name.length >= 1 && pass.length >= 3
            })
    }

    /**
     * True for MSAL, SURFCONEXT and OAUTH. DEMO, LDAP and null give false.
     */
    val isOauthFlow: LiveData<Boolean>
        // only loginType is transformed here
        get() = loginType.map { type: LoginType? ->
            type == LoginType.MSAL || type == LoginType.SURFCONEXT || type == LoginType.OAUTH
        }


    /**
     * A configured color of 0 falls back to the colors config.
     */
    val loginButtonColor: Int
        get() {
            val loginButtonColor = loginConfig.loginButtonColor
            return if (loginButtonColor == 0) colorsConfig.loginButtonFallbackColor else loginButtonColor
        }

    val loginButtonTextColor: Int
        get() {
            val loginButtonTextColor = loginConfig.loginButtonTextColor
            return if (loginButtonTextColor == 0) colorsConfig.loginButtonTextFallbackColor else loginButtonTextColor
        }

    val demoCardTitleColor: Int
        get() = colorsConfig.demoLoginCardTitleColor

    val loginButtonFaqColor: Int
        get() = colorsConfig.colorButtonFaq

    val hasLoginHelpUrl: Boolean
        get() = externalAccessConfig.loginHelpUrl.length > 0

    /**
     * Reads AppEnvironment.environmentType, not the environment LiveData. 0 picks the test file, 1
     * the acc file and any other value the prod file.
     */
    val loginConfigResId: Int
        /**
         * @return The resID of the login configuration file.
         */
        get() {
            val loginConfigResId = when (AppEnvironment.environmentType) {
                0 -> R.raw.auth_config_single_account_test
                1 -> R.raw.auth_config_single_account_acc
                else -> R.raw.auth_config_single_account_prod
            }

            return loginConfigResId
        }

    /**
     * Every screen change adds another config fetch as a source of mutableOverlayState.
     */
    override fun onScreenChanged() {
        loadRemoteConfig()
    }

    /**
     * Pure predicates used by isSsoVisible and canSubmitLive. Each one requires DEMO and differs
     * only on EXTERNAL_USER.
     */
    companion object {
        private fun isDemoAndNotExternal(loginType: LoginType?, userType: UserType?): Boolean {
            return (LoginType.DEMO == loginType) && (UserType.EXTERNAL_USER != userType)
        }

        private fun isExternalAndDemo(loginType: LoginType?, userType: UserType?): Boolean {
            return (UserType.EXTERNAL_USER == userType) && (LoginType.DEMO == loginType)
        }
    }
}
