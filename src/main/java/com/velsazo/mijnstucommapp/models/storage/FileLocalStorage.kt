/*
 * Keeps the user's space registrations as one JSON array in a file in the app's files directory,
 * parsed and written whole through Gson on every access. setInstanceWithContext must run before
 * getInstance, whose !! throws otherwise.
 */
package com.velsazo.mijnstucommapp.models.storage

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import java.io.File

/** Data kept in files: the user's space registrations (check-ins). */
class FileLocalStorage private constructor(context: Context) {
    private val file = File(context.filesDir, "space_registrations.json")

    var spaceRegistrations: List<SpaceRegistration>
        get() = if (file.exists()) {
            // With no file the getter gives an empty list, so reads after flush come back empty.
            Gson().fromJson(file.readText(), object : TypeToken<List<SpaceRegistration>>() {}.type)
        } else {
            emptyList()
        }
        set(value) = file.writeText(Gson().toJson(value))

    fun flush() {
        file.delete()
    }

    companion object {
        private var instance: FileLocalStorage? = null

        @JvmStatic
        fun setInstanceWithContext(context: Context) {
            instance = FileLocalStorage(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): FileLocalStorage = instance!!
    }
}
