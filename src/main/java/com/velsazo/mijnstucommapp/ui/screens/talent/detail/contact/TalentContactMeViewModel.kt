/*
 * Holds the state of the contact-me form, decides when it may be submitted, and sends the chosen
 * contact to the repository. The activity first passes the Match, then feeds every checked field
 * through updateContact and every contact-type label through onContactTypeSelected. Both rewrite
 * the single vacancyContact value, and onContactTypeSelected also sets contactTypeIndex.
 * getCanSubmit combines vacancyContact with the opt-in flag and reads contactTypeIndex to apply
 * the rule for the selected type. submit strips the appointment preference from non-phone
 * contacts, posts the contact with the access token and match id, and opens a confirmation dialog
 * on success.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import repository.TalentRepository
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import util.isValidEmail
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTalent
import com.velsazo.mijnstucommapp.models.fields.Fields
import com.velsazo.mijnstucommapp.models.fields.ValidField
import com.velsazo.mijnstucommapp.models.talent.AppointmentPreference
import com.velsazo.mijnstucommapp.models.talent.Contact
import com.velsazo.mijnstucommapp.models.talent.ContactTypes
import com.velsazo.mijnstucommapp.models.talent.IDName
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.mijnstucommapp.models.talent.VacancyContact
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import network.NetworkResponse

class TalentContactMeViewModel : NavigationViewModel() {
    /**
     * Set by setTalentMatch; submit dereferences it and its id with !!, so it has to be set before
     * submitting.
     */
    private var talentMatch: Match? = null
    val phoneNumber = MutableLiveData<String>()
    val emailAddress = MutableLiveData<String>()
    val optInShareData =  MutableLiveData<Boolean>()
    private val repository = TalentRepository()
    private val configProvider = ConfigProviderTalent()
    val appointmentPreferences: List<String> =  configProvider.appointmentPreferences
    /**
     * Starts as an UNKNOWN-type contact with a null appointment preference; each update replaces
     * the value with a copy.
     */
    private val vacancyContact = MutableLiveData<VacancyContact>(
        VacancyContact(Contact(IDName(ContactTypes.UNKNOWN.value, ContactTypes.UNKNOWN.name)), null)
    )
    /**
     * -1 means no recognised type is selected; otherwise it holds the position of the chosen label
     * in the configured contact types.
     */
    val contactTypeIndex = MutableLiveData<Int>(-1)
    val selectedContactType = MutableLiveData<String>()
    val selectedAppointmentPreference = MutableLiveData<String>()

    /**
     * contactTypeIndex is not one of the combined sources; checkCanSubmit reads its current value
     * each time the combination is computed.
     */
    fun getCanSubmit(): LiveData<Boolean> =
        LiveDataCombiner.combine(vacancyContact, optInShareData) { contact, optIn ->
            checkCanSubmit(this, contact, optIn)
        }

    // Contact type index: 1 = phone (needs an appointment preference), 2 = e-mail, 3 = WhatsApp
    private fun checkCanSubmit(context: TalentContactMeViewModel, vacancyContact: VacancyContact?, optInShareData: Boolean?): Boolean {
        val hasShareDataValue: Boolean = context.configProvider.shouldShowToggleOptInShareData()
        // When the opt-in toggle is shown, submitting needs an explicit true, so a null or false
        // opt-in blocks it; when the toggle is hidden, opt-in is ignored.
        val isShareDataAllowed = if (hasShareDataValue) optInShareData == true else true

        val canSubmitContact = when {
            vacancyContact?.contact == null -> false
            context.contactTypeIndex.value == 3 -> {
                val vacancyDataNotEmpty = !vacancyContact.contact.data.isNullOrBlank()
                // Only the length is checked; for example "0612345678" has 10 characters and
                // passes, while "061234567" fails.
                vacancyDataNotEmpty && vacancyContact.contact.data!!.length >= 10
            }
            context.contactTypeIndex.value == 1 -> {
                val vacancyDataNotEmpty = !vacancyContact.contact.data.isNullOrBlank()
                // A phone contact also needs an appointment preference, which updateContact or
                // onContactTypeSelected supplies.
                vacancyDataNotEmpty && vacancyContact.contact.data!!.length >= 10 &&
                    vacancyContact.appointmentPreference != null
            }
            context.contactTypeIndex.value == 2 -> {
                val vacancyDataNotEmpty = !vacancyContact.contact.data.isNullOrBlank()
                // The stored e-mail text is already trimmed by updateContact before isValidEmail
                // checks it.
                vacancyDataNotEmpty && vacancyContact.contact.data!!.isValidEmail()
            }
            else -> false
        }

        return isShareDataAllowed && canSubmitContact
    }

    fun buildContactTypeOptions(talentMatch: Match?): List<String> {
        val options = configProvider.contactTypes
        return talentMatch?.contactTypes
            ?.map {
                    // An id beyond the configured list becomes an empty label, which the filter
                    // drops; with four configured types, ids 1, 3 and 5 give only the labels at
                    // positions 1 and 3.
                    contactType -> if (contactType.id < options.size) options[contactType.id] else ""
            }?.filter { item ->
                item.isNotEmpty()
            } ?: emptyList()
    }

    /**
     * Phone and WhatsApp input both arrive as PHONE_NUMBER, so either one overwrites the contact
     * data whatever type is selected.
     */
    fun updateContact(validField: ValidField) {
        when (validField.field) {
            Fields.PHONE_NUMBER -> vacancyContact.value = vacancyContact.value?.copy(
                contact = vacancyContact.value!!.contact.copy(data = validField.value)
            )
            Fields.EMAIL -> vacancyContact.value = vacancyContact.value?.copy(
                contact = vacancyContact.value!!.contact.copy(data = validField.value.trim())
            )
            Fields.APPOINTMENT_PREFERENCE -> {
                // The preference is identified by its position in the configured list; text not
                // found there gives -1.
                val selectedApptPrefIndex = configProvider.appointmentPreferences.indexOf(validField.value)
                vacancyContact.value = vacancyContact.value?.copy(
                    appointmentPreference = AppointmentPreference.getTalentIDNameById(selectedApptPrefIndex)
                )
            }
            else -> { }
        }
    }

    fun onContactTypeSelected(value: String?) {
        // The label's position in the configured list serves as the type number; for example, the
        // label at position 2 selects e-mail.
        val id: Int = configProvider.contactTypes.indexOf(value)
        contactTypeIndex.value = id
        when (id) {
            1 -> {
                // Rebuilds the phone contact from the current phoneNumber value and the
                // appointment preference matching selectedAppointmentPreference.
                val index = appointmentPreferences.indexOf(selectedAppointmentPreference.value)
                vacancyContact.value = vacancyContact.value?.copy(
                    Contact(IDName(ContactTypes.PHONE.value, ContactTypes.PHONE.name), phoneNumber.value),
                    AppointmentPreference.getTalentIDNameById(index)
                )
            }
            2 -> {
                // Only the contact is replaced, so an earlier appointment preference stays in the
                // value until submit removes it.
                vacancyContact.value = vacancyContact.value?.copy(
                    Contact(IDName(ContactTypes.EMAIL.value, ContactTypes.EMAIL.name), emailAddress.value)
                )
            }
            3 -> {
                vacancyContact.value = vacancyContact.value?.copy(
                    Contact(IDName(ContactTypes.WHATS_APP.value, ContactTypes.WHATS_APP.name), phoneNumber.value)
                )
            }
            else -> contactTypeIndex.value = -1
        }
    }

    fun submit() {
        loading.value = true
        val validContact = vacancyContact.value!!
        // Only phone contacts keep their appointment preference in the request.
        val vacancyContact = if (validContact.contact.type?.id == ContactTypes.PHONE.value) {
            vacancyContact.value!!.copy()
        } else {
            vacancyContact.value!!.copy(
                appointmentPreference = null
            )
        }
        repository.submitTalentContact(
            repository.getAccessToken(),
            talentMatch!!.id!!,
            vacancyContact
        ) { response: NetworkResponse<*>? ->
            if (response != null) {
                // A null response, or one with neither success nor an error, leaves loading set to
                // true.
                when {
                    response.isSuccess -> {
                        showCallMeDialog()
                        loading.value = false
                    }
                    response.error != null -> {
                        // The error string resource id is posted through tabSelection.
                        tabSelection.value = R.string.error_occurred
                        loading.value = false
                    }
                    else -> loading.value = true
                }
            }
        }
    }

    /**
     * Opens a one-button confirmation dialog after a successful submit; pressing OK calls
     * onDismiss.
     */
    private fun showCallMeDialog() {
        val info: ModalDialogBuilder = ModalDialogBuilder().apply {
            titleTxt = R.string.talent_detail_call_me_pop_up_title
            bodyTxt = R.string.talent_detail_call_me_pop_up_text
            okBtnTxt = R.string.dialog_ok
            okCallback =   { onDismiss() }
            properties = false
        }
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", info)
    }

    fun setTalentMatch(talentMatch: Match?) {
        this.talentMatch = talentMatch
    }

    /**
     * This is the same configuration flag that checkCanSubmit uses to decide whether opt-in is
     * required.
     */
    fun shouldShowOptInShareData(): Boolean  = configProvider.shouldShowToggleOptInShareData()

    fun setOptInShareData(isOptedIn: Boolean) {
        optInShareData.value = isOptedIn
    }

    companion object
}
