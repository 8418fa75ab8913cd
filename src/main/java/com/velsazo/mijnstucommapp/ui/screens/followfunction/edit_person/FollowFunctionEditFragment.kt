/*
 * Shows the edit screen for one followed person. When the view is created, the fragment reads an
 * ExternalDevice from the "editPerson" argument and passes it to the view model. It then observes
 * deletion error messages and shows each one.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.edit_person

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijnstucommapp.databinding.FollowFunctionFragmentEditPersonBinding

class FollowFunctionEditFragment :
    BaseFragment<FollowFunctionFragmentEditPersonBinding, FollowFunctionEditPersonViewModel>() {

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view does not collect a second observer.
        viewModel.deleteErrorMessage.observe(viewLifecycleOwner) { messageRes ->
            onStatusChanged(messageRes)
        }
    }

    private fun onStatusChanged(messageRes: Int?) {
        showMessage(messageRes)
    }

    private fun loadPersonFromArguments() {
        val args = arguments
        // If the argument is missing or null, no device is set and the view model keeps whatever
        // it held before.
        if (args != null && args.containsKey("editPerson")) {
            val person = args.getSerializable("editPerson")
            if (person != null) {
                // The cast requires the stored Serializable to be an ExternalDevice.
                viewModel.setDevice(person as ExternalDevice)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The device is handed over before the observer is attached.
        loadPersonFromArguments()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getLayoutId(): Int {
        return R.layout.follow_function_fragment_edit_person
    }


}
