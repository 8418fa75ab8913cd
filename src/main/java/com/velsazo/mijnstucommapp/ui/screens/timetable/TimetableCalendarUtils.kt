package com.velsazo.mijnstucommapp.ui.screens.timetable

import calendar.CalendarDay
import calendar.CalendarMonth
import calendar.CalendarRow
import model.DayType
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Days
import org.joda.time.Weeks

/** Counting and layout of days and weeks for the timetable pages and the month calendar. */
object TimetableCalendarUtils {
    /** Whole weeks between the weeks (Monday first) of the two dates, without sign. */
    @JvmStatic
    fun weeksBetween(first: DateTime, second: DateTime): Int =
        Math.abs(Weeks.weeksBetween(weekStart(first), weekStart(second)).weeks)

    /** Days between the two dates' days, without sign. */
    @JvmStatic
    fun daysBetween(first: DateTime, second: DateTime): Int =
        Math.abs(Days.daysBetween(first.toLocalDate(), second.toLocalDate()).days)

    /** The month of [date] as week rows, Monday first; days of the neighbouring months fill the first and last row. */
    @JvmStatic
    fun createCalendarMonth(date: DateTime): CalendarMonth {
        val firstOfMonth = date.withDayOfMonth(1).withTimeAtStartOfDay()
        val lastOfMonth = firstOfMonth.plusMonths(1).minusDays(1)
        var day = firstOfMonth.withDayOfWeek(DateTimeConstants.MONDAY)
        val rows = ArrayList<CalendarRow>()
        while (!day.isAfter(lastOfMonth)) {
            val days = ArrayList<CalendarDay>()
            repeat(7) {
                days.add(CalendarDay(day, if (day.monthOfYear == date.monthOfYear) DayType.DEFAULT else DayType.OTHER_MONTH))
                day = day.plusDays(1)
            }
            rows.add(CalendarRow(days))
        }
        return CalendarMonth().also { it.rows = rows }
    }

    private fun weekStart(date: DateTime) = date.toLocalDate().withDayOfWeek(DateTimeConstants.MONDAY)
}
