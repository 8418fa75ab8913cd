package stafflist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview.LecturerOverviewViewModel

/**
 * The staff list: first the search card with the tabs, then per letter (in alphabetical order) a
 * header row and the members listed under it. The last row grows until its bottom reaches the
 * header height, so the list can always scroll the search card out of view.
 */
class StaffMemberAdapter(
    private val viewModel: LecturerOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<StaffMemberAdapter.Holder>() {

    private val rows = ArrayList<Pair<Int, Any>>()
    private var headerHeight = 0

    fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    fun submitMembers(members: Map<Char, List<StaffMember>>) {
        rows.clear()
        for ((letter, group) in members.toSortedMap()) {
            rows.add(TYPE_LETTER to letter)
            group.forEach { rows.add(TYPE_MEMBER to it) }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_SEARCH else rows[position - 1].first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = when (viewType) {
            TYPE_SEARCH -> R.layout.lecturer_overview_card_search_tabs
            TYPE_LETTER -> R.layout.lecturer_overview_list_header
            else -> R.layout.lecturer_overview_list_item
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false)
        binding.setVariable(BR.viewModel, viewModel)
        binding.lifecycleOwner = lifecycleOwner
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position == 0) return
        holder.binding.setVariable(BR.item, rows[position - 1].second)
        holder.binding.executePendingBindings()
        holder.itemView.minimumHeight = 0
        if (position == rows.size) holder.itemView.addOnLayoutChangeListener(LastRowStretcher())
    }

    /** Grows the last row so that its bottom reaches the header height. */
    private inner class LastRowStretcher : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
            v.removeOnLayoutChangeListener(this)
            val difference = headerHeight - b
            if (difference > 0) v.minimumHeight = v.measuredHeight + difference
        }
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_SEARCH = 1
        private const val TYPE_LETTER = 2
        private const val TYPE_MEMBER = 3
    }
}
