/*
 * Removes a registration by writing back to the shared FileLocalStorage instance a filtered copy
 * of its stored list.
 */
package app.data.repository

import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage

/** The space registrations kept on the device. */
class SpaceRegistrationRepository {
    fun remove(registration: SpaceRegistration) {
        val storage = FileLocalStorage.getInstance()
        // Matches on id only, so every entry with that id is dropped.
        storage.spaceRegistrations = storage.spaceRegistrations.filter { it.id != registration.id }
    }
}
