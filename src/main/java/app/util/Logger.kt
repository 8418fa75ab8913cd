package app.util

import android.util.Log

/** The app's one logger: errors, screen views and tagged messages go to the Android log. */
object Logger {
    private const val TAG = "StudentApp"

    @JvmStatic
    fun logError(message: String?, throwable: Throwable?) {
        Log.e(TAG, message ?: "", throwable)
    }

    @JvmStatic
    fun error(message: String?, throwable: Throwable?) = logError(message, throwable)

    @JvmStatic
    fun logScreen(screenName: String) {
        Log.i(TAG, "screen: $screenName")
    }

    @JvmStatic
    fun log(tag: LogTag, message: String) {
        Log.d(TAG, "${tag.name}: $message")
    }
}

/** Areas that tagged log messages belong to. */
enum class LogTag {
    LOGIN,
    TIMETABLE_CALENDAR_MONTH,
    DASHBOARD
}
