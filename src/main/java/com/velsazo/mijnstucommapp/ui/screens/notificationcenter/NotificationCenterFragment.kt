/*
 * Lists notifications from NotificationCenterViewModel and turns this fragment's arguments into a
 * notification click on the view model after each emission. The adapter must exist before
 * observeNotifications runs, because every emission calls setItems on it.
 */
package com.velsazo.mijnstucommapp.ui.screens.notificationcenter

import android.os.Bundle
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.NotificationCenterFragmentBinding
import app.util.ViewUtils

class NotificationCenterFragment    // Required empty public constructor
    : BaseFragment<NotificationCenterFragmentBinding, NotificationCenterViewModel>() {
    private lateinit var adapter: NotificationAdapter

    override fun getLayoutId(): Int = R.layout.notification_center_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NotificationAdapter(viewModel).also { binding.rvNotificationCenter.adapter = it }
        // The list leaves scrolling to its parent instead of taking part in nested scrolling.
        binding.rvNotificationCenter.isNestedScrollingEnabled = false
        ViewUtils.applyRefreshLayoutColors(binding.srlNotificationCenter)
        ViewUtils.setProgressBarColor(binding.pbNotificationCenter, viewModel.iconColor)

        observeNotifications()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun scrollToTop() {
        binding.rvNotificationCenter.scrollToPosition(0)
    }

    private fun observeNotifications() {
        viewModel.notifications.observe(viewLifecycleOwner) { notifications: List<*> ->
            onNotificationsChanged(notifications)
        }
    }

    private fun onNotificationsChanged(notifications: List<*>) {
        adapter.setItems(notifications)

        arguments?.let { handleNotificationArgs(it) }
    }

    private fun handleNotificationArgs(bundle: Bundle) {
        // Both values arrive as strings, and a missing or non-numeric value becomes 0, so "42"
        // gives 42 and "abc" gives 0.
        val itemId = bundle.getString("content_item_id")?.toIntOrNull() ?: 0
        val notificationType = bundle.getString("notification_type")?.toIntOrNull() ?: 0

        viewModel.onNotificationClicked(notificationType, itemId)

        // Clearing the bundle stops the same values from being sent again. A later emission finds
        // no keys, and both values fall back to 0.
        bundle.clear()
    }
}
