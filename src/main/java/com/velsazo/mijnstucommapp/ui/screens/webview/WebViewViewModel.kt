package com.velsazo.mijnstucommapp.ui.screens.webview

import app.ui.base.NavigationViewModel

/** The web view screen's model: screen tracking and the base navigation only. */
class WebViewViewModel : NavigationViewModel()
