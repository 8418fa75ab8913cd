/*
 * Feeds a RecyclerView with a fixed layout: position 0 is a transparent header, position 1 is a
 * summary card, and the remaining rows are either one card per enrollment progress item or a
 * single empty-state card. Until setEnrollmentProgress is called, getItemCount reports zero, so
 * the other overrides never read the lateinit field. getItemViewType maps each position to one of
 * four view types, onCreateViewHolder inflates the matching binding and gives it the shared view
 * model, and onBindViewHolder routes the same position to the summary or item binder. Item rows
 * are offset by two from their list indices.
 */
package registration.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.RegistrationItemEmptyCardBinding as EmptyStateBinding
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentItemBinding as EnrollmentItemBinding
import com.velsazo.mijnstucommapp.databinding.RegistrationFragmentHeaderBinding as EnrollmentSummaryBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.ui.base.EmptyStateViewHolder
import app.ui.base.GenericViewHolder
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel

class EnrollmentProgressAdapter(private val viewModel: RegistrationViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //region Private Members
    private lateinit var enrollmentProgress: EnrollmentProgress

    /**
     * Items begin after the header and summary, so position 2 is the first item.
     */
    private fun isFirstItemPosition(position: Int) = position - 2 == 0
    /**
     * With three items the rows run up to position 4 (3 + 2 - 1), so only position 4 counts as
     * last.
     */
    private fun isLastPosition(position: Int) = position == enrollmentProgress.enrollmentProgressItems.size + 2 - 1

    private fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is EnrollmentItemViewHolder)
            return // Holder isn't the correct type.

        // When the list is empty, position 2 maps to the empty-state type, so this guard only
        // stops indexing into an empty list.
        if (enrollmentProgress.enrollmentProgressItems.isNotEmpty()) {
            // Subtracting two gives the list index: with three items, positions 2, 3 and 4 bind
            // items 0, 1 and 2.
            holder.bind(enrollmentProgress.enrollmentProgressItems[position - 2],
                isFirstItemPosition(position), isLastPosition(position))
        }
        // The item holder toggles its views' visibility in place and keeps an expanded flag, so
        // marking it non-recyclable stops RecyclerView from reusing that state for another
        // position.
        holder.setIsRecyclable(false)
    }

    //region Private View Helper Functions
    private fun bindSummaryViewHolder(holder: RecyclerView.ViewHolder) {
        if (holder !is EnrollmentSummaryViewHolder) return

        holder.bind(enrollmentProgress)
        // The summary is told whether more than one enrollment progress exists; if the value is
        // null, that call is skipped.
        val progressItemsView = viewModel.getProgressItemsView().value as List<EnrollmentProgress>?
        if (progressItemsView != null) {
            holder.setMultipleLists(progressItemsView.size > 1)
        }
        // Runs after bind and the multiple-list flag, so it sees both.
        holder.refresh()
    }
    //endregion

    //endregion

    //region Public Function
    fun setEnrollmentProgress(enrollmentProgress: EnrollmentProgress) {
        this.enrollmentProgress = enrollmentProgress
        // The row count and every view type can change with new data, so a full refresh is
        // signalled.
        notifyDataSetChanged()
    }
    //endregion

    //region Override Functions
    override fun getItemCount() = when {
        // Reporting zero rows before the first setEnrollmentProgress call keeps the other
        // overrides from touching the unset field.
        !::enrollmentProgress.isInitialized -> 0
        // The header and summary add two rows, so three items give five rows.
        enrollmentProgress.enrollmentProgressItems.isNotEmpty() -> enrollmentProgress.enrollmentProgressItems.size + 2
        // Header, summary and the empty state message.
        enrollmentProgress.enrollmentProgressItems.isEmpty() -> 3
        else     -> 1
    }

    override fun getItemViewType(position: Int) = when (position) {
        0    -> VIEW_TYPE_TRANSPARENT_HEADER
        1    -> VIEW_TYPE_SUMMARY
        else -> // All other positions before the message return items.
            if (enrollmentProgress.enrollmentProgressItems.isEmpty()) VIEW_TYPE_EMPTY_STATE
            else VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type and the item index both come from the bound position.
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_TRANSPARENT_HEADER -> { /* Do nothing! */
            }
            VIEW_TYPE_SUMMARY            -> bindSummaryViewHolder(holder)
            VIEW_TYPE_ITEM               -> bindItemViewHolder(holder, position)
            VIEW_TYPE_EMPTY_STATE        -> { /* Do nothing! */
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var binding: ViewDataBinding // Used in all but the first view type.

        return when (viewType) {
            VIEW_TYPE_TRANSPARENT_HEADER ->
                GenericViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header,
                                                   parent, false))
            VIEW_TYPE_ITEM               -> { // Inflate enrollment item binding.
                binding = EnrollmentItemBinding.inflate(inflater, parent, false)
                (binding as EnrollmentItemBinding).viewModel = viewModel
                EnrollmentItemViewHolder(binding)
            }
            VIEW_TYPE_SUMMARY            -> { // Inflate enrollment summary binding.
                binding = EnrollmentSummaryBinding.inflate(inflater, parent, false)
                (binding as EnrollmentSummaryBinding).viewModel = viewModel
                // The summary binding also receives the current progress when it is created, in
                // addition to the later bind.
                binding.enrollmentProgress = enrollmentProgress
                EnrollmentSummaryViewHolder(binding)
            }
            else                         -> { // Inflate empty binding.
                binding = EmptyStateBinding.inflate(inflater, parent, false)
                (binding as EmptyStateBinding).viewModel = viewModel
                EmptyStateViewHolder(binding)
            }
        }
    }
    //endregion

    companion object {
        private const val VIEW_TYPE_TRANSPARENT_HEADER = 0
        private const val VIEW_TYPE_SUMMARY = 1
        private const val VIEW_TYPE_ITEM = 2
        private const val VIEW_TYPE_EMPTY_STATE = 3
    }
}
