package com.velsazo.mijnstucommapp.models.contacts

/** A contact of the user: type "person" or "department", with its ways to be reached. */
data class Contact(
    val type: String,
    val name: String,
    val abbreviation: String?,
    val description: String?,
    val contactTypes: List<ContactType>?
)

/** One way to reach a contact: name holds "email" or "phone", value the address or number. */
data class ContactType(val name: String, val value: String)
