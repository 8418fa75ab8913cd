package com.velsazo.mijnstucommapp.models.registration

import java.io.Serializable

/** The enrollment steps of one enrollment (for instance one programme). */
data class EnrollmentProgress(
    val title: String? = null,
    val enrollmentProgressItems: List<EnrollmentProgressItem> = emptyList(),
    val dashboardEnrollmentProgressItems: List<EnrollmentProgressItem> = emptyList(),
) : Serializable {
    val amountItemsCompleted: Int
        get() = enrollmentProgressItems.count { it.status == EnrollmentProgressItem.Status.COMPLETED }
}

/** One enrollment step with its status. */
data class EnrollmentProgressItem(
    val title: String? = null,
    val status: Status = Status.UNKNOWN,
    val description: String? = null,
    val actionText: String? = null,
) : Serializable {
    enum class Status { UNKNOWN, ACTION_REQUIRED, PENDING, COMPLETED }
}
