/*
 * Shows a form where the user chooses how a matched talent contact should reach them (phone with
 * an appointment preference, e-mail or WhatsApp) and checks each input when it loses focus. The
 * activity reads the Match from its launch intent. It fills the contact-type dropdown from the
 * view model's filtered options and the appointment dropdown from configuration, then hands the
 * match to the view model. Each focus-loss check shows or clears an error on its input layout and
 * passes the same field to the view model, which keeps the contact being built. The observer
 * forwards every contact-type selection to the view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import app.ui.base.BaseNavActivity
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.TalentDetailContactMeActivityBinding as ActivityTalentDetailContactMeBinding
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.mijnstucommapp.models.talent.Match

class TalentContactMeActivity : BaseNavActivity<ActivityTalentDetailContactMeBinding, TalentContactMeViewModel>(){
    /**
     * Turns an optional string resource id into its text; a null id gives null, and setting a
     * TextInputLayout error to null removes any error shown.
     */
    private fun Int?.resolveString() = this?.let { getString(it) }

    override fun getLayoutId(): Int = R.layout.talent_detail_contact_me_activity

    /**
     * Reads the Match passed under the TALENT_MATCH extra, giving null when there is no intent or
     * no extras.
     */
    fun getTalentMatch(): Match? = intent?.extras?.let { it.getSerializable("TALENT_MATCH") as Match }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only contact types that the match offers and that the configuration knows appear here;
        // with no match the list is empty.
        val contactTypeAdapter = ArrayAdapter(this, R.layout.dropdown_list_item, viewModel.buildContactTypeOptions(getTalentMatch()))
        (binding.contactTypeLayout.editText as? AutoCompleteTextView)?.setAdapter(contactTypeAdapter)

        val appointmentPreferenceAdapter = ArrayAdapter(this, R.layout.dropdown_list_item, viewModel.appointmentPreferences)
        (binding.phoneContact.appointmentPreferenceInputLayout.editText as? AutoCompleteTextView)?.setAdapter(appointmentPreferenceAdapter)

        ViewUtils.setupTouchToHideKeyboard(binding.nsvwthTalentDetailNestedScrollview, this)
        // This must run before submit, which dereferences the match and its id with !!.
        viewModel.setTalentMatch(getTalentMatch())

        setupObservers()
        setupFocusListeners()
    }

    private fun setupFocusListeners() {
        binding.phoneContact.phoneInput.setOnFocusChangeListener { view, hasFocus ->
            validatePhoneField(this, view, hasFocus)
        }

        binding.phoneContact.appointmentPreferenceInput.setOnFocusChangeListener { view, hasFocus ->
            validateAppointmentPreference(this, view, hasFocus)
        }

        binding.whatsAppContact.input.setOnFocusChangeListener { view, hasFocus ->
            validateWhatsAppField(this, view, hasFocus)
        }

        binding.emailContact.input.setOnFocusChangeListener { view, hasFocus ->
            validateEmailField(this, view, hasFocus)
        }
    }

    /**
     * On focus loss, checks the text with the phone messages; validate() gives a message resource
     * id or null, and null clears the shown error.
     */
    private fun validatePhoneField(activity: TalentContactMeActivity, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val field = ValidField(
                (view as TextInputEditText).editableText,
                R.string.talent_detail_contact_telephone_required,
                R.string.talent_detail_contact_telephone_invalid,
                Fields.PHONE_NUMBER
            )
            activity.binding.phoneContact.phoneInputLayout.error = field.validate().resolveString()
            // The field goes to the view model even when it fails validation, so the stored
            // contact follows the latest text and checkCanSubmit decides whether it is usable.
            activity.viewModel.updateContact(field)
        }
    }

    /**
     * Passes only a required message and no invalid message, unlike the text-field checks.
     */
    private fun validateAppointmentPreference(activity: TalentContactMeActivity, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val field = ValidField(
                (view as AutoCompleteTextView).editableText,
                R.string.talent_detail_contact_appointment_preference_required,
                field = Fields.APPOINTMENT_PREFERENCE
            )
            activity.binding.phoneContact.appointmentPreferenceInputLayout.error = field.validate().resolveString()
            activity.viewModel.updateContact(field)
        }
    }

    /**
     * WhatsApp reuses the phone messages and the PHONE_NUMBER field, so the view model stores this
     * text in the same contact data slot as a phone number.
     */
    private fun validateWhatsAppField(activity: TalentContactMeActivity, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val field = ValidField(
                (view as TextInputEditText).editableText,
                R.string.talent_detail_contact_telephone_required,
                R.string.talent_detail_contact_telephone_invalid,
                Fields.PHONE_NUMBER
            )
            activity.binding.whatsAppContact.inputLayout.error = field.validate().resolveString()
            activity.viewModel.updateContact(field)
        }
    }

    private fun validateEmailField(activity: TalentContactMeActivity, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val field = ValidField(
                (view as TextInputEditText).editableText,
                R.string.buddy_profile_email_required,
                R.string.buddy_profile_email_invalid,
                Fields.EMAIL
            )
            activity.binding.emailContact.inputLayout.error = field.validate().resolveString()
            activity.viewModel.updateContact(field)
        }
    }

    /**
     * Each contact-type value that is emitted is passed on, so the view model sets
     * contactTypeIndex and rebuilds the contact for that type.
     */
    private fun setupObservers() {
        viewModel.selectedContactType.observe(this){
                contactType ->
            viewModel.onContactTypeSelected(contactType)
        }
    }

    companion object
}
