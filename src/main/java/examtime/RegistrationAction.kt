package examtime

/** What the user asked for an exam. */
enum class RegistrationAction { REGISTER, UNREGISTER }
