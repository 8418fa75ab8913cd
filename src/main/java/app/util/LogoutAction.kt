package app.util

import android.content.Context

/** Logs the user out, then runs the given runnable. */
interface LogoutAction {
    fun logout(runnable: Runnable?, context: Context)
}
