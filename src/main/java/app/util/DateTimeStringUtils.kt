/*
 * Turns Joda-Time DateTime values and timestamp strings into user-facing text: relative labels
 * such as today or a few days ago, hours or minutes ago, week labels, month and year names, and
 * from–till ranges. Most entry points accept nulls, log through logError with a fresh
 * NullPointerException and return an empty string instead of throwing. The composite methods build
 * on two helpers: getDateString puts the word for today, tomorrow or yesterday in place of a date,
 * and getTimeIndication gives HH:mm. The composites then fill string resources through a Context.
 * Most formatting converts to DateTimeZone.getDefault(), which is read on each call, so output
 * follows zone changes while the app runs.
 */
package app.util

import android.content.Context
import com.velsazo.deltion.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatterBuilder
import java.util.Locale

/**
 * Holds no state apart from two constants, so any method can be called on its own in any order.
 */
object DateTimeStringUtils : BaseAppUtils() {

    /**
     * Describes [dateTime] relative to today: today, yesterday or a few days ago at a time,
     * otherwise the full date at a time.
     */
    fun getDateTimeWithDaysAgo(dateTime: DateTime?, context: Context?): String {
        return if (dateTime == null || context == null) {
            logError(CLASS_NAME + "_getStringFromDateTimeWithDaysAgo() - dateTime == null || context == null", NullPointerException())
            ""
        } else {
            // Converting to the default zone first makes both the HH:mm part and the day count
            // below use local calendar days, not the zone the value arrived in.
            val newDate = dateTime.withZone(DateTimeZone.getDefault())

            val timeIndication = DateTimeStringUtils.formatDate(newDate, TIME_PATTERN)
            // Days.daysBetween counts whole days from the event's local date to today's, so past
            // dates are positive. Example: event on the 3rd, today the 5th gives 2, which takes
            // the days-ago branch. Future dates give negative counts and fall through to the
            // full-date branch.
            val days = Days.daysBetween(LocalDate(newDate), LocalDate(DateUtils.now(), DateTimeZone.getDefault()))


            val daysNr = days.days

            when {
                daysNr == 0 -> context.getString(R.string.today_at, timeIndication)
                daysNr == 1 -> context.getString(R.string.yesterday_at, timeIndication)
                // The range is 2 to 6 inclusive. Seven or more days ago is shown as the full d
                // MMMM yyyy date with the time.
                daysNr >= 2 && daysNr < 7 -> context.getString(R.string.days_ago_at, daysNr.toString(), timeIndication)
                else -> context.getString(R.string.date_at, DateTimeStringUtils.formatDate(newDate, "d MMMM yyyy"), timeIndication)
            }
        }
    }

    // Recent times are shown as hours or minutes ago, everything else as date with time.
    fun getTimeAgoString(dateTime: DateTime?): String {
        // This method takes no Context parameter and reads BaseAppUtils.getContext() instead,
        // returning empty and logging when that is null.
        return if (dateTime == null || BaseAppUtils.getContext() == null) {
            logError(CLASS_NAME + "_getStringFromDateTimeWithTimeAgo() - dateTime == null || context == null", NullPointerException())
            ""
        } else {
            val now = DateTime()

            // Holds for moments less than a day ago and for every future moment. Only the hours and
            // minutes fields of the period are checked below, not total durations.
            if (dateTime.isAfter(now.minusDays(1))) {
                // The Period splits the gap into fields. A past moment 3 h 20 min ago gives hours
                // 3 and minutes 20. For a future moment the fields are negative, so neither check
                // below passes.
                val period = Period(dateTime, now)
                // printZeroNever keeps a zero field out of the output. Each branch below finishes
                // the builder by appending one field and its localized suffix.
                val timeAgoFormatter = PeriodFormatterBuilder()
                        .printZeroNever()

                when {
                    // Only the hour field is printed, so 3 h 20 min ago reads as 3 with the
                    // hours-ago text and the minutes are dropped.
                    period.hours > 0 -> {
                        timeAgoFormatter
                                .appendHours()
                                .appendSuffix(" " + BaseAppUtils.getContext().getString(R.string.hours_ago)).toFormatter()
                                .print(period)
                    }
                    // Reached only when the hour field is zero. For example, 45 min ago prints 45
                    // with the minutes-ago text.
                    period.minutes > 0 -> {
                        timeAgoFormatter
                                .appendMinutes()
                                .appendSuffix(" " + BaseAppUtils.getContext().getString(R.string.minutes_ago)).toFormatter()
                                .print(period)
                    }
                    else -> {
                        // Under one minute ago, or any future moment, falls back to the
                        // date-with-time text.
                        getDateTimeWithDayAndTimeIndicator(dateTime)
                    }
                }
            } else {
                // A full day or more ago.
                getDateTimeWithDayAndTimeIndicator(dateTime)

            }
        }
    }

