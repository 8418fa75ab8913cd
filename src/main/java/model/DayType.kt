package model

/** What a cell of the month calendar shows: a day of the month, a day of a neighbouring month, or a weekday label. */
enum class DayType {
    DEFAULT, OTHER_MONTH, LABEL
}
