/*
 * Shows the notification settings list. When the view is created, it attaches a list adapter whose
 * item layout is bound to the shared view model. The static "items" binding adapter then pushes
 * each new list from data binding into that adapter.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import com.velsazo.mijnstucommapp.databinding.NotificationSettingsFragmentOverviewBinding
import app.ui.base.BaseFragment
import app.ui.base.BindingListAdapter

/*
 * Notification settings page
 */
class NotificationSettingsFragment : BaseFragment<NotificationSettingsFragmentOverviewBinding, NotificationSettingsViewModel>() {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.notification_settings_fragment_overview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()
    }

    private fun setupAdapter() {
        val adapter = BindingListAdapter<NotificationSetting>(
            layoutId = R.layout.fragment_notifications_settings_item
        ).apply {
            // binds the view model into every item layout
            setVariable(BR.viewModel, viewModel)
        }

        binding.recyclerView.adapter = adapter
        // Stops the list from taking part in nested scrolling with its parent.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    companion object {
        @BindingAdapter("items")
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, list: List<NotificationSetting>?) {
            // Lists that arrive before setupAdapter has set an adapter are dropped, not queued. A
            // null list is handed to submitList as it is.
            if (recyclerView.adapter != null) {
                @Suppress("UNCHECKED_CAST")
                (recyclerView.adapter as BindingListAdapter<NotificationSetting>?)?.submitList(list)
            }
        }
    }
}
