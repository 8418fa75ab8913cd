/*
 * Shows one exam registration passed in the fragment arguments. The registration is handed to the
 * shared view model and bound into the layout with a generic detail list. A string-array resource
 * id from the view model is turned into field names. The companion's binding adapter sets a status
 * button's label from the registration's status code.
 */
package com.velsazo.mijnstucommapp.ui.screens.examregistration.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.databinding.BindingAdapter
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijnstucommapp.ui.screens.examregistration.ExamRegistrationViewModel
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationFragmentDetailBinding as ExamRegistrationDetailBinding

class ExamRegistrationDetailFragment : BaseFragment<ExamRegistrationDetailBinding, ExamRegistrationViewModel>() {

    override fun getLayoutId() = R.layout.exam_registration_fragment_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs only when the arguments hold a non-null value under ARG_EXAM. Otherwise the
        // layout gets no exam, view model or detail adapter, but the string observer below is
        // still attached.
        if (arguments?.containsKey(ARG_EXAM)!! && arguments?.getSerializable(ARG_EXAM) != null) {
            val registration = arguments?.getSerializable(ARG_EXAM) as ExamRegistration?
            if (registration != null) {
                viewModel.setSelectedExam(registration)
            }
            binding.setExam(registration)
            binding.setViewModel(viewModel)
            binding.rvDetail.adapter = BindingListAdapter<Any>(R.layout.item_generic_detail)
            binding.rvDetail.isNestedScrollingEnabled = false
        }

        observeStringArrayId()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeStringArrayId() {
        viewModel.dialogTitleRes.observe(viewLifecycleOwner, ::updateDetailStrings)
    }

    private fun updateDetailStrings(integer: Int?) {
        // Each emitted id is loaded as a string array and spread into a new array for
        // setFieldNames. If the fragment has no context, nothing is set.
        context?.resources?.getStringArray(integer!!)?.also { viewModel.setFieldNames(arrayOf(*it)) }
    }

    companion object {
        private const val ARG_EXAM = "exam"

        /**
         * Layouts use this as statusText. The code is matched against each ExamStatusCode's
         * getCode2 value, and any code not listed gives an empty label.
         */
        @JvmStatic
        @BindingAdapter("statusText")
        fun bindStatusButton(button: Button, registration: ExamRegistration?) {
            button.text = when (registration?.status!!.code) {
                ExamRegistrationViewModel.ExamStatusCode.OPEN.getCode2() -> button.resources.getString(R.string.exam_register)
                ExamRegistrationViewModel.ExamStatusCode.REGISTERED.getCode2() -> button.resources.getString(R.string.exam_deregister)
                ExamRegistrationViewModel.ExamStatusCode.PENDING_REGISTRATION.getCode2() -> button.resources.getString(R.string.exam_pending_registration)
                ExamRegistrationViewModel.ExamStatusCode.PENDING_DEREGISTRATION.getCode2() -> button.resources.getString(R.string.exam_pending_deregistration)
                else -> ""
            }
        }
    }
}
