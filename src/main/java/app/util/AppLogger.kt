package app.util

import android.util.Log

/** Tagged debug messages to the Android log. */
object AppLogger {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
