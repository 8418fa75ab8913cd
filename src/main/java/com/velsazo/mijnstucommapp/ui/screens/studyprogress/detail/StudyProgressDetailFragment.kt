package com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.studyprogress.Course
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress
import courses.CourseAdapter
import com.velsazo.mijnstucommapp.databinding.StudyProgressDetailFragmentBinding
import dialog.DropdownDialog
import app.util.ViewUtils

/**
 * Detail screen for a selected [StudyProgress] program.
 *
 * Displays:
 * - the list of courses for the selected program component,
 * - a dropdown dialog for switching components.
 *
 * Data is provided by [StudyProgressDetailViewModel].
 */
class StudyProgressDetailFragment : BaseFragment<StudyProgressDetailFragmentBinding, StudyProgressDetailViewModel>() {

    /**
     * The layout resource inflated for this screen; its binding must provide rvCourses,
     * refreshLayout and pbStudyProgressDetail.
     */
    override fun getLayoutId(): Int =
        R.layout.study_progress_detail_fragment

    /**
     * Assigned in onViewCreated before any observer is registered, because the observers in
     * observeViewModel call into it.
     */
    private lateinit var dropdownDialog: DropdownDialog<StudyProgram>

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvCourses.adapter = CourseAdapter(viewModel)
        // The list does not take part in nested scrolling with its parent.
        binding.rvCourses.isNestedScrollingEnabled = false

        ViewUtils.applyRefreshLayoutColors(binding.refreshLayout)
        ViewUtils.setProgressBarColor(binding.pbStudyProgressDetail, viewModel.iconColor)

        // The dialog starts with an empty list; its items are filled later by the
        // componentsLiveData observer.
        dropdownDialog = DropdownDialog(context)
        dropdownDialog.setup(ArrayList<StudyProgram>(), R.layout.studyprogress_detail_dropdown_dialog_list_item, viewModel)

        loadStudyProgressArgument()
        // This must run after the dialog is built, because LiveData can deliver a current value as
        // soon as it is observed.
        observeViewModel()
    }

    /* ---------- Initialisation ---------- */

    /**
     * Retrieves the [StudyProgress] passed via navigation arguments
     * and delegates handling to the ViewModel.
     */
    private fun loadStudyProgressArgument() {
        // Without the "study_program" argument, only an error is logged, and the view model never
        // loads anything.
        if (arguments != null && arguments?.containsKey("study_program") == true) {
            // The cast throws if the argument stored under this key is not a StudyProgress.
            val studyProgram = arguments?.get("study_program") as StudyProgress
            viewModel.setStudyProgress(studyProgram)
        } else {
            val errorMessage = "$TAG" + "_setupStudyProgress(); could not get studyprogress. getArguments() null?"
            viewModel.logger.error(errorMessage, IllegalStateException())
        }
    }

    /**
     * Subscribes to ViewModel LiveData streams and
     * applies UI effects in a declarative way.
     */
    private fun observeViewModel() {
        viewModel.componentsLiveData.observe(viewLifecycleOwner) { updateDropdownItems(it) }
        viewModel.scrollEvent.observe(viewLifecycleOwner) { showDropdownAt(it) }
        // Every selection change closes the dialog. This includes the default index 0 set after
        // the first successful load.
        viewModel.selectedIndex.observe(viewLifecycleOwner) { dismissDropdown(it) }
    }

    /* ---------- Dropdown handling ---------- */

    /**
     * Shows the dropdown dialog for the given component index.
     */
    private fun showDropdown(index: Int?) {
        dropdownDialog.setSelectedIndex(index)
        dropdownDialog.show()
    }

    /* ---------- Observer handlers ---------- */

    private fun updateDropdownItems(newList: List<StudyProgram>) {
        dropdownDialog.setItems(newList)
    }

    private fun showDropdownAt(index: Int?) {
        showDropdown(index)
    }

    private fun dismissDropdown(index: Int?) {
        dropdownDialog.dismiss()
    }

    companion object {

        /**
         * Updates the course list adapter data for the given RecyclerView.
         */
        @JvmStatic
        fun setCourses(
            recyclerView: RecyclerView,
            courses: List<Course>?
        ) {
            // The adapter is expected to be the CourseAdapter set in onViewCreated. Before that,
            // there is no adapter and the update is skipped.
            if (recyclerView.adapter != null) {
                (recyclerView.adapter as CourseAdapter?)?.setCourses(courses)
            }
        }
    }
}
