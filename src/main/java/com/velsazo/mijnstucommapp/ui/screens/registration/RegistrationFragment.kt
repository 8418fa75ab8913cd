/*
 * Shows the enrollment progress of one selected item in a RecyclerView and lets the user pick
 * another item from a DropdownDialog fed with the view model's progress list. The view model
 * drives the dialog: a selected-index event opens it at that index, and any change of selected
 * progress both refreshes the adapter and dismisses the dialog. A progress passed as the
 * serializable enrollment_progress argument becomes the initial selection.
 */
package com.velsazo.mijnstucommapp.ui.screens.registration

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentBinding
import dialog.DropdownDialog
import registration.progress.EnrollmentProgressAdapter
import app.util.ViewUtils

class RegistrationFragment : BaseFragment<RegistrationFragmentBinding, RegistrationViewModel>() {
    /**
     * Both are lateinit and are set in onViewCreated before the observers that use them are
     * registered.
     */
    private lateinit var dropdownDialog: DropdownDialog<EnrollmentProgress>
    private lateinit var adapter: EnrollmentProgressAdapter

    override fun getLayoutId(): Int =
        R.layout.registration_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dropdownDialog = DropdownDialog<EnrollmentProgress>(context)
        dropdownDialog.setup(viewModel.getProgressItemsView(), R.layout.registration_dropdown_dialog_item, viewModel)
        adapter = EnrollmentProgressAdapter(viewModel)

        binding.rvRegistration.adapter = adapter
        ViewUtils.applyRefreshLayoutColors(binding.srlRegistration)
        ViewUtils.setProgressBarColor(binding.pbRegistration, viewModel.iconColor)

        observeViewModel(adapter)

        // The stored value is cast to EnrollmentProgress, so whatever is put under this key must
        // be of that type.
        val arguments = arguments
        if (arguments?.containsKey("enrollment_progress")!!) {
            arguments?.getSerializable("enrollment_progress")?.let { selectedProgress ->
                viewModel.setSelectedProgress(selectedProgress as EnrollmentProgress)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun scrollToTop() {
        binding.rvRegistration.scrollToPosition(0)
    }

    private fun observeViewModel(progressAdapter: EnrollmentProgressAdapter) {
        viewModel.getSelectedProgressView().observe(viewLifecycleOwner) { enrollmentProgress ->
            progressAdapter.setEnrollmentProgress(enrollmentProgress)
        }
        // A second observer on the same LiveData, so a selection made from the dialog also closes
        // it. It runs on every selection, including the one set from the arguments below.
        viewModel.getSelectedProgressView().observe(viewLifecycleOwner) { progress ->
            dismissDropdown(progress)
        }
        viewModel.getSelectedIndexDataValue().observe(viewLifecycleOwner) { integer: Int? ->
            showDropdown(integer)
        }
    }

    private fun dismissDropdown(progress: EnrollmentProgress?) {
        dropdownDialog.dismiss()
    }

    private fun showDropdown(selectedIndex: Int?) {
        // The index is applied before show so the dialog opens with that entry selected. It can be
        // null or -1, as produced by updateSelectedIndex.
        dropdownDialog.setSelectedIndex(selectedIndex)
        dropdownDialog.show()
    }

    companion object {
    }
}
