package app.util

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/** Date helpers on Joda time: the clock, ISO parsing and relative-day checks. */
object DateUtils {
    @JvmStatic
    fun now(): DateTime = DateTime.now()

    /** An ISO date-time (or date) string as a DateTime, or null when empty or unreadable. */
    @JvmStatic
    fun parseDateTime(text: String?): DateTime? =
        parseWith(ISODateTimeFormat.dateTimeParser().withOffsetParsed(), text)

    /** The whole day of an ISO date (or date-time), or null when unreadable. */
    @JvmStatic
    fun getDateInterval(text: String?): DateInterval? =
        parseDateTime(text)?.withTimeAtStartOfDay()?.let { DateInterval(it, it.plusDays(1)) }

    /** The date that stands in for a missing one: the start of the epoch. */
    @JvmStatic
    fun defaultDateTime(): DateTime = DateTime(0L)

    /** A time stamp without zone is read as UTC. */
    @JvmStatic
    fun parseTimeStampInUtc(text: String?): DateTime? =
        parseWith(ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.UTC), text)

    private fun parseWith(parser: DateTimeFormatter, text: String?): DateTime? {
        if (text.isNullOrEmpty()) return null
        return try {
            parser.parseDateTime(text)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    private fun daysFromToday(dateTime: DateTime): Int =
        org.joda.time.Days.daysBetween(LocalDate.now(), LocalDate(dateTime, DateTimeZone.getDefault())).days

    @JvmStatic
    fun isToday(dateTime: DateTime?): Boolean = dateTime != null && daysFromToday(dateTime) == 0

    /** True for a day before today. */
    @JvmStatic
    fun isPastDay(dateTime: DateTime): Boolean = daysFromToday(dateTime) < 0

    @JvmStatic
    fun isTomorrow(dateTime: DateTime): Boolean = daysFromToday(dateTime) == 1

    @JvmStatic
    fun isYesterday(dateTime: DateTime): Boolean = daysFromToday(dateTime) == -1

    private fun weekStart(date: LocalDate): LocalDate = date.withDayOfWeek(DateTimeConstants.MONDAY)

    private fun weeksFromThisWeek(dateTime: DateTime): Int {
        val days = org.joda.time.Days.daysBetween(weekStart(LocalDate.now()), weekStart(LocalDate(dateTime, DateTimeZone.getDefault()))).days
        return days / 7
    }

    @JvmStatic
    fun isThisWeek(dateTime: DateTime): Boolean = weeksFromThisWeek(dateTime) == 0

    @JvmStatic
    fun isNextWeek(dateTime: DateTime): Boolean = weeksFromThisWeek(dateTime) == 1

    @JvmStatic
    fun isLastWeek(dateTime: DateTime): Boolean = weeksFromThisWeek(dateTime) == -1

    /** Day words (today, tomorrow, yesterday) are written in lower case inside a sentence. */
    @JvmStatic
    fun shouldLowercase(dateTime: DateTime): Boolean =
        isToday(dateTime) || isTomorrow(dateTime) || isYesterday(dateTime)

    /** The first and last day of the date's week, which starts on firstDayOfWeek (as Calendar counts: 1 Sunday, 2 Monday ...). */
    @JvmStatic
    fun getWeekBounds(dateTime: DateTime?, firstDayOfWeek: Int): Pair<DateTime?, DateTime?>? {
        if (dateTime == null) return null
        val start = (firstDayOfWeek + 5) % 7 + 1 // as Joda counts: 1 Monday ... 7 Sunday
        val day = dateTime.withTimeAtStartOfDay()
        val first = day.minusDays((day.dayOfWeek - start + 7) % 7)
        return Pair(first, first.plusDays(6))
    }

    /** An ISO date-time as "d-M-yyyy HH:mm"; other text as it is, null as "". */
    @JvmStatic
    fun format(text: String?): String =
        parseDateTime(text)?.toString("d-M-yyyy HH:mm") ?: text.orEmpty()

    /** The object itself, for callers that read it as an instance. */
    @JvmStatic
    val instance: DateUtils get() = this

    /** Milliseconds since the epoch, e.g. to name a file. */
    fun getTimestamp(): Long = System.currentTimeMillis()
}

/** A period from [start] up to [end]; current while now lies inside it. */
class DateInterval(val start: DateTime, val end: DateTime) {
    val isCurrent: Boolean
        get() = !start.isAfterNow && end.isAfterNow
}
