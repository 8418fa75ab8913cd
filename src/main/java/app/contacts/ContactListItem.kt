package app.contacts

import com.velsazo.mijnstucommapp.models.contacts.Contact

/** A row of the contacts list: a group header or a contact, by viewType. */
data class ContactListItem(val contact: Contact?, val viewType: Int)
