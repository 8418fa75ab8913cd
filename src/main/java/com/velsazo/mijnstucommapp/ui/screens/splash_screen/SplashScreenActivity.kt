/*
 * Hosts the splash navigation flow, reports the screen view on each resume, and lets the window
 * extend under a transparent navigation bar.
 */
package com.velsazo.mijnstucommapp.ui.screens.splash_screen

import android.graphics.Color
import android.view.WindowManager
import com.velsazo.deltion.R
import app.ui.base.BaseNavActivity
import com.velsazo.mijnstucommapp.databinding.SplashActivityBinding

class SplashScreenActivity : BaseNavActivity<SplashActivityBinding, SplashScreenViewModel>() {
    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun onResume() {
        super.onResume()
        viewModel.trackScreen(localClassName, "Splashscreen")

        // Passing zero for both animation resources suppresses the window transition animation.
        overridePendingTransition(0, 0)
    }

    override fun navigateUpOrFinish() {
        val nav = navController
        // Without a navigation controller there is no back stack to pop, so the activity finishes
        // instead.
        if (nav != null) {
            nav.popBackStack()
        } else {
            finish()
        }
    }

    override fun applyNavigationBarColor() {
        window.navigationBarColor = Color.TRANSPARENT

        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }
}
