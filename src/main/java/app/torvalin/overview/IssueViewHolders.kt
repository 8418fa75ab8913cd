package app.torvalin.overview

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewAskQuestionsCardBinding
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewHeaderItemBinding
import com.velsazo.mijnstucommapp.databinding.TorvaLinOverviewQuestionItemBinding

/** The "my issues" header row; it follows the view model's state while the screen lives. */
class IssueOverviewViewHolder(binding: TorvaLinOverviewHeaderItemBinding, lifecycleOwner: LifecycleOwner) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.lifecycleOwner = lifecycleOwner
    }
}

/** The row with the button that opens the report form. */
class IssueButtonViewHolder(private val binding: TorvaLinOverviewAskQuestionsCardBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind() = binding.executePendingBindings()
}

/** One issue row. The last row may be stretched down to the bottom of the screen, [reset] undoes that. */
class IssueDetailViewHolder(private val binding: TorvaLinOverviewQuestionItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(issue: Issue) {
        binding.setIssue(issue)
        binding.executePendingBindings()
    }

    fun reset() {
        if (itemView.minimumHeight != 0) itemView.minimumHeight = 0
    }

    /** Grows the row when it ends above the bottom of its window while it is the adapter's last row. */
    internal fun stretchIfLast(adapter: TorvaLinOverviewAdapter) {
        if (bindingAdapterPosition != adapter.itemCount - 1) return reset()
        val location = IntArray(2)
        itemView.getLocationInWindow(location)
        val gap = itemView.rootView.height - (location[1] + itemView.height)
        if (gap > 0) itemView.minimumHeight = itemView.height + gap
    }
}

/** Stretches the last issue row after each layout pass of the screen. */
class GlobalLayoutListener(private val holder: IssueDetailViewHolder, private val adapter: TorvaLinOverviewAdapter) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = holder.stretchIfLast(adapter)
}

/** Stretches the last issue row when the screen's bounds change. */
class LayoutChangeListener(private val holder: IssueDetailViewHolder, private val adapter: TorvaLinOverviewAdapter) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop) holder.stretchIfLast(adapter)
    }
}
