/*
 * Hosts the disclaimer screen on top of the base fragment, which supplies the binding and view
 * model; once the view exists it colours the swipe-refresh spinner and tints the progress bar with
 * the view model's refresh indicator colour.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.DisclaimerFragmentBinding
import app.util.ViewUtils
import app.ui.base.BaseFragment

class DisclaimerFragment : BaseFragment<DisclaimerFragmentBinding, DisclaimerViewModel>() {
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.disclaimer_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbDisclaimer, viewModel.refreshIndicatorColor)
    }
}
