package com.velsazo.mijnstucommapp.models.talent

import java.io.Serializable

/** A vacancy matched to the user's talent profile. */
data class Match(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val score: Int = 0,
    val company: MatchCompany? = null,
    val contactTypes: List<IDName>? = null,
    val applyUrl: String? = null
) : Serializable

data class MatchCompany(val name: String? = null, val website: String? = null, val description: String? = null) : Serializable

/** An id with its name, as the backend pairs them. */
data class IDName(val id: Int, val name: String) : Serializable

/** A way to be contacted: its type and the number or address. */
data class Contact(val type: IDName?, val data: String? = null) : Serializable

/** A contact request for a match. */
data class VacancyContact(val contact: Contact, val appointmentPreference: IDName?) : Serializable

/** Contact types; the value is the index in R.array.talent_detail_contact_types. */
enum class ContactTypes(val value: Int) { UNKNOWN(-1), WEB(0), PHONE(1), EMAIL(2), WHATS_APP(3) }

/** When to be called; the value is the index in R.array.talent_detail_call_me_preferences. */
enum class AppointmentPreference(val value: Int) {
    NO_PREFERENCE(0), MORNING(1), AFTERNOON(2), EVENING(3);

    companion object {
        @JvmStatic
        fun getTalentIDNameById(id: Int): IDName? = values().firstOrNull { it.value == id }?.let { IDName(it.value, it.name) }
    }
}
