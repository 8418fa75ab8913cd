package com.velsazo.mijnstucommapp.ui.screens.login.sso

import android.net.Uri
import app.data.repository.LoginViewModel
import app.login.LoginType
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import java.util.UUID

/**
 * The web login of SURFconext / OAuth: the identity provider's page at the config's login
 * endpoint, which sends the browser back to the app's redirect URL with an id_token. The token is
 * stored as the access token, and the login screen logs in with it once this screen closes.
 */
class SSOViewModel : NavigationViewModel() {
    private val authRepository = LoginViewModel()
    private val state = UUID.randomUUID().toString()
    private var loginType: LoginType? = null
    private var redirectUri = ""

    val clearCookiesEvent = SingleLiveEvent<Any?>()

    /** The login type and the app's redirect URL ("<package>://<host>"). */
    fun setDestinationArgs(args: Pair<LoginType, String>) {
        loginType = args.first
        redirectUri = args.second
    }

    val loginUrl: String
        get() = Uri.parse(loginConfig.loginEndpoint).buildUpon()
            .appendQueryParameter("response_type", "id_token")
            .appendQueryParameter("client_id", redirectUri.substringBefore("://"))
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("scope", loginConfig.loginScope.ifEmpty { "openid" })
            .appendQueryParameter("login_type", loginType?.name?.lowercase())
            .appendQueryParameter("state", state)
            .build().toString()

    /**
     * A page of the app's redirect URL ends the web login: with an id_token (and this login's
     * state) the token is stored; with anything else, such as an error, nothing is. Either way the
     * screen closes.
     */
    fun onUrlChanged(url: String) {
        if (redirectUri.isEmpty() || !url.startsWith(redirectUri)) return
        val uri = Uri.parse(url)
        val params = Uri.parse("?" + (uri.encodedFragment ?: uri.encodedQuery ?: ""))
        val idToken = params.getQueryParameter("id_token")
        val returnedState = params.getQueryParameter("state")
        if (!idToken.isNullOrEmpty() && returnedState == state) {
            authRepository.saveAccessToken(idToken)
        }
        clearCookiesEvent.call()
        backEvents.call()
    }
}
