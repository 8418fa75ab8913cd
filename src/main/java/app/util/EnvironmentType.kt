package app.util

/** The backend environments; the stored and configured environment numbers are these values. */
object EnvironmentType {
    const val TEST = 0
    const val ACCEPTATION = 1
    const val PRODUCTION = 2
}
