/*
 * Serves contacts through a MediatorLiveData that watches the request's own LiveData and rewrites
 * each value. A success is passed on and remembered, an error is replaced by the remembered list
 * when there is one, and anything else passes through unchanged. The remembered list belongs to
 * this instance, so a new repository has nothing to fall back on.
 */
package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import api.ContactsService
import app.data.repository.BaseViewModel
import app.di.ServiceLocator
import com.velsazo.mijnstucommapp.models.contacts.Contact
import network.NetworkResponse
import resource.Resource

/**
 * The user's contacts. When a request fails, the last contacts this repository loaded are served
 * again, marked as cached.
 */
class ContactsRepository : BaseViewModel() {
    /**
     * Null until a success arrives; a success whose data is null sets it back to null.
     */
    private var lastContacts: List<Contact>? = null

    fun fetchContacts(force: Boolean): LiveData<Resource<List<Contact>>> {
        val network = MutableLiveData<Resource<List<Contact>>>()
        val result = MediatorLiveData<Resource<List<Contact>>>()
        result.addSource(network) { resource ->
            val kept = lastContacts
            result.value = when {
                resource.isSuccess -> resource.also { lastContacts = it.data }
                // Example: a first call succeeds with 3 contacts and a later one fails. The screen
                // then gets a response resource holding those 3 with no error, so isSuccess is
                // true and isCached tells it apart.
                resource.isError && kept != null -> Resource(NetworkResponse(kept, null, null)).markCached()
                else -> resource
            }
        }
        // !force goes in as executeWithCache's third argument; the answers land in network, which
        // the mediator above rewrites.
        executeWithCache(ServiceLocator.getInstance().explorer(ContactsService::class.java).getContacts(), network, !force)
        return result
    }
}
