/*
 * Turns enrollment progress into display values: a summary string chosen by the most urgent status
 * found, and a colour resource for a single item's status. Both are static functions, so Java or
 * data-binding code can call them directly.
 */
package registration.progress

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import app.util.ResourceUtils

object EnrollmentProgressStatus {

    @JvmStatic
    fun getProgressSummary(resources: ProgressResources, enrollmentProgress: EnrollmentProgress): String {
        // The first matching branch wins: a dashboard list holding one PENDING and one UNKNOWN
        // item yields the unknown text. The first three checks read
        // dashboardEnrollmentProgressItems, while the completed check reads
        // enrollmentProgressItems.
        return when {
            // Check the unknown state first!
            enrollmentProgress.dashboardEnrollmentProgressItems.any { it.status == EnrollmentProgressItem.Status.UNKNOWN } ->
                ResourceUtils.getString(R.string.enrollment_progress_status_unknown)
            // Check for action required items before pending ones.
            enrollmentProgress.dashboardEnrollmentProgressItems.any { it.status == EnrollmentProgressItem.Status.ACTION_REQUIRED } ->
                ResourceUtils.getString(R.string.enrollment_progress_status_action)
            // Warn for pending items next.
            enrollmentProgress.dashboardEnrollmentProgressItems.any { it.status == EnrollmentProgressItem.Status.PENDING } ->
                ResourceUtils.getString(R.string.enrollment_progress_status_warning)
            // If any of all the enrollment items are completed.
            enrollmentProgress.enrollmentProgressItems.any { it.status == EnrollmentProgressItem.Status.COMPLETED } ->
                ResourceUtils.getString(R.string.enrollment_progress_status_completed)
            // Show a default message.
            else -> ResourceUtils.getString(R.string.enrollment_progress_status_empty)
        }
    }

    @JvmStatic
    fun getStatusColor(resources: ProgressResources, enrollmentProgressEnrollmentProgressItem: EnrollmentProgressItem): Int =
        when (enrollmentProgressEnrollmentProgressItem.status) {
            // These are colour resource IDs, not resolved colour values.
            EnrollmentProgressItem.Status.UNKNOWN -> R.color.grayb9
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.color.result_red
            EnrollmentProgressItem.Status.PENDING -> R.color.result_orange
            EnrollmentProgressItem.Status.COMPLETED -> R.color.default_green
        }

}
