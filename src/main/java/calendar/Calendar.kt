package calendar

import model.DayType
import org.joda.time.DateTime

/** One cell of the month calendar: a date, or a weekday label. */
class CalendarDay private constructor(val date: DateTime?, val type: DayType, val label: String) {
    constructor(label: String) : this(null, DayType.LABEL, label)
    constructor(date: DateTime, type: DayType) : this(date, type, date.dayOfMonth.toString())
}

/** One week line of the month calendar. */
class CalendarRow(val days: List<CalendarDay>)

/** The rows of one month page and the date the page stands for. */
class CalendarMonth {
    var rows: List<CalendarRow>? = null
    private var date: DateTime? = null

    fun setDate(date: DateTime?) {
        this.date = date
    }

    fun getDateTime(): DateTime? = date
}