    /**
     * Fills date_at with getDateString's word-or-date and the HH:mm time. Unlike
     * getDateTimeWithDaysAgo, only today, tomorrow and yesterday get words; every other day shows
     * d MMMM yyyy.
     */
    fun getDateTimeWithDayAndTimeIndicator(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError(CLASS_NAME + "_getStringForDateTimeWithDayAndTimeIndicator() - dateTime == null", NullPointerException())
            ""
        } else {
            BaseAppUtils.getContext().getString(R.string.date_at,
                    DateTimeStringUtils.getDateString(dateTime, BaseAppUtils.getContext()),
                    DateTimeStringUtils.getTimeIndication(dateTime))
        }
    }

    /**
     * Returns a day label only, with no time. With the flag set, yesterday, today and tomorrow are
     * checked before the weekday name; otherwise the default-locale weekday name is always
     * returned with its first character uppercased.
     */
    @JvmStatic
    fun getDateTimeWithOptionalDayIndicator(dateTime: DateTime?, showTodayIndicatorAndTomorrowIndicator: Boolean, context: Context?): String {
        return if (dateTime == null || context == null) {
            logError(CLASS_NAME + "_getStringForDateTimeWithOptionalDayIndicator() - dateTime == null || context == null", NullPointerException())
            ""
        } else {
            if (showTodayIndicatorAndTomorrowIndicator) {
                when {
                    DateUtils.isYesterday(dateTime) -> context.getString(R.string.yesterday)
                    DateUtils.isToday(dateTime) -> context.getString(R.string.today)
                    DateUtils.isTomorrow(dateTime) -> context.getString(R.string.tomorrow)
                    else -> {
                        val stringDay = dateTime.dayOfWeek().getAsText(Locale.getDefault())
                        // Uppercasing with Locale.ROOT keeps locale-specific case rules from
                        // altering that first letter.
                        stringDay.substring(0, 1).uppercase(Locale.ROOT) + stringDay.substring(1)
                    }
                }
            } else {
                val stringDay = dateTime.dayOfWeek().getAsText(Locale.getDefault())
                stringDay.substring(0, 1).uppercase(Locale.ROOT) + stringDay.substring(1)
            }
        }
    }

    /**
     * @return String (d MMMM yyyy)
     */
    fun getDateStringFromDateTime(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError(CLASS_NAME + "_getStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else {
            // This formatter gets no zone, so the date prints in the zone carried by dateTime
            // itself, unlike formatFullDate, which converts to the default zone.
            DateTimeFormat.forPattern("d MMMM yyyy").print(dateTime)
        }
    }

    @JvmStatic
    fun getSingleDayString(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError(CLASS_NAME + "_getSingleDayStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else {
            // Delegates to formatFullDate, which converts to the default zone before printing d
            // MMMM yyyy.
            formatFullDate(dateTime)
        }
    }

    /**
     * Builds a one-day range: the date of from, then the HH:mm of from and the HH:mm of to. The
     * date of to is never shown, so the text reads correctly only when both fall on one day;
     * getDateTimeToDateTime calls it only in that case.
     */
    fun getSingleDayFormatWithFromToTime2(from: DateTime?, to: DateTime?, context: Context?): String {
        return if (from == null || to == null || context == null) {
            logError(CLASS_NAME + "getSingleDayFormatWithFromToTime() - startDate == null or endDate == null", NullPointerException())
            ""
        } else {
            context.getString(R.string.date_from_time_till_time,
                    DateTimeStringUtils.getDateString(from, context),
                    DateTimeStringUtils.getTimeIndication(from),
                    DateTimeStringUtils.getTimeIndication(to))
        }
    }

    /**
     * @return String (MMMM)
     */
    @JvmStatic
    fun getMonthString(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError(CLASS_NAME + "_getMonthStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else {
            // Setting the zone before printing puts a moment near midnight in the local month.
            val formatter = DateTimeFormat.forPattern("MMMM").withZone(DateTimeZone.getDefault())
            val month = formatter.print(dateTime)
            // Capitalizes only the first character; the rest keeps the formatter's casing.
            month.substring(0, 1).uppercase(Locale.ROOT) + month.substring(1)
        }
    }

    fun getMonthAndYearString(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError(CLASS_NAME + "_getMonthAndYearStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else {
            val formatter = DateTimeFormat.forPattern("MMMM yyyy").withZone(DateTimeZone.getDefault())
            val month = formatter.print(dateTime)
            // With MMMM yyyy the first character belongs to the month, so only the month name is
            // capitalized.
            month.substring(0, 1).uppercase(Locale.ROOT) + month.substring(1)
        }
    }

    fun getDateTimeToDateTime(from: DateTime?, to: DateTime?, context: Context?): String {
        return if (from == null || to == null || context == null) {
            logError(CLASS_NAME + "_getDateTimeToDateTime() - from == null or to == null", NullPointerException())
            ""
        } else {
            // withTimeAtStartOfDay compares calendar days, each in its value's own zone. Equal
            // days take the shorter one-date form.
            if (from.withTimeAtStartOfDay() == to.withTimeAtStartOfDay()) {
                getSingleDayFormatWithFromToTime2(from, to, context)
            } else {
                val toDateTimeString = getDateString(to, context)
                // Only the end date goes through DateUtils.shouldLowercase, which decides whether
                // its first letter is lowercased; the start date keeps its case.
                val toLowercaseTimeString = if (DateUtils.shouldLowercase(to)) lowercaseFirstChar(toDateTimeString) else toDateTimeString
                context.getString(R.string.date_at_time_till_date_at_time,
                        getDateString(from, context),
                        getTimeIndication(from),
                        toLowercaseTimeString,
                        getTimeIndication(to))
            }
        }
    }

    fun getTimeTillTime(from: DateTime?, to: DateTime?, context: Context?): String {
        return if (from == null || to == null || context == null) {
            ""
        } else {
            // The second date always has its first character lowercased here, with no
            // DateUtils.shouldLowercase check.
            val newPlaceholder = StringBuilder(getDateString(to, context)).apply { setCharAt(0, this[0].lowercaseChar()) }.toString()
            context.getString(R.string.time_till_time, getDateString(from, context), newPlaceholder)
        }
    }

    fun getFromDateTimeAndTime(date: DateTime?): String {
        return if (date == null) {
            logError(CLASS_NAME + "_getFromDateTimeAndTime() - date == null", NullPointerException())
            ""
        } else {
            // Without a Context parameter, this method uses the context inherited from
            // BaseAppUtils.
            val lowercaseStringIfNeeded = if (DateUtils.shouldLowercase(date)) lowercaseFirstChar(getDateString(date, context)) else getDateString(date, context)
            // Unlike the other composites, the resource is read through ResourceUtils and filled
            // with String.format.
            String.format(ResourceUtils.getString(R.string.from_date_at_time), lowercaseStringIfNeeded, getTimeIndication(date))
        }
    }

    //////////////////////////////  HELPER FUNCTIONS  ////////////////////////////////

    fun getDateString(dateTime: DateTime?, context: Context?): String {
        // Returns empty without logging when either argument is null. Dates other than today,
        // tomorrow and yesterday print as d MMMM yyyy in the default zone.
        return if (dateTime == null || context == null) "" else when {
            DateUtils.isToday(dateTime) -> context.getString(R.string.today)
            DateUtils.isTomorrow(dateTime) -> context.getString(R.string.tomorrow)
            DateUtils.isYesterday(dateTime) -> context.getString(R.string.yesterday)
            else -> DateTimeFormat.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault()).print(dateTime)
        }
    }

    fun getTimeIndication(dateTime: DateTime?): String {
        // A null value yields - rather than an empty string.
        return if (dateTime == null) "-" else {
            dateTime.withZone(DateTimeZone.getDefault()).toString("HH:mm")
        }
    }

    /**
     * Used by getDateTimeWithDaysAgo and getTimeString; getTimeIndication writes the same pattern
     * inline.
     */
    private const val TIME_PATTERN = "HH:mm"

    /**
     * Prefix of every log message written by this object.
     */
    private const val CLASS_NAME = "DateTimeStringUtils"

    fun lowercaseFirstChar(dateString: String?): String {
        // Empty input is logged and returns empty before position 0 is read.
        return if (dateString.isNullOrEmpty()) {
            logError(CLASS_NAME + "_getDate() - dateString == null || isEmpty()", NullPointerException())
            ""
        } else {
            // Only the first character changes, e.g. Tomorrow becomes tomorrow; the rest is copied
            // as it is.
            StringBuilder(dateString).apply { setCharAt(0, this[0].lowercaseChar()) }.toString()
        }
    }

    /**
     * A null dateTime or a null or empty pattern is logged and returns empty. An invalid pattern
     * is not caught here, so the IllegalArgumentException from forPattern reaches the caller.
     */
    fun formatDate(dateTime: DateTime?, pattern: String?): String {
        if (dateTime == null) {
            logError(CLASS_NAME + "_getDate() - dateTime == null", NullPointerException())
            return ""
        }

        if (pattern.isNullOrEmpty()) {
            logError(CLASS_NAME + "_getDate() - pattern == null || isEmpty()", NullPointerException())
            return ""
        }

        val formatter = DateTimeFormat.forPattern(pattern)
        return formatter.withZone(DateTimeZone.getDefault()).print(dateTime)
    }

    @JvmStatic
    fun getYearString(dateTime: DateTime?): String {
        return if (dateTime == null) {
            logError(CLASS_NAME + "_getYearStringFromDateTime() - dateTime == null", NullPointerException())
            ""
        } else {
            val formatter = DateTimeFormat.forPattern("yyyy")
            formatter.withZone(DateTimeZone.getDefault()).print(dateTime)
        }
    }

    @JvmStatic
    fun getWeekDateStringForTimetable(dateTime: DateTime?, context: Context?): String {
        return if (dateTime == null || context == null) {
            logError(CLASS_NAME + "_getWeekDateStringForTimetable() - dateTime == null || context == null", NullPointerException())
            ""
        } else {
            when {
                // The three DateUtils checks are tried in order. If none matches, the label uses
                // Joda's ISO week-of-weekyear number.
                DateUtils.isThisWeek(dateTime) -> context.getString(R.string.this_week)
                DateUtils.isNextWeek(dateTime) -> context.getString(R.string.next_week)
                DateUtils.isLastWeek(dateTime) -> context.getString(R.string.last_week)
                else -> context.getString(R.string.week_number, dateTime.weekOfWeekyear.toString())
            }
        }
    }

    /**
     * Builds the same text as getFromToDatePeriod but with the talkback until resource for screen
     * readers. It takes no Context and uses the inherited context.
     */
    @JvmStatic
    fun getFromToDatePeriodTalkback(dateTime: DateTime, nrOfDays: Int): String {
        // The bounds pair from DateUtils.getWeekBounds can be null as a whole or on either side;
        // each case is logged and gives an empty string.
        val firstAndLastDayOfWeek = DateUtils.getWeekBounds(dateTime, nrOfDays)
        return if (firstAndLastDayOfWeek == null) {
            logError(CLASS_NAME + "_getFromToDatePeriod() - firstAndLastDayOfWeek == null || context == null", NullPointerException())
            ""
        } else {
            val firstDayOfWeek: DateTime? = firstAndLastDayOfWeek.first
            val lastDayOfWeek: DateTime? = firstAndLastDayOfWeek.second

            when {
                firstDayOfWeek == null || lastDayOfWeek == null -> {
                    logError(CLASS_NAME + "_getFromToDatePeriod() - firstDayOfWeek or lastDayOfWeek == null", NullPointerException())
                    ""
                }
                else -> {
                    // The start omits its month when both ends share the month, and omits its year
                    // when both share the year. The end always carries day, month name and year.
                    val sameYear = firstDayOfWeek.year == lastDayOfWeek.year
                    val sameMonth = firstDayOfWeek.monthOfYear == lastDayOfWeek.monthOfYear
                    firstDayOfWeek.dayOfMonth.toString() + (if (sameMonth) "" else " ${getMonthName(firstDayOfWeek)}") +
                            (if (sameYear) "" else ", ${firstDayOfWeek.year}") + " " +
                            context.getString(R.string.time_until_and_with_talkback) + " " +
                            "${lastDayOfWeek.dayOfMonth} ${getMonthName(lastDayOfWeek)}, ${lastDayOfWeek.year}"
                }
            }
        }
    }

    @JvmStatic
    fun getFromToDatePeriod(dateTime: DateTime?, nrOfDays: Int, context: Context?): String {
        val firstAndLastDayOfWeek = DateUtils.getWeekBounds(dateTime, nrOfDays)
        return if (firstAndLastDayOfWeek == null || context == null) {
            logError(CLASS_NAME + "_getFromToDatePeriod() - firstAndLastDayOfWeek == null || context == null", NullPointerException())
            ""
        } else {
            val firstDayOfWeek: DateTime? = firstAndLastDayOfWeek.first
            val lastDayOfWeek: DateTime? = firstAndLastDayOfWeek.second

            when {
                firstDayOfWeek == null || lastDayOfWeek == null -> {
                    logError(CLASS_NAME + "_getFromToDatePeriod() - firstDayOfWeek or lastDayOfWeek == null", NullPointerException())
                    ""
                }
                else -> {
                    val sameYear = firstDayOfWeek.year == lastDayOfWeek.year
                    val sameMonth = firstDayOfWeek.monthOfYear == lastDayOfWeek.monthOfYear
                    // Example: days 3 and 9 of one month and year print 3, the until text, then 9
                    // with the month name and year. Days 28 and 6 across a month boundary add the
                    // month name after 28.
                    firstDayOfWeek.dayOfMonth.toString() + (if (sameMonth) "" else " " + getMonthName(firstDayOfWeek)) +
                            (if (sameYear) "" else ", ${firstDayOfWeek.year}") + " " +
                            context.getString(R.string.time_until_and_with) + " " +
                            "${lastDayOfWeek.dayOfMonth} ${getMonthName(lastDayOfWeek)}, ${lastDayOfWeek.year}"
                }
            }
        }
    }

    fun getMonthName(dateTime: DateTime?): String {
        // Prints the month name alone in the default zone with the locale's own casing, unlike
        // getMonthString, which capitalizes it.
        return DateTimeFormat.forPattern("MMMM").withZone(DateTimeZone.getDefault()).print(dateTime)
    }

    fun getTillDateAtTime(dateTime: DateTime?, context: Context?): String {
        return if (dateTime == null || context == null) {
            ""
        } else {
            // The date's first letter is lowercased only when DateUtils.shouldLowercase(dateTime)
            // is true.
            val untilDateStringMightBeLowercased = if (DateUtils.shouldLowercase(dateTime)) {
                lowercaseFirstChar(getDateString(dateTime, context))
            } else {
                getDateString(dateTime, context)
            }
            context.getString(R.string.till_date_at_time, untilDateStringMightBeLowercased, getTimeIndication(dateTime))
        }
    }

    fun getRoomAvailabilityDateTime(start: DateTime?, end: DateTime?, context: Context?): String {
        return when {
            start == null || end == null || context == null -> ""
            // On the same calendar day, with each value in its own zone, the shorter one-date
            // time-range form is used.
            start.withTimeAtStartOfDay() == end.withTimeAtStartOfDay() -> {
                getRoomAvailabilityTimeRange(start, end, context)
            }
            else -> {
                val startDateTimeString = getDateString(start, context)
                // Each side's first letter is lowercased on its own DateUtils.shouldLowercase
                // result.
                val startDateTimeCasedString = if (DateUtils.shouldLowercase(start)) lowercaseFirstChar(startDateTimeString) else startDateTimeString
                val endDateTimeString = getDateString(end, context)
                val endDateTimeCasedString = if (DateUtils.shouldLowercase(end)) lowercaseFirstChar(endDateTimeString) else endDateTimeString
                context.getString(R.string.room_availability_date_from_time_till_date_at_time,
                        startDateTimeCasedString,
                        getTimeIndication(start),
                        endDateTimeCasedString,
                        getTimeIndication(end))
            }
        }
    }

    /**
     * Only the date of start is shown; end contributes just its HH:mm.
     */
    fun getRoomAvailabilityTimeRange(start: DateTime?, end: DateTime?, context: Context?): String {
        return when {
            start == null || end == null || context == null -> ""
            else -> {
                context.getString(R.string.room_availability_date_from_time_till_time,
                        getDateString(start, context),
                        getTimeIndication(start),
                        getTimeIndication(end))
            }
        }
    }

    /**
     * Parses the text as UTC through DateUtils.parseTimeStampInUtc and reprints it in the default
     * zone with outputFormat. Example: 22:30 UTC with HH:mm prints 00:30 on a device two hours
     * ahead of UTC.
     */
    fun convertTimeStamp(inputTimeStamp: String?, outputFormat: String?): String {
        return when {
            inputTimeStamp.isNullOrEmpty() || outputFormat.isNullOrEmpty() -> {
                logError(CLASS_NAME + "_timeStampConverter() - inputTimeStamp or outputFormat is null or empty", NullPointerException())
                ""
            }
            else -> {
                val formatter = DateTimeFormat.forPattern(outputFormat)
                formatter.withZone(DateTimeZone.getDefault()).print(DateUtils.parseTimeStampInUtc(inputTimeStamp))
            }

        }
    }

    fun formatDateString(timeStamp: String?): String {
        return when {
            // Empty input returns empty without logging. Otherwise the text is parsed as UTC and
            // formatted as d MMMM yyyy through formatDate, which logs a null parse result.
            timeStamp.isNullOrEmpty() -> ""
            else -> formatDate(DateUtils.parseTimeStampInUtc(timeStamp), "d MMMM yyyy")
        }
    }

    fun getTimeString(dateTime: DateTime?): String {
        // Gives the same HH:mm as getTimeIndication, but null gives an empty string and a logged
        // error instead of -.
        return formatDate(dateTime, TIME_PATTERN)
    }

    /**
     * Non-null counterpart of getDateStringFromDateTime that converts to the default zone before
     * printing.
     */
    private fun formatFullDate(dateTime: DateTime): String {
        val formatter = DateTimeFormat.forPattern("d MMMM yyyy")
        return formatter.withZone(DateTimeZone.getDefault()).print(dateTime)
    }
}
