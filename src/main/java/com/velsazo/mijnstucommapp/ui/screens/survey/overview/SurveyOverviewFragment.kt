/*
 * Shows the view model's surveys through a BindingListAdapter whose rows bind the view model, so a
 * tap reaches it. The survey list is observed with viewLifecycleOwner, so updates stop with the
 * current view. onResume asks for a fresh list each time the screen comes back.
 */
package com.velsazo.mijnstucommapp.ui.screens.survey.overview

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.databinding.SurveyOverviewFragmentBinding

/** The user's open surveys; a tap opens one. The list is read again on each return to the screen. */
class SurveyOverviewFragment : BaseFragment<SurveyOverviewFragmentBinding, SurveyOverviewViewModel>() {
    override fun getLayoutId(): Int = R.layout.survey_overview_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = BindingListAdapter<Survey>(R.layout.fragment_survey_overview_list_item)
        adapter.setVariable(BR.viewModel, viewModel)
        binding.rvSurveys.adapter = adapter
        viewModel.surveys.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshSurveys()
    }

    override fun scrollToTop() {
        // This jumps to the first row without animating.
        binding.rvSurveys.scrollToPosition(0)
    }
}
