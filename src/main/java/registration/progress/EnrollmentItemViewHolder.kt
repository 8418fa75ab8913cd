package registration.progress

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentItemBinding as EnrollmentItemBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import app.util.DimensionUtils
import app.util.ResourceUtils

/**
 * The expanded flag and the detail views' visibility are flipped together on each click. Nothing
 * else resets either of them.
 */
class EnrollmentItemViewHolder(private val binding: EnrollmentItemBinding) : RecyclerView.ViewHolder(binding.root) {

    //region Private Data
    private var isContentEmpty: Boolean = false
    private var expandedState = MutableLiveData(false)
    private var expandedObserver: Observer<Boolean>? = null
    //endregion

    //region Private View Helper Functions
    private fun animateArrow() {
        // Rotate the arrow, or rotate it back if it is already rotated.
        var endValue: Float = if (binding.expandArrow.rotation == 0.0f) 180.0f else 0.0f
        // Toggles between 0 and 180 degrees over 250 ms. Any rotation other than 0 counts as
        // rotated and goes back to 0.
        binding.expandArrow.animate().rotation(endValue).setDuration(250).start()

        // Start the same rotation once more.
        endValue = if (binding.expandArrow.rotation != 0.0f) 0.0f else 180.0f
        binding.expandArrow.animate().rotation(endValue).setDuration(250).start()
    }

    //region Talkback Accessibility Functions
    private fun updateContentDescription(expanded: Boolean, item: EnrollmentProgressItem) {
        val statusStringResId = binding.viewModel?.getStatusText(item.status)
        val statusString = if (statusStringResId != null) ResourceUtils.getString(statusStringResId) else ""
        // Collapsed gives "Title,Status,<collapsed label>" and expanded gives
        // "Title,Description,<expanded label>". Without a view model the status part is empty.
        val titleString = item.title + ","

        val detailsString = if (expanded) {
            "${item.description},${ResourceUtils.getString(R.string.talkback_expandable_list_item_button_expanded)}"
        } else {
            "$statusString,${ResourceUtils.getString(R.string.talkback_expandable_list_item_button_collapsed)}"
        }

        binding.itemLayout.contentDescription = "$titleString$detailsString"
    }
    //endregion

    //region Misc Code Organization
    private fun createClickListener() = Runnable {
        // Rows with neither action text nor description ignore clicks, so their expanded state
        // never changes.
        if (isContentEmpty) return@Runnable // Clicking should be disabled elsewhere.

        // Reverse the expanded state.
        expandedState.value?.let { expandedState.setValue(!it) }
        animateArrow()
        toggleDetailViews()
    }

    private fun toggleDetailViews() {
        binding.run {
            // Each view flips on its own, so they stay in step only if they start with the same
            // visibility.
            descriptionText.visibility =
                if (descriptionText.visibility == View.GONE) View.VISIBLE else View.GONE
            actionText.visibility =
                if (actionText.visibility == View.GONE) View.VISIBLE else View.GONE
            extraText.visibility = if (extraText.visibility == View.GONE) View.VISIBLE else View.GONE
            divider.visibility = if (divider.visibility == View.GONE) View.VISIBLE else View.GONE
        }

    }

    private fun applyItemLayout(item: EnrollmentProgressItem, isFirst: Boolean, isLast: Boolean) {
        // Calculate if there's extra information that we can display.
        val shouldDisable = item.actionText.isNullOrEmpty() && item.description.isNullOrEmpty()
        isContentEmpty = shouldDisable

        binding.run {
            // Hide the expand arrow if there is no data.
            expandArrow.visibility = if (shouldDisable) View.INVISIBLE else View.VISIBLE

            // Disable clicking if there's nothing visible.
            headerLayout.isClickable = !shouldDisable
            headerLayout.isEnabled = !shouldDisable

            // Toggle the divider based on whether this item has more to show.
            if (shouldDisable)
                divider.visibility = View.GONE
        }

        // Update the top and bottom padding
        if (isFirst || isLast) {
            // The first item gets 30 dp top padding and the last gets 50 dp bottom padding, so a
            // single item gets both. Other rows keep whatever padding the view already has.
            binding.contentLayout.apply {
                // Update the padding of the first and/or last items.
                val topMargin = if (isFirst) DimensionUtils.dpToPx(30) else paddingTop
                val bottomMargin = if (isLast) DimensionUtils.dpToPx(50) else paddingBottom

                // Apply the adjusted padding.
                setPadding(paddingLeft, topMargin, paddingRight, bottomMargin)
            }
        }
    }
    //endregion

    /**
     * Updates the ViewHolder with new data.
     */
    fun bind(enrollmentItem: EnrollmentProgressItem, isFirst: Boolean, isLast: Boolean) {
        binding.item = enrollmentItem
        binding.clickListener = createClickListener()

        // Update the layout based on the position of the item.
        applyItemLayout(enrollmentItem, isFirst, isLast)

        // Observe when this item is selected or deselected and update its state.
        expandedObserver?.let { expandedState.removeObserver(it) }
        expandedObserver = Observer<Boolean> { expanded -> updateContentDescription(expanded, enrollmentItem) }
            .also { expandedState.observeForever(it) }
    }
    //endregion

    companion object
}
