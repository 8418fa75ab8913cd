/*
 * Hosts the beta tester screen on the base navigation activity, giving it its layout and, on every
 * resume, reporting a screen view through the view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.beta_tester

import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.BetaTesterActivityBinding as ActivityBetaTesterBinding

class BetaTesterActivity : BaseNavActivity<ActivityBetaTesterBinding, BetaTesterViewModel>() {

    override fun getLayoutId(): Int = R.layout.beta_tester_activity

    override fun onResume() {
        super.onResume()
        val className = localClassName
        // Runs on each resume, so returning to the screen from elsewhere is tracked again and not
        // only the first visit.
        viewModel.trackScreen(className, "BetaTester")
    }
}
