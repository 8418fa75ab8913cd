package app.timetable

/**
 * Kinds of timetable search. The config names a kind (CLASS, TEACHER, ROOM), whose string is the
 * backend's type (GROUP, LECTURER, LOCATION), whose string is the name shown; strings
 * timetable_search_type_<constant>.
 */
enum class TimetableSearchType {
    CLASS, TEACHER, ROOM, GROUP, LECTURER, LOCATION
}
