/*
 * Builds the dashboard's enrollment card by hand from the view model's enrollment list. It
 * rebuilds the whole container each time the list changes. On each emission submitEnrollments
 * clears the container and inflates one card for each of at most two enrollments. Inside each card
 * it inflates one row per progress item, after limitItems has capped the rows and folded any
 * overflow into a summary row. The init block sets the lifecycle owner and the progress bar colour
 * once, before the observer is attached.
 */
package dashboard

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardBinding as DashboardEnrollmentsBinding
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardItemLayoutBinding as EnrollmentProgressItemBinding
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressStatusActionListItemBinding as EnrollmentProgressRowBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel

/**
 * A View Holder class for cells that hold a list of enrollments with their progress items
 */
class EnrollmentProgressViewHolder(
    private val binding: DashboardEnrollmentsBinding,
    private val viewModel: DashboardViewModel,
    lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Cap on rows per enrollment card, and the summary row counts toward it.
     */
    private val maxVisibleItems = 3

    init {
        binding.lifecycleOwner = lifecycleOwner
        ViewUtils.setProgressBarColor(binding.pbDashboardEnrollments, viewModel.iconColor)
        viewModel.enrollmentsSource.observe(lifecycleOwner, ::submitEnrollments)
    }

    /**
     * Returns the list unchanged when it has three items or fewer. Otherwise it keeps the first
     * two items and appends a generated item whose title counts the rest. For example, five items
     * give 5 - (3 - 1) = 3 remaining, so the card shows two real rows and a summary row.
     */
    private fun limitItems(items: List<EnrollmentProgressItem>): List<EnrollmentProgressItem> {
        if (items.size <= maxVisibleItems) return items

        // the summary row takes the status of the first item
        val status = items[0].status

        // Only PENDING and ACTION_REQUIRED have their own wording; any other status uses the
        // generic template.
        val resourceString = when (status) {
            EnrollmentProgressItem.Status.PENDING -> R.string.enrollment_progress_status_pending_remaining
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.string.enrollment_progress_status_actions_remaining
            else -> R.string.enrollment_progress_status_unknown_remaining
        }

        val remainingMessageTemplate = binding.root.context.getString(resourceString)
        val remainingNumberRemoved = items.size - (maxVisibleItems - 1)
        // The count is placed into the localized template through String.format.
        val statusMessage: String = remainingMessageTemplate.format(remainingNumberRemoved)
        val itemsToDisplay = items.take(maxVisibleItems - 1)

        return itemsToDisplay + EnrollmentProgressItem(
            title = statusMessage,
            status = status,
        )
    }

    /**
     * Creates a view for each of the first two enrollments in the list
     */
    fun submitEnrollments(list: List<EnrollmentProgress>?) {
        // Clearing first keeps repeated emissions from stacking duplicate cards.
        binding.enrollmentsContainer.removeAllViews()
        val inflater = LayoutInflater.from(binding.root.context)
        // A null list leaves the container empty, and enrollments past the second are not shown.
        list?.take(2)?.forEach { enrollment ->
            // create the enrollment card item
            val cardItem = EnrollmentProgressItemBinding.inflate(inflater, null, false)
            // The same view model fills both layout variables.
            cardItem.viewModel = viewModel
            cardItem.dashboardViewModel = viewModel
            cardItem.enrollment = enrollment

            // limit the number of items that are shown and create a summary if necessary
            val items = limitItems(enrollment.dashboardEnrollmentProgressItems)

            // inflate a view for each progress item
            items.forEach {
                // The row is inflated without attaching to a parent because it is added to the
                // card's progressItems explicitly below.
                val itemRow = EnrollmentProgressRowBinding.inflate(inflater, null, false)
                itemRow.viewModel = viewModel
                itemRow.item = it
                cardItem.progressItems.addView(itemRow.root)
            }

            binding.enrollmentsContainer.addView(cardItem.root)
        }
    }
}
