/*
 * Loads contacts from the repository and splits each successful result into "person" and
 * "department" lists, keyed by those strings. It also exposes the loading, cache and placeholder
 * state for the contacts screen. Each load swaps the repository LiveData that feeds the mediator,
 * so only the latest request reaches updateContacts. An observer attached in init copies
 * non-emptiness into secondaryVisible until onCleared removes it. The other public functions are
 * per-contact helpers for the UI: action filters, titles and avatar drawables.
 */
package com.velsazo.mijnstucommapp.ui.screens.contacts

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.ui.base.NavigationViewModel
import app.ui.base.replaceSource
import base.combine
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijnstucommapp.models.contacts.ContactType
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import resource.Resource
import repository.ContactsRepository
import textdrawable.TextDrawable
import app.util.AppFonts
import app.util.CommonIntentsUtils
import app.util.ResourceUtils
import java.util.Locale

/**
 * A view model class for Contact overview screen.
 */
class ContactsOverviewViewModel : NavigationViewModel() {

    private val repository = ContactsRepository()

    private val _contactList = MediatorLiveData<Map<String, List<Contact>>>()
    val contacts: LiveData<Map<String, List<Contact>>> = _contactList

    /**
     * Whether the last repository emission came from cache, and placeholderText is the only
     * reader.
     */
    private val servedFromCache = MutableLiveData(false)

    /**
     * Holds the source that replaceSource returned, which is handed back to it on the next load.
     */
    private var contactsSource: LiveData<Resource<List<Contact>>>? = null

    /**
     * Every map set by updateContacts has both keys, even when both lists are empty, so any
     * successful load sets this to true.
     */
    private val contactsObserver = Observer<Map<String, List<Contact>>> { content ->
        secondaryVisible.value = content.isNotEmpty()
    }

    init {
        loadContacts(forceRefresh = false)
        // Paired with removeObserver in onCleared, because observeForever keeps this observer
        // active with no lifecycle owner.
        contacts.observeForever(contactsObserver)
    }

    private fun loadContacts(forceRefresh: Boolean) {
        // Set at once, before the repository emits anything.
        loading.value = true

        // Each call replaces the previous repository source. The attached source feeds updateContacts.
        contactsSource = _contactList.replaceSource(contactsSource, repository.fetchContacts(forceRefresh)) { resource ->
            updateContacts(resource)
        }
    }

    private fun updateContacts(resource: Resource<List<Contact>>) {
        // Any status other than LOADING clears the flag, whether the load succeeded or failed.
        loading.value = when (resource.status) {
            Status.LOADING -> true
            else -> false
        }

        // On failure the previous map stays in place, so the last successful contacts remain
        // visible.
        if (resource.isSuccess) {
            // Contacts whose type is neither string are dropped, so 3 persons and 1 "guest" give
            // {"person"=[3], "department"=[]}.
            val persons = resource.data()?.filter { it.type == "person" } ?: emptyList()
            val departments = resource.data()?.filter { it.type == "department" } ?: emptyList()
            val mappedContacts = mapOf("person" to persons, "department" to departments)

            _contactList.value = mappedContacts
        }

        // Updated on every emission, failures included.
        servedFromCache.value = resource.isCached
    }

    val placeholderType: LiveData<PlaceholderType>
        get() = combine(_contactList, visible) { contacts, visible ->
            when {
                isHidden && (contacts == null || contacts.isEmpty()) -> PlaceholderType.NO_INTERNET
                // The map is null until the first successful load.
                contacts == null || contacts.isEmpty() -> PlaceholderType.NO_DATA
                else -> PlaceholderType.DONT_SHOW
            }
        }

    /**
     * Derived with androidx map, so it emits again each time _contactList changes.
     */
    val isEmpty: LiveData<Boolean>
        get() = _contactList.map { items -> items.isEmpty() }

    override fun onScreenChanged() {
        // This reload is not forced, unlike the one in clearError.
        loadContacts(false)
    }

    override fun clearError() {
        // Runs before the forced reload, so the failed state is cleared before new results arrive.
        failed.value = false
        loadContacts(forceRefresh = true)
    }

    override fun onCleared() {
        super.onCleared()
        _contactList.removeObserver(contactsObserver)
    }

    /**
     * Every entry whose name contains "email" starts its own send intent, so two such entries
     * launch two intents. The match is case-sensitive.
     */
    fun openEmails(contactTypes: List<ContactType>) {
        for (contact in contactTypes) {
            if (contact.name.contains("email")) {
                CommonIntentsUtils.sendEmail(contact.value)
            }
        }
    }

    fun dialPhones(contactTypes: List<ContactType>) {
        for (contact in contactTypes) {
            if (contact.name.contains("phone")) {
                CommonIntentsUtils.openPhoneDialer(contact.value)
            }
        }
    }

    /**
     * Uses the same contains test as openEmails, so this is true exactly when openEmails would
     * act.
     */
    fun hasEmails(contactTypes: List<ContactType>): Boolean = contactTypes.any { it.name.contains("email") }

    fun hasPhones(contactTypes: List<ContactType>): Boolean = contactTypes.any { it.name.contains("phone") }

    /**
     * Any type other than "person" gets the department title.
     */
    fun getTitle(type: String): Int = when (type) {
        "person" -> R.string.contacts_card_persons_title
        else -> R.string.contacts_card_department_title
    }

    fun isDepartment(contact: Contact) = contact.type == "department"

    /**
     * Departments count as incomplete whatever their name.
     */
    fun isIncomplete(contact: Contact) = contact.name.isEmpty() || isDepartment(contact)

    fun createAvatar(contact: Contact): Drawable {
        val contactAbbreviation = when {
            // Abbreviations are cut to three characters, so "ABCDE" becomes "ABC".
            contact.abbreviation?.isNotEmpty() == true && contact.abbreviation.length > 3 -> StringBuilder(contact.abbreviation.substring(0, 3))
            contact.abbreviation?.isNotEmpty() == true -> StringBuilder(contact.abbreviation)
            contact.name.isNotEmpty() -> {
                // The first character is uppercased, then every later uppercase character is
                // appended, e.g. "ab Cd" gives "AC" and "Jan Jansen" gives "JJ". With no abbreviation and an empty name the avatar has
                // no text.
                val sb = StringBuilder(contact.name.substring(0, 1).uppercase(Locale.getDefault()))
                // Find all capital letters in the name to use for avatar
                contact.name.forEachIndexed { index, char ->
                    if (index > 0 && char.isUpperCase())
                        sb.append(contact.name.substring(index, index + 1))
                }

                sb
            }
            else -> StringBuilder()
        }

        // Create the avatar
        val generator = TextDrawable.builder()
                .beginConfig()
                .bold()
                .fontSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size))
                .useFont(AppFonts.robotoSlabRegular)
                .endConfig()

        // Every avatar shares the font, size and default blue colour, and only its text differs.
        return generator.buildRound(contactAbbreviation.toString(), ResourceUtils.getColor(R.color.default_blue))
    }

    val placeholderText: LiveData<Int>
        get() = combine(servedFromCache, _contactList, visible) { servedFromCache, contacts, visible ->
            when {
                // Offline with no contacts takes priority, so the cache message shows only when
                // the view is visible or contacts exist.
                !visible!! && (contacts == null || contacts.isEmpty()) -> R.string.fragment_my_contacts_placeholder_no_internet
                servedFromCache == true -> R.string.fragment_my_contacts_unable_to_retrieve_data
                else -> R.string.fragment_my_contacts_placeholder_no_data_found
            }
        }
}
