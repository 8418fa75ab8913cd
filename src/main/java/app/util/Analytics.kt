package app.util

import android.os.Bundle
import android.util.Log

/** Usage analytics: screen views and events, written to the log while tracking is on. */
object Analytics {
    private const val TAG = "Analytics"
    private var trackingEnabled = true

    @JvmStatic
    fun enableTracking(enabled: Boolean) {
        trackingEnabled = enabled
    }

    @JvmStatic
    fun trackAppStart() = logEvent("app_start", Bundle())

    @JvmStatic
    fun logScreenView(className: String, screenName: CharSequence) {
        if (trackingEnabled) Log.i(TAG, "screen $screenName ($className)")
    }

    @JvmStatic
    fun sendScreenView(className: String, screenName: String) = logScreenView(className, screenName)

    @JvmStatic
    fun logEvent(name: String, parameters: Bundle) {
        if (trackingEnabled) Log.i(TAG, "event $name $parameters")
    }

    @JvmStatic
    fun trackEvent(name: String) = logEvent(name, Bundle())
}
