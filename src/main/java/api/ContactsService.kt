package api

import com.velsazo.mijnstucommapp.models.contacts.Contact
import network.NetworkCall
import retrofit2.http.GET

/** The user's contact persons and departments (EXPLORER backend). */
interface ContactsService {
    @GET("contacts")
    fun getContacts(): NetworkCall<List<Contact>>
}
