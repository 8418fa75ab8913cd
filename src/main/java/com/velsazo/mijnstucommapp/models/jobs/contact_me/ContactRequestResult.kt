package com.velsazo.mijnstucommapp.models.jobs.contact_me

/** Outcome of a contact request; NOT_SEND until the request has been answered. */
enum class ContactRequestResult { SUCCESS, ERROR, NOT_SEND }

/** What a contact request sends for a vacancy. */
data class ContactRequest(
    val reason: String?,
    val phone: String?,
    val appointmentRequested: Boolean,
    val appointmentPreference: String?,
    val secondPhone: String?,
    val email: String?
)
