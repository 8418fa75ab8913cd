/*
 * Lists space registrations sorted by the view model's status code, or a single placeholder row
 * when there are none. The placeholder is bound with the last height passed to setRecyclerHeight.
 * Registration rows are bound with the view model so their actions go through it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel
import com.velsazo.mijnstucommapp.databinding.CheckInListItemBinding

/**
 * The space registrations, one row each; a tap on a row offers to deregister. Without
 * registrations one placeholder row as high as the list says why.
 */
class CheckInOverviewAdapter(private val viewModel: CheckInOverviewViewModel) : RecyclerView.Adapter<CheckInOverviewAdapter.Holder>() {
    private val items = ArrayList<SpaceRegistration>()
    private var recyclerHeight = 0

    class Holder(val binding: CheckInListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(registrations: List<SpaceRegistration>?) {
        items.clear()
        /**
         * A null list clears the rows just as an empty one does. sortedBy is stable, so
         * registrations with equal status codes keep the order they arrived in.
         */
        registrations?.let { items.addAll(it.sortedBy { registration -> viewModel.getStatusCode(registration) }) }
        notifyDataSetChanged()
    }

    /** The placeholder row fills the list's height. */
    fun setRecyclerHeight(height: Int) {
        if (height == recyclerHeight) return
        recyclerHeight = height
        // Only the placeholder uses the height, so when registrations are shown the rows are not
        // rebound.
        if (items.isEmpty()) notifyDataSetChanged()
    }

    /**
     * An empty list still reports 1 so that the placeholder row exists.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.check_in_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Position is ignored here, because the placeholder is the only row.
        if (items.isEmpty()) {
            holder.binding.showPlaceholder(viewModel, recyclerHeight)
        } else {
            holder.binding.showRegistration(viewModel, items[position])
        }
    }
}
