package com.velsazo.mijnstucommapp.ui.screens.splash_screen

/** Created lazily by the splash screen's view model, which calls none of its members yet. */
class BootstrapHelper
