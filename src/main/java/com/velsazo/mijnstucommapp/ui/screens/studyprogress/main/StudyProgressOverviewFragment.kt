/*
 * Hosts the study progress overview. It builds the list adapter and the page indicator from the
 * view model, sets up the programme dropdown dialog, and reacts to three view model streams.
 * Having more than one programme toggles the page indicator decoration on the list. A detail
 * selection opens the dialog at that position, and a dropdown selection scrolls the list there and
 * closes the dialog. The companion function hands a new programme list to whatever
 * StudyProgressAdapter is attached to a RecyclerView.
 */
package com.velsazo.mijnstucommapp.ui.screens.studyprogress.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import dialog.DropdownDialog
import adapter.NewsAdapter
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.StudyProgressOverviewFragmentBinding as FragmentStudyProgressOverviewBinding
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.common.StudyProgressAdapter

class StudyProgressOverviewFragment :
    BaseFragment<FragmentStudyProgressOverviewBinding, StudyProgressOverviewViewModel>() {


    override fun getLayoutId(): Int =
        R.layout.study_progress_overview_fragment

    private lateinit var dropdownDialog: DropdownDialog<StudyProgress>

    private lateinit var pageIndicator: NewsAdapter


    /**
     * Scrolls the outer scroll view back to its start, not the RecyclerView inside it.
     */
    override fun scrollToTop() {
        binding.svStudyProgressOverview.smoothScrollTo(0, 0)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter, page indicator and dialog are all created before observeViewModel runs. Its
        // callbacks read pageIndicator and dropdownDialog, which are lateinit and would throw if
        // read before assignment.
        val adapter = StudyProgressAdapter(viewModel, viewLifecycleOwner)
        pageIndicator = NewsAdapter(viewModel.pageIndicatorColor)
        binding.rvStudyProgressOverview.adapter = adapter
        ViewUtils.applyRefreshLayoutColors(binding.srlStudyProgressOverview)
        ViewUtils.setProgressBarColor(binding.pbStudyProgressOverview, viewModel.iconColor)
        dropdownDialog = DropdownDialog(context)
        dropdownDialog.setup(
            viewModel.studyProgrammes,
            R.layout.studyprogress_dropdown_dialog_list_item,
            viewModel,
        )
        observeViewModel()
        setAccessibilityDelegate(adapter)
    }

    private fun setAccessibilityDelegate(adapter: StudyProgressAdapter) {
        binding.root.setAccessibilityDelegate(
            StudyProgressAccessibilityDelegate(adapter)
        )
    }

    private fun observeViewModel() {
        viewModel.hasMultipleProgrammes.observe(viewLifecycleOwner) { visible -> updateItemDecoration(visible) }
        viewModel.detailSelection.observe(viewLifecycleOwner) { index -> showDropdown(index) }
        viewModel.dropdownSelection.observe(viewLifecycleOwner) { index -> closeDropdownDialog(index) }
    }

    /**
     * Selects the given position in the dropdown dialog and shows it.
     */
    private fun showDropdown(index: Int?) {
        dropdownDialog.setSelectedIndex(index)
        dropdownDialog.show()
    }

    /**
     * Scrolls the list to the given position, if any, and closes the dropdown dialog.
     */
    private fun closeDropdownDialog(index: Int?) {
        // A null index only dismisses the dialog. A failed scroll is logged under TAG, and the
        // dialog is still dismissed afterwards.
        if (index != null) {
            try {
                binding.rvStudyProgressOverview.smoothScrollToPosition(index)
            } catch (ex: IllegalArgumentException) {
                val message = TAG + "_closeDropdownDialog() - something went wrong: " + ex.message
                viewModel.logger.logError(message, Exception(ex))
            }
        }
        dropdownDialog.dismiss()
    }

    private fun updateItemDecoration(visible: Boolean) {
        // The count check adds the indicator only while the list has no decorations, so repeated
        // true values do not stack it. A false value removes it.
        if ((visible && binding.rvStudyProgressOverview.itemDecorationCount == 0)) {
            binding.rvStudyProgressOverview.addItemDecoration(pageIndicator)
        } else if (!visible) {
            binding.rvStudyProgressOverview.removeItemDecoration(pageIndicator)
        }
    }

    companion object {

        @JvmStatic
        fun submitItems(view: RecyclerView, list: List<StudyProgress>?) {
            // Leaves the list untouched when no adapter is attached yet. A null list is passed on
            // to setItems as it is.
            if (view.adapter != null) {
                val adapter = (view.adapter as StudyProgressAdapter?)
                if (adapter != null) {
                    adapter.setItems(list)
                }
            }
        }

    }

}
