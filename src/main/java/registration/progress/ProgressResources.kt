package registration.progress

/** A screen that shows enrollment progress summaries through [EnrollmentProgressStatus]. */
interface ProgressResources
