package app.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * Base of the utility objects: gives them the application context, its resources and strings.
 * The Application sets [appContext] before anything else runs.
 */
open class BaseAppUtils {
    val context: Context
        get() = appContext

    val resources: Resources
        get() = appContext.resources

    fun getString(@StringRes id: Int): String = appContext.getString(id)

    fun logError(message: String, throwable: Throwable) = Logger.logError(message, throwable)

    companion object {
        lateinit var appContext: Context

        fun getContext(): Context = appContext

        fun getResources(): Resources = appContext.resources
    }
}
