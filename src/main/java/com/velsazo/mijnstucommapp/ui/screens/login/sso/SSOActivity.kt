/*
 * Hosts a web sign-in page in a WebView and reports each finished page URL to SSOViewModel.
 * onCreate requires a LoginType extra and passes it to the view model together with a
 * scheme-and-host string, then configures the WebView and loads viewModel.loginUrl. The view
 * model's clear-cookies event wipes the WebView cookie store at any time while the activity
 * observes it.
 */
package com.velsazo.mijnstucommapp.ui.screens.login.sso

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.login.LoginType
import app.ui.base.BaseNavActivity
import app.util.Logger
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.SsoActivityBinding as ActivitySsoBinding

class SSOActivity : BaseNavActivity<ActivitySsoBinding, SSOViewModel>() {

    private fun clearCookies() {
        // With a null callback the result of the removal is not reported back, and the removal
        // itself runs asynchronously.
        CookieManager.getInstance().removeAllCookies(null)
    }

    private fun observeViewModel() {
        // Bound to the activity lifecycle, so events are only delivered while the activity is
        // started.
        viewModel.clearCookiesEvent.observe(this) { clearCookies() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = intent.extras
        // Missing extras and a value of the wrong type both reach the exception, so the activity
        // cannot start without a LoginType under "login_type".
        val loginType = args?.get("login_type") as? LoginType
                ?: throw IllegalStateException("Invalid object was passed, use an Object of type LoginType with the login_type key")
        viewModel.setDestinationArgs(Pair(loginType, resources.getString(R.string.app_package_name) + "://" + resources.getString(R.string.app_host)))
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Hides the WebView as soon as a URL containing "id_token" finishes loading,
                // before the view model handles it.
                if(url.contains("id_token")) view.visibility = View.INVISIBLE
                viewModel.onUrlChanged(url)
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                if ("release" == "external") {
                    val errMsg = "$logTag _onReceivedError() [used for SDK below 23] - Something went wrong - ErrorCode: $errorCode - Description: $description - FailingURL: $failingUrl"
                    Logger.logError(errMsg, IllegalStateException(errMsg))
                }
            }

            // Overload that receives request and error objects; from API 23 the platform calls
            // this one instead of the four-argument version above.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
                if ("release" == "external") {
                    val errMsg = ("$logTag _onReceivedError() [used for SDK above 23] - Something went wrong - method: " + webResourceRequest.method
                            + " URL: " + webResourceRequest.url
                            + ", IsForMainFrame " + webResourceRequest.isForMainFrame + ", RequestHeaders: " + webResourceRequest.requestHeaders
                            + " - Description: " + webResourceError.description
                            + ", ErrorCode: " + webResourceError.errorCode)
                    Logger.logError(errMsg, IllegalStateException(errMsg))
                }
            }
        }
        // Loaded only after both clients are installed, so onPageFinished also fires for the first
        // page.
        binding.webView.loadUrl(viewModel.loginUrl)
        observeViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.sso_activity
    }
}
