/*
 * Hosts the absence screen. After the base setup it colours the pull-to-refresh and progress
 * views, and on every resume it asks the view model to reload, which skips loading for a demo
 * login.
 */
package com.velsazo.mijnstucommapp.ui.screens.absence

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.AbsenceFragmentBinding2 as AbsenceFragmentBinding

class AbsenceFragment : BaseFragment<AbsenceFragmentBinding, AbsenceViewModel>() {

    override fun getLayoutId(): Int
        = R.layout.absence_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbAbsence, viewModel.iconColor)
    }

    override fun onResume() {
        super.onResume()

        viewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
