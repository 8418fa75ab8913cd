package com.velsazo.mijnstucommapp.models.timetable

/** Whether the timetable pages by day or by week. */
enum class CalendarDisplayType {
    DAY, WEEK
}
