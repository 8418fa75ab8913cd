package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_enter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.util.PassCodeUtils

/**
 * The passcode lock's background and foreground hooks, registered by the Application: when the
 * last screen of the app stops, the app is locked and the time noted; when a screen starts again
 * and the lock is required (a passcode is set and the reset time has passed), the start-up lock
 * takes the place of the app's screens. A cold start is left to the splash screen.
 */
class PassCodeLock : Application.ActivityLifecycleCallbacks {
    private var startedScreens = 0
    private var inBackground = false

    override fun onActivityStarted(activity: Activity) {
        if (startedScreens++ == 0 && inBackground) {
            inBackground = false
            if (activity !is PassCodeStartupActivity && PassCodeUtils.isLockRequired()) {
                activity.startActivity(
                    Intent(activity, PassCodeStartupActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedScreens == 0 && !activity.isChangingConfigurations) {
            inBackground = true
            PassCodeUtils.lockApp()
            PassCodeUtils.storeLeaveTime()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
