package state

/** What a fullscreen overlay tells the user: start-up problems and the outcome of a few actions. */
enum class OverlayState {
    NO_CONFIG,
    NO_INTERNET,
    FORCED_UPDATE,
    DEPRECATED,
    OBSOLETE,
    CHECK_IN_SUCCESS,
    CHECK_IN_TOO_CROWDED,
    CHECK_IN_FAILED,
    ISSUE_REPORT_SUCCESS,
    ISSUE_REPORT_FAILED
}
