/*
 * Start screen of the talent flow; each time it resumes, it lets its view model decide whether to
 * skip straight to the talent screen.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.start

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.TalentStartFragmentBinding
import app.ui.base.BaseFragment

class TalentStartFragment : BaseFragment<TalentStartFragmentBinding, TalentStartViewModel>() {
    // Lifecycle
    override fun onResume() {
        super.onResume()

        viewModel.continueToTalent()
    }

    // DataBinding
    override fun getLayoutId(): Int = R.layout.talent_start_fragment
}
