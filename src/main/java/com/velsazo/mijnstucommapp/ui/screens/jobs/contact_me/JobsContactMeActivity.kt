/*
 * Runs the contact-me form for one vacancy. The Vacancy comes from the starting intent, and the
 * view model supplies the options for the contact-reason and appointment-preference dropdowns.
 * Each input is checked when it loses focus: a ValidField is built, its message is shown under the
 * field, and the field is passed to the view model. A result flow from the view model ends the
 * screen: any value other than NOT_SEND is returned to the caller with RESULT_OK.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import com.google.android.material.textfield.TextInputEditText
import app.ui.base.BaseNavActivity
import app.ui.base.LifecycleFlowCollector
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import com.velsazo.mijnstucommapp.databinding.JobsDetailContactMeActivityBinding

class JobsContactMeActivity : BaseNavActivity<JobsDetailContactMeActivityBinding, JobsContactMeViewModel>() {

    /**
     * A null id gives null, which clears the error shown on the field.
     */
    private fun resolveMessage(messageRes: Int?): String? {
        return if (messageRes != null) getString(messageRes) else null
    }

    /**
     * The caller reads the outcome under "contactRequestResult". setResult runs before finish so
     * the result is delivered.
     */
    private fun setResultAndFinish(result: ContactRequestResult) {
        val resultIntent = Intent().apply {
            putExtra("contactRequestResult", result)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Validation is triggered only by losing focus, so errors appear after leaving a field, not
     * while typing.
     */
    private fun bindFocusListeners() {
        binding.primaryPhoneCard.requiredInputBinding.setOnFocusChangeListener { view, hasFocus ->
            this.validatePrimaryPhone(view, hasFocus)
        }
        binding.primaryPhoneCard.appointmentPrefsBinding.setOnFocusChangeListener { view, hasFocus ->
            this.validateAppointmentPreference(view, hasFocus)
        }
        binding.secondaryPhoneCard.requiredInputBinding.setOnFocusChangeListener { view, hasFocus ->
            this.validateSecondaryPhone(view, hasFocus)
        }
        binding.emailBinding.textInputEditText.setOnFocusChangeListener { view, hasFocus ->
            this.validateEmail(view, hasFocus)
        }
        binding.switchAppointment.setOnCheckedChangeListener { buttonView, isChecked ->
            this.onAppointmentToggled(buttonView, isChecked)
        }
    }

    private fun validatePrimaryPhone(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // A null text returns early, so no error is shown and the view model is not updated.
            val text = (view as TextInputEditText).text ?: return
            // The primary and secondary phone validators use the same messages and the same
            // Fields.PHONE_NUMBER kind.
            val field = ValidField(
                text,
                R.string.talent_detail_contact_telephone_required,
                R.string.talent_detail_contact_telephone_invalid,
                Fields.PHONE_NUMBER
            )
            // The error text and the view model update come from the same ValidField, with the
            // error set first.
            binding.primaryPhoneCard.phoneContainer.error = resolveMessage(field.validate())
            viewModel.validateField(field)
        }
    }

    private fun validateAppointmentPreference(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val text = (view as AutoCompleteTextView).text ?: return
            // No invalid-message resource is given, so only the required message is available for
            // this field.
            val field = ValidField(
                text,
                R.string.talent_detail_contact_appointment_preference_required,
                null,
                Fields.APPOINTMENT_PREFERENCE
            )
            binding.primaryPhoneCard.appointmentPrefsContainer.error = resolveMessage(field.validate())
            viewModel.validateField(field)
        }
    }

    private fun validateSecondaryPhone(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val text = (view as TextInputEditText).text ?: return
            val field = ValidField(
                text,
                R.string.talent_detail_contact_telephone_required,
                R.string.talent_detail_contact_telephone_invalid,
                Fields.PHONE_NUMBER
            )
            binding.secondaryPhoneCard.requiredInputContainer.error = resolveMessage(field.validate())
            viewModel.validateField(field)
        }
    }

    private fun validateEmail(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val text = (view as TextInputEditText).text ?: return
            val field = ValidField(
                text,
                R.string.buddy_profile_email_required,
                R.string.buddy_profile_email_invalid,
                Fields.EMAIL
            )
            binding.emailBinding.textInputLayout.error = resolveMessage(field.validate())
            viewModel.validateField(field)
        }
    }

    /**
     * The buttonView argument is not used.
     */
    private fun onAppointmentToggled(buttonView: CompoundButton, isChecked: Boolean) {
        viewModel.setAppointmentRequested(isChecked)
        // Clearing focus on a field or its container makes whichever input currently holds focus
        // lose it. That fires its validator, so the form is checked again after the toggle.
        binding.primaryPhoneCard.requiredInputBinding.clearFocus()
        binding.primaryPhoneCard.appointmentPrefsContainer.clearFocus()
        binding.secondaryPhoneCard.requiredInputContainer.clearFocus()
        binding.emailBinding.textInputLayout.clearFocus()
        // Focus is moved onto the switch so that none of the inputs holds it.
        binding.switchAppointment.requestFocus()
    }

    private fun observeResult() {
        LifecycleFlowCollector.collect(this, viewModel.getResult()) { result ->
            if (result != ContactRequestResult.NOT_SEND) {
                setResultAndFinish(result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A Vacancy must be present under "vacancyKey". The non-null cast throws otherwise.
        val vacancy = intent.extras?.get("vacancyKey") as Vacancy
        viewModel.setVacancy(vacancy)

        // The contact options depend on the vacancy, while the appointment options do not.
        val contactOptionsAdapter = ArrayAdapter(
            this,
            R.layout.dropdown_list_item,
            viewModel.getContactOptions(vacancy)
        )
        (binding.contactReasonDropdown.editText as? AutoCompleteTextView)?.setAdapter(contactOptionsAdapter)

        val appointmentOptionsAdapter = ArrayAdapter(
            this,
            R.layout.dropdown_list_item,
            viewModel.getAppointmentOptions()
        )
        (binding.primaryPhoneCard.appointmentPrefsContainer.editText as? AutoCompleteTextView)
            ?.setAdapter(appointmentOptionsAdapter)

        ViewUtils.setupTouchToHideKeyboard(binding.nsvwthTalentDetailNestedScrollview, this)

        // Listeners and the result collector are set up only after the vacancy and both dropdown
        // adapters are in place.
        bindFocusListeners()
        observeResult()
    }

    override fun getLayoutId(): Int {
        return R.layout.jobs_detail_contact_me_activity
    }

    companion object
}
