/*
 * Shows a single image full screen, taking its URL from the "image_url" extra and passing it to
 * the binding. Status-bar colouring is replaced by layout flags that draw content behind the
 * status bar. The toolbar back button and the system back action both simply finish the activity.
 */
package com.velsazo.mijnstucommapp.ui.screens.fullscreen_image

import android.os.Bundle
import android.view.View
import app.ui.base.BaseNavActivity
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.FullscreenImageActivityBinding

class FullscreenImageActivity : BaseNavActivity<FullscreenImageActivityBinding, NavigationViewModel>() {
    /**
     * The color argument is ignored. Instead, full-screen layout flags are added and the
     * translucent status flag is cleared.
     */
    override fun applyStatusBarColor(color: Int) {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = window.decorView.windowSystemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        clearTranslucentStatusFlag(this)
    }

    /**
     * This finishes directly without calling the superclass back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolImageRetour.setOnClickListener { onBackPressed() }

        // Without the extra, no URL is set on the binding.
        if (intent.hasExtra("image_url")) {
            val url = intent.getStringExtra("image_url")
            binding.setImageUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(localClassName, "FullScreenImage")
    }


    override fun getLayoutId(): Int {
        return R.layout.fullscreen_image_activity
    }

    companion object
}
