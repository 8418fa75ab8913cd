package app.torvalin.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.GenericViewHolder
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewViewModel
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewAskQuestionsCardBinding as IssueButtonBinding
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewQuestionItemBinding as IssueDetailBinding
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewHeaderItemBinding as IssueOverviewBinding
import app.util.Logger as ErrorLogger

/**
 * Shows three fixed header rows followed by one row per issue. Positions 0 to 2 are headers, and
 * issue i sits at position i + 3.
 */
class TorvaLinOverviewAdapter(
        private val viewModel: TorvaLinOverviewViewModel,
        private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logTag = TorvaLinOverviewAdapter::class.java.simpleName

    private val issues = mutableListOf<Issue>()

    private var visiblePosition = 0

    private var highlightedPosition = 0

    /**
     * Both branches give 3 + issues.size. For example, 4 issues give 7 rows and no issues give the
     * 3 headers alone.
     */
    override fun getItemCount(): Int = if (issues.isNotEmpty()) {
            HEADER_TYPE_ITEM_COUNT + issues.size
        } else {
            HEADER_TYPE_ITEM_COUNT
        }

    /**
     * Return the type of view that should be created for the position. A view type can either be one of the headers:
     *
     *  - [HEADER_TYPE_TRANSPARENT] for generic transparent header or
     *  - [HEADER_TYPE_OVERVIEW] for overview of Issues
     *  - [HEADER_TYPE_BUTTON_MAKE_AN_APPOINTMENT] for the button
     *
     * Or [HEADER_TYPE_DETAIL] for an issue row.
     *
     * @param position Position to determine view type for.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEADER_TYPE_TRANSPARENT
            1 -> HEADER_TYPE_OVERVIEW
            2 -> HEADER_TYPE_BUTTON_MAKE_AN_APPOINTMENT
            else -> HEADER_TYPE_DETAIL
        }
    }

    /**
     * Replace the issues with the given list and update the data set. Does nothing for null.
     *
     * @param issues New issues
     */
    fun updateIssues(issues: List<Issue>?) {
        if (issues != null) {
            this.issues.clear()
            this.issues.addAll(issues)
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged()
        }
    }

    /**
     * Set the highlighted position (overview) to given position.
     * Note that this does NOT invalidate or notifyDataSetChanged!
     *
     * @param position New position to highlight
     */
    fun setHighlightedPosition(position: Int) {
        highlightedPosition = position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type comes from holder.adapterPosition, not the position argument. A position of -1
        // (no position) falls to the issue branch.
        val holderType = getItemViewType(holder.adapterPosition)
        when (holderType) {
            HEADER_TYPE_TRANSPARENT -> {
                // No binding
            }
            HEADER_TYPE_OVERVIEW -> {
                // No binding
            }
            HEADER_TYPE_BUTTON_MAKE_AN_APPOINTMENT -> (holder as IssueButtonViewHolder).bind()
            else -> bindIssueHolder(holder, position)
        }
    }

    private fun bindIssueHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The empty check keeps issues[] from being indexed when there are no issues. That case
        // goes to the error log instead.
        if (holder is IssueDetailViewHolder && issues.isNotEmpty()) {
            // Skips the three headers. Position 3 is issues[0], and position 5 is issues[2].
            val issuePosition = position - HEADER_TYPE_ITEM_COUNT
            val issue = issues[issuePosition]
            holder.bind(issue)
            // Only the last issue row gets the layout listeners. Because the listeners hold this
            // holder, it is kept out of recycling.
            if (isSpecialPosition(holder)) {
                registerGlobalLayoutListener(holder)
                attachRootLayoutListener(holder)
                // Make this row non-recyclable
                holder.setIsRecyclable(false)
            } else {
                // A holder that was the last row before a data change is reset and made recyclable
                // again here.
                holder.reset()
                holder.setIsRecyclable(true)
            }
        } else {
            ErrorLogger.logError(logTag + "onBindViewHolder: Unable to determine view type. Should never happen!! "
                    + "Inspection required + position: " + position + " holderType" + getItemViewType(position),
                    IllegalStateException())
        }
    }

    /**
     * Adds a [ViewTreeObserver.OnGlobalLayoutListener] to the root of the given holder.
     * This listener will be executed when any changes in the tree of the root of this view are made.
     *
     * @param holder Holder to use root view of for [ViewTreeObserver.OnGlobalLayoutListener]
     */
    private fun registerGlobalLayoutListener(holder: IssueDetailViewHolder) {
        // This is registered on the root view's tree, so it fires for layout passes anywhere in
        // that tree, not only in this row.
        holder.itemView.rootView.viewTreeObserver.addOnGlobalLayoutListener(
                GlobalLayoutListener(holder, this)
        )
    }

    /**
     * Attaches a [android.view.View.OnLayoutChangeListener] to the rootView of the holder's itemView.
     * This will execute when the layout bounds of the view changes.
     *
     * @param holder Holder to attach layout change listener to
     */
    private fun attachRootLayoutListener(holder: IssueDetailViewHolder) {
        holder.itemView.rootView.addOnLayoutChangeListener(
                LayoutChangeListener(holder, this)
        )
    }

    /**
     * Determines whether the holder is at the last position of the list, i.e. its adapter position minus the
     * amount of issues is 2.
     *
     * @param holder [RecyclerView.ViewHolder] to check
     * @return Whether the holder is at the last position
     */
    private fun isSpecialPosition(holder: RecyclerView.ViewHolder): Boolean {
        // The last issue row sits at position issues.size + 2. With 4 issues that is position 6.
        // Position 2 would also match with no issues, but issue rows are only bound when the list
        // is non-empty.
        return holder.adapterPosition - issues.size == 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        // View types map one to one onto getItemViewType. An unknown type is logged and still gets
        // a generic row, so creation never fails.
        when (viewType) {
            HEADER_TYPE_TRANSPARENT -> {
                val header = inflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                // A transparent header uses the base view holder
                holder = GenericViewHolder(header)
            }
            HEADER_TYPE_OVERVIEW -> {
                val bindingOverview = IssueOverviewBinding
                        .inflate(inflater, parent, false)
                bindingOverview.viewModel = viewModel
                holder = IssueOverviewViewHolder(bindingOverview,
                        lifecycleOwner)
            }
            HEADER_TYPE_BUTTON_MAKE_AN_APPOINTMENT -> {
                val bindingMakeAnAppointment = IssueButtonBinding
                        .inflate(inflater, parent, false)
                bindingMakeAnAppointment.viewModel = viewModel
                holder = IssueButtonViewHolder(bindingMakeAnAppointment)
            }
            HEADER_TYPE_DETAIL -> {
                val bindingDetail = IssueDetailBinding
                        .inflate(inflater, parent, false)
                bindingDetail.viewModel = viewModel
                holder = IssueDetailViewHolder(bindingDetail)
            }
            else -> {
                ErrorLogger.logError(logTag + "onCreateViewHolder: Unable to determine view type. Should never happen!! "
                        + "Inspection required; viewType: " + viewType, IllegalStateException())
                val parentView = inflater.inflate(R.layout.item_generic_detail, parent, false)
                holder = GenericViewHolder(parentView)
            }
        }
        return holder
    }

    companion object {
        private const val HEADER_TYPE_TRANSPARENT = 0

        private const val HEADER_TYPE_OVERVIEW = 1

        private const val HEADER_TYPE_BUTTON_MAKE_AN_APPOINTMENT = 2

        private const val HEADER_TYPE_DETAIL = 3

        /**
         * Amount of header rows before the issue rows.
         */
        private const val HEADER_TYPE_ITEM_COUNT = 3
    }
}
