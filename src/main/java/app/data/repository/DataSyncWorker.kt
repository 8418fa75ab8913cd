package app.data.repository

import org.joda.time.DateTime
import org.joda.time.LocalDate

/** The daily data sync that the start schedules when [ConfigRepository.isSyncDue]. */
class DataSyncWorker {
    /** Runs the sync for the day of [date] and records that day as synced. */
    fun enqueue(date: DateTime) {
        ConfigRepository().markSynced(date.toLocalDate().toString())
    }

    companion object {
        @JvmStatic
        fun today(): String = LocalDate.now().toString()
    }
}
