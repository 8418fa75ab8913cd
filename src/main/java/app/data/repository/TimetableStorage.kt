package app.data.repository

import org.joda.time.LocalDate

/** A local storage operation, run by execute() as the callers do. */
fun interface LocalCall {
    fun execute()
}

/**
 * The timetable data the app keeps between loads: events per period (from, through) and the
 * options per subscription. Cleared when subscriptions or options change.
 */
object TimetableStorage {
    private class Period(val from: LocalDate, val through: LocalDate, val data: Any)

    private val periods = HashMap<String, Period>()
    private val options = HashMap<String, Any>()

    @Synchronized
    fun <T> getPeriod(kind: String, from: LocalDate, through: LocalDate): T? {
        @Suppress("UNCHECKED_CAST")
        return periods["$kind $from $through"]?.data as T?
    }

    @Synchronized
    fun putPeriod(kind: String, from: LocalDate, through: LocalDate, data: Any) {
        periods["$kind $from $through"] = Period(from, through, data)
    }

    @Synchronized
    fun <T> getOptions(subscriptionId: String): T? {
        @Suppress("UNCHECKED_CAST")
        return options[subscriptionId] as T?
    }

    @Synchronized
    fun putOptions(subscriptionId: String, data: Any) {
        options[subscriptionId] = data
    }

    /** Drops every stored period. */
    fun clearTimetable() = LocalCall { synchronized(this) { periods.clear() } }

    /** Drops the periods that touch start..end (yyyy-MM-dd); a missing bound is open. */
    fun clearTimetableRange(start: String?, end: String?) = LocalCall {
        val from = start?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
        val through = end?.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
        synchronized(this) {
            periods.values.removeAll { (through == null || !it.from.isAfter(through)) && (from == null || !it.through.isBefore(from)) }
        }
    }

    /** Drops the stored options of a subscription, or of all when none is named. */
    fun clearTimetableOptions(subscriptionId: String?) = LocalCall {
        synchronized(this) { if (subscriptionId.isNullOrEmpty()) options.clear() else options.remove(subscriptionId) }
    }
}
