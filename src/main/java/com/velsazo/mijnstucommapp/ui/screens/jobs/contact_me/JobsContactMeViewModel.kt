package com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.NavigationViewModel
import app.util.ResourceUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequest
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult
import com.velsazo.mijnstucommapp.models.jobs.vacancy.Vacancy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.JobsRepository

/**
 * The contact form of a vacancy: a reason, a phone number (with an appointment preference when an
 * appointment is asked for), an optional second phone number and an e-mail address. Each field is
 * checked when it loses focus; [submit] is possible once all needed fields are valid.
 */
class JobsContactMeViewModel(private val repository: JobsRepository = JobsRepository()) : NavigationViewModel() {
    private var vacancy: Vacancy? = null
    private var appointmentRequested = false
    private val result = MutableStateFlow(ContactRequestResult.NOT_SEND)

    // the form's texts, as the layout's inputs hand them on
    @JvmField val contactReason = MutableLiveData<String?>()
    @JvmField val phoneNumber = MutableLiveData<String?>()
    @JvmField val appointmentPreference = MutableLiveData<String?>()
    @JvmField val secondPhoneNumber = MutableLiveData<String?>()
    @JvmField val emailAddress = MutableLiveData<String?>()
    @JvmField val canSubmit = MutableLiveData(false)

    fun setVacancy(vacancy: Vacancy) { this.vacancy = vacancy }

    fun getContactOptions(vacancy: Vacancy): List<String> =
        ResourceUtils.getStringArray(R.array.jobs_contact_reasons).map { String.format(it, vacancy.title.orEmpty()) }

    fun getAppointmentOptions(): List<String> = ConfigProviderTalent().appointmentPreferences

    /** A field has lost its focus: the form is checked again with what it holds now. */
    fun validateField(field: ValidField) = updateCanSubmit()

    fun setAppointmentRequested(requested: Boolean) {
        appointmentRequested = requested
        updateCanSubmit()
    }

    fun getResult(): StateFlow<ContactRequestResult> = result

    private fun valid(text: String?, f: Fields) = ValidField(text, 0, 0, f).isValid

    /** Reason, phone and e-mail are needed; a preference only with an appointment; a second phone only valid when given. */
    fun updateCanSubmit() {
        canSubmit.value = !contactReason.value.isNullOrBlank() && valid(phoneNumber.value, Fields.PHONE_NUMBER) &&
            valid(emailAddress.value, Fields.EMAIL) &&
            (!appointmentRequested || valid(appointmentPreference.value, Fields.APPOINTMENT_PREFERENCE)) &&
            (secondPhoneNumber.value.isNullOrBlank() || valid(secondPhoneNumber.value, Fields.PHONE_NUMBER))
    }

    fun submit() {
        val vacancy = vacancy ?: return
        updateCanSubmit()
        if (canSubmit.value != true || loading.value == true) return
        loading.value = true
        val request = ContactRequest(
            contactReason.value,
            phoneNumber.value?.trim(),
            appointmentRequested,
            if (appointmentRequested) appointmentPreference.value else null,
            secondPhoneNumber.value?.trim()?.takeIf { it.isNotEmpty() },
            emailAddress.value?.trim()
        )
        viewModelScope.launch {
            repository.sendContactRequest(vacancy.id, request).collect {
                loading.value = false
                result.value = it
            }
        }
    }
}
