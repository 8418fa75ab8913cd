/*
 * Shows the list of exam registrations: the view model's items feed a RecyclerView adapter that
 * also gets the view model, and a tab listener passes tab choices to the view model. On each
 * resume, the tab index stored in the view model is selected again and the exams are refreshed.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration

import android.os.Bundle
import android.view.View
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import examtime.ExamRegistrationAdapter
import app.ui.base.BaseFragment
import app.ui.base.TabSelectionListener
import app.util.ViewUtils
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentBinding as ExamRegistrationBinding

class ExamRegistrationFragment : BaseFragment<ExamRegistrationBinding, ExamRegistrationViewModel>() {
    override fun getLayoutId() = R.layout.exam_registration_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val examAdapter = ExamRegistrationAdapter(viewModel, viewLifecycleOwner)

        binding.rvExamRegistration.adapter = examAdapter
        // Nested scrolling is turned off because the list sits inside scrollView, which
        // scrollToTop moves, so the outer view does the scrolling.
        binding.rvExamRegistration.isNestedScrollingEnabled = false

        ViewUtils.applyRefreshLayoutColors(binding.swipeRefresh)
        ViewUtils.setProgressBarColor(binding.pbExamRegistration, viewModel.iconColor)

        addTabListener()
        observeExams(examAdapter)
    }

    private fun observeExams(examAdapter: ExamRegistrationAdapter) {
        // Observing with viewLifecycleOwner drops the observer when this view is destroyed, so a
        // recreated view does not keep feeding an old adapter.
        viewModel.items.observe(viewLifecycleOwner) { list -> submitExams(examAdapter, list) }
    }

    private fun submitExams(examAdapter: ExamRegistrationAdapter, list: List<Any>) {
        examAdapter.add(list)
    }


    override fun onResume() {
        super.onResume()
        // getTabAt returns null for an index outside the tab count, and then no tab is selected.
        binding.tabs.getTabAt(viewModel.selectedTabIndex)?.select()
        viewModel.refreshExamsFromUi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun addTabListener() {
        // Add tab click listener for just this screen, not in the binding!
        binding.tabs.addOnTabSelectedListener(TabSelectionListener(viewModel))
    }
}
