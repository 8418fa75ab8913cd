/*
 * Builds the dashboard list from the info boxes, putting a marker item for the update banner first
 * when the view model has update text. Each item's view type is derived from the item itself: an
 * info box maps to its ordinal plus one, which leaves 0 for the banner. onCreateViewHolder
 * reverses that mapping to pick the card's binding and view holder. Each binding gets the view
 * model when it is created.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR
import dashboard.EnrollmentProgressViewHolder
import dashboard.InfoBox
import dashboard.NewsViewHolder
import dashboard.ResultsViewHolder
import dashboard.TimetableViewHolder
import com.velsazo.mijnstucommapp.databinding.DashboardEnrollmentProgressCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardNewsRecyclerBinding
import com.velsazo.mijnstucommapp.databinding.DashboardResultsCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardTimetableCardBinding
import com.velsazo.mijnstucommapp.databinding.DashboardUpdateNotificationCardBinding

/**
 * The dashboard's cards: the update banner first while the config has an update text, then one
 * card per info box in the given order.
 */
class DashboardItemsAdapter(
    private val viewModel: DashboardViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<DashboardItem>()

    private class UpdateViewHolder(binding: DashboardUpdateNotificationCardBinding) : RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<DashboardItem>) {
        items.clear()
        // The update text is read only here, so a later change to it shows or hides the banner
        // only on the next setItems call.
        if (!viewModel.getUpdateText().isNullOrEmpty()) items.add(UPDATE)
        items.addAll(list)
        // The whole list is redrawn, since adding the banner shifts every position by one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: an info box with ordinal 2 gets view type 3. Any item that is not an InfoBox, such
     * as UPDATE, gets type 0.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is InfoBox -> item.ordinal + 1
        else -> TYPE_UPDATE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Reverses getItemViewType: type 3 maps to InfoBox.values()[2], and type 0 maps to null,
        // the update banner.
        return when (if (viewType == TYPE_UPDATE) null else InfoBox.values()[viewType - 1]) {
            InfoBox.TIMETABLE ->
                TimetableViewHolder(DashboardTimetableCardBinding.inflate(inflater, parent, false).withViewModel(), viewModel, lifecycleOwner)
            InfoBox.ENROLLMENT_PROGRESS ->
                EnrollmentProgressViewHolder(DashboardEnrollmentProgressCardBinding.inflate(inflater, parent, false).withViewModel(), viewModel, lifecycleOwner)
            InfoBox.NEWS ->
                NewsViewHolder(DashboardNewsRecyclerBinding.inflate(inflater, parent, false).withViewModel(), viewModel, lifecycleOwner)
            InfoBox.RESULTS ->
                ResultsViewHolder(DashboardResultsCardBinding.inflate(inflater, parent, false).withViewModel(), viewModel, lifecycleOwner)
            // The update card's binding is given the lifecycle owner, so that its LiveData
            // expressions can update.
            null -> UpdateViewHolder(DashboardUpdateNotificationCardBinding.inflate(inflater, parent, false).also {
                it.setViewModel(viewModel)
                it.lifecycleOwner = lifecycleOwner
            })
        }
    }

    /**
     * Sets the layout's viewModel variable through the generic setVariable, so one helper serves
     * all four card bindings.
     */
    private fun <B : ViewDataBinding> B.withViewModel(): B = also { it.setVariable(BR.viewModel, viewModel) }

    /** Each card observes the view model itself, so there is nothing to bind per position. */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    private companion object {
        const val TYPE_UPDATE = 0
        /**
         * One marker instance stands for the banner; because it is no InfoBox, it gets
         * TYPE_UPDATE.
         */
        val UPDATE = object : DashboardItem {}
    }
}
