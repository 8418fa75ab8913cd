package repository

/** A period as epoch seconds (strings, as the backend writes them), start and end inclusive. */
data class DateRange(val start: String, val end: String)
