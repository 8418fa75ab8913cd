/*
 * Shows the privacy statement screen, bound to PrivacyViewModel through the base fragment. When
 * the view is created, it tints the pull-to-refresh spinner and the progress bar, then installs a
 * window insets listener on the scroll container and on the statement view.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.privacy

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import com.velsazo.deltion.R
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.mijnstucommapp.databinding.PrivacyFragmentBinding

class PrivacyFragment : BaseFragment<PrivacyFragmentBinding, PrivacyViewModel>() {

    override fun getLayoutId(): Int = R.layout.privacy_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyRefreshLayoutColors(binding.refreshLayout)
        binding.pbPrivacy.apply {
            ViewUtils.setProgressBarColor(this, viewModel.refreshIndicatorColor)
        }
        val viewsToInsetHandler = arrayOf<View>(
            binding.nsvwthPrivacy,
            binding.privacyStatement,
        )
        // Each view gets its own InsetsListener instance; the views do not share one listener.
        for (view in viewsToInsetHandler) {
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
