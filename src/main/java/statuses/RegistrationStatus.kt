package statuses

/** Status of a space registration as the backend names it; code orders them for display. */
enum class RegistrationStatus(val code: Int) {
    APPROVED(1),
    FULL(2),
    EXPIRED(3)
}
