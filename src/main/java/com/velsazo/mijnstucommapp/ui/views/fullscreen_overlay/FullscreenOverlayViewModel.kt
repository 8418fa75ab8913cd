package com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import overlay.OverlayArgs

/** The overlay's arguments for its layout, and its button: run the action, then close if asked. */
class FullscreenOverlayViewModel : NavigationViewModel() {
    val overlayArgs = MutableLiveData<OverlayArgs?>()
    val dismissEvent = SingleLiveEvent<Any?>()

    fun onPrimaryAction() {
        val args = overlayArgs.value ?: return
        args.onAction?.invoke()
        if (args.closeDelay >= 0) Handler(Looper.getMainLooper()).postDelayed({ dismissEvent.call() }, args.closeDelay)
    }
}
