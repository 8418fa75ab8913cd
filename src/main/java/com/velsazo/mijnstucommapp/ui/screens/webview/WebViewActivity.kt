/*
 * Shows one web page whose URL comes from the intent extra stored under WEB_VIEW_URL. onCreate
 * records a screen view and then calls loadWebPage. That method enables JavaScript, DOM storage
 * and zoom on the layout's WebView before loading the URL. When no URL is present it logs an
 * error, and the view stays empty.
 */
package com.velsazo.mijnstucommapp.ui.screens.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.ActivityWebviewBinding as WebViewBinding
import app.ui.base.BaseNavActivity
import app.util.Logger

class WebViewActivity(private val logging: Logger = Logger) : BaseNavActivity<WebViewBinding, WebViewViewModel>() {
    override fun getLayoutId() = R.layout.activity_webview

    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebPage() {
        // A non-String extra makes this cast throw ClassCastException, while a missing extra
        // yields null.
        val webViewUrl = intent.extras?.get(WEB_VIEW_URL) as String?
        if (webViewUrl != null) {
            (findViewById<View>(R.id.web_view) as WebView).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.builtInZoomControls = true

                // Making sure clicking links results in pages to open within WebView instead of the
                // default browser
                this.webChromeClient = WebChromeClient()
                this.webViewClient = UrlWebViewClient()
                this.loadUrl(webViewUrl)
            }
        } else {
            logging.error("WebViewFragment opened without url passed in args. Should never happen. Inspection required!", IllegalStateException("WebViewFragment opened without url passed in args. Should never happen. Inspection required!"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.trackScreen(localClassName, "WebView")

        loadWebPage()
    }

    /**
     * Declares no overrides, so it behaves as a plain WebViewClient.
     */
    class UrlWebViewClient : WebViewClient()

    companion object {
        /**
         * Callers put the URL under this key, and loadWebPage reads it back.
         */
        public const val WEB_VIEW_URL = "webViewUrl"
    }
}
