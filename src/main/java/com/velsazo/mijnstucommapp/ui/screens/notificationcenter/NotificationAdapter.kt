/*
 * Shows the notification center's rows in a RecyclerView. setItems replaces the whole list and
 * redraws it. Each row is inflated from one layout, and its binding gets the shared view model
 * plus its own NotificationItem.
 */
package com.velsazo.mijnstucommapp.ui.screens.notificationcenter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BindingListAdapter.BindingViewHolder
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.notifications.NotificationItem

/** The notification center's rows, each bound to its notification and the screen's view model. */
class NotificationAdapter(private val viewModel: NotificationCenterViewModel) : RecyclerView.Adapter<BindingViewHolder>() {
    private var items: List<NotificationItem> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<*>) {
        // Elements that are not NotificationItem are dropped, so a mixed list shows only its
        // notifications.
        items = list.filterIsInstance<NotificationItem>()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.notification_center_list_item, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Both variables are set on every bind because holders are reused. executePendingBindings
        // applies them at once, so a recycled row never shows its previous item.
        holder.binding.setVariable(BR.viewModel, viewModel)
        holder.binding.setVariable(BR.item, items[position])
        holder.binding.executePendingBindings()
    }
}
