package app.data.repository

import android.os.SystemClock

/** Measures the start-up: [start] marks its beginning, [elapsedMillis] tells how long it has taken. */
class StartupTimer {
    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
    }

    fun elapsedMillis(): Long = SystemClock.elapsedRealtime() - startedAt
}
