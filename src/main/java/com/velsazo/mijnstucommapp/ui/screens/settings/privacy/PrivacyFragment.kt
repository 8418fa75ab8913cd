package com.velsazo.mijnstucommapp.ui.screens.settings.privacy

import android.os.Bundle
import android.view.View
import androidx.core.view.w_2
import com.velsazo.deltion.R
import app.ui.base.BaseFragment
import app.util.applyRefreshLayoutColors
import app.util.setProgressBarColor
import databinding.PrivacyBinding

class PrivacyFragment : BaseFragment<PrivacyBinding, PrivacyViewModel>() {

    override fun getLayoutId(): Int = R.layout.privacy_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refreshLayout.applyRefreshLayoutColors()
        // The progress bar tint comes from the view model rather than the layout.
        binding.pbPrivacy.apply {
            setProgressBarColor(viewModel.progressBarColor())
        }
        // Each view gets its own listener instance, so the scroll container and the statement view
        // handle insets separately.
        val viewsToInsetHandler = arrayOf<View>(
            binding.nsvwthPrivacy,
            binding.privacyStatement,
        )
        for (view in viewsToInsetHandler) {
            w_2.l0(view, InsetsListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
