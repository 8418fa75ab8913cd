package com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.velsazo.deltion.R
import n9.DisclaimerFragmentBinding
import app.util.applyRefreshLayoutColors
import app.util.setProgressBarColor
import app.ui.base.BaseFragment

class DisclaimerFragment : BaseFragment<DisclaimerFragmentBinding, DisclaimerViewModel>() {
    @LayoutRes
    override val layoutId: Int = R.layout.disclaimer_fragment

    /**
     * Styling runs only after super.onViewCreated has returned, and the progress bar takes its
     * colour from the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefresh.applyRefreshLayoutColors()
        binding.pbDisclaimer.setProgressBarColor(viewModel.progressBarColor)
    }
}
