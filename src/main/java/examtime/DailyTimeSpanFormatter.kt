/*
 * Turns a start and end DateTime into a readable schedule string. It picks one of three layouts by
 * comparing their calendar dates: same day, same year or different years. Each layout has a
 * compact variant using the until-and-with string and a longer one using separate from and until
 * strings, all taken from the given Context. Dates and times print in the device's default time
 * zone with a day plus month name pattern and a 24-hour time pattern.
 */
package examtime

import android.content.Context
import app.util.BaseAppUtils
import app.util.ResourceUtils
import com.velsazo.deltion.R
import org.joda.time.format.DateTimeFormat as DateFormatter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object DailyTimeSpanFormatter : BaseAppUtils() {

    @JvmStatic
    fun formatDailyTimeSpan(dateTimeFrom: DateTime?, dateTimeTo: DateTime?, context: Context = ResourceUtils.getContext(), compact: Boolean = true): String {
        if (dateTimeFrom == null || dateTimeTo == null){
            logError("ExamDateTimeStringUtils_dateTimeToDailyTimeSpanDetailString() - " +
                    "dateTimeFrom == null || dateTimeTo == null, " +
                    "dateTimeFrom: $dateTimeFrom dateTimeTo: $dateTimeTo", NullPointerException())
            return ""
        }

        val dateFrom = dateTimeFrom.toLocalDate()
        val dateTo = dateTimeTo.toLocalDate()

        // Dates compare in each DateTime's own zone. Equal dates give one line: the date, the
        // start time, the until-and-with string and the end time, for example 09:00 through 11:00
        // after the date.
        return if (dateFrom == dateTo) {
            formatSameDay(dateTimeFrom, dateTimeTo, context, compact)
        } else if (dateFrom.year == dateTo.year) {
            formatRangeSameYear(dateTimeFrom, dateTimeTo, context, compact)
        } else{
            formatRangeAcrossYears(dateTimeFrom, dateTimeTo, context, compact)
        }
    }

    private fun formatRangeSameYear(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, compact: Boolean): String {
        val dateFormat = DateFormatter.forPattern("d MMMM",).withZone(DateTimeZone.getDefault())
        val timeFormat = DateFormatter.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        // Multi-day ranges produce two lines joined by trimMargin. The first is the date span,
        // with the start year printed once after the end date. The second holds the daily hours,
        // such as the daily string, 09:00, the until string and 17:00.
        return if (compact){
            """${dateFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until_and_with)} ${dateFormat.print(dateTimeTo)} ${dateTimeFrom.year().asText}
            |${context?.getString(R.string.time_daily)}, ${timeFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until_and_with)} ${timeFormat.print(dateTimeTo)}""".trimMargin()
        } else {
            """${dateFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until)} ${dateFormat.print(dateTimeTo)} ${dateTimeFrom.year().asText}
            |${context?.getString(R.string.time_daily)} ${context?.getString(R.string.time_from)} ${timeFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until)} ${timeFormat.print(dateTimeTo)}""".trimMargin()
        }

    }

    private fun formatRangeAcrossYears(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, compact: Boolean): String {
        // When the years differ, each date needs its own year, so it is part of the pattern
        // instead of being appended once.
        val dateFormat = DateFormatter.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault())
        val timeFormat = DateFormatter.forPattern("HH:mm").withZone(DateTimeZone.getDefault())

        return if (compact){
            """${dateFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until_and_with)} ${dateFormat.print(dateTimeTo)}
            |${context?.getString(R.string.time_daily)}, ${timeFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until_and_with)} ${timeFormat.print(dateTimeTo)}""".trimMargin()
        } else {
            """${dateFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until)} ${dateFormat.print(dateTimeTo)}
            |${context?.getString(R.string.time_daily)} ${context?.getString(R.string.time_from)} ${timeFormat.print(dateTimeFrom)} ${context?.getString(R.string.time_until)} ${timeFormat.print(dateTimeTo)}""".trimMargin()
        }

    }

    private fun formatSameDay(dateTimeFrom: DateTime, dateTimeTo: DateTime, context: Context?, compact: Boolean): String {
        // Unlike the range layouts, this one returns an empty string when there is no Context.
        if (context == null) return ""

        val dateFormat = DateFormatter.forPattern("d MMMM yyyy").withZone(DateTimeZone.getDefault())
        val timeFormat = DateFormatter.forPattern("HH:mm").withZone(DateTimeZone.getDefault())
        return if (compact){
            "${dateFormat.print(dateTimeFrom)}, ${timeFormat.print(dateTimeFrom)} ${context.getString(R.string.time_until_and_with)} ${timeFormat.print(dateTimeTo)}"
        } else {
            "${dateFormat.print(dateTimeFrom)} ${context.getString(R.string.time_from)} ${timeFormat.print(dateTimeFrom)} ${context.getString(R.string.time_until)} ${timeFormat.print(dateTimeTo)}"
        }
    }

}
