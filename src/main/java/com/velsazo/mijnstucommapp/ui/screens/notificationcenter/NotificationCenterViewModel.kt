/*
 * Loads the user's notifications through MainShellService into notifications and keeps the
 * "notification_center" badge at the unread count. refresh runs once on construction and can be
 * called again. onNotificationClicked finds the item in the current list and sends a mark-read
 * request only if the item is unread. It navigates straight away, without waiting for that
 * request.
 */
package com.velsazo.mijnstucommapp.ui.screens.notificationcenter

import androidx.lifecycle.MutableLiveData
import api.MainShellService
import app.di.ServiceLocator
import app.model.Badge
import app.ui.base.NavigationViewModel
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.data.services.MessagingService
import com.velsazo.mijnstucommapp.models.notifications.NotificationItem
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import network.ResponseCallback
import notifications.NotificationChannel

/**
 * The user's notifications from the backend. Opening one marks it read and goes to its channel's
 * screen; one whose screen is the notification center itself is shown in a dialog.
 */
class NotificationCenterViewModel : NavigationViewModel() {
    /**
     * The service is looked up on each access rather than kept in a field.
     */
    private val service get() = ServiceLocator.getInstance().explorer(MainShellService::class.java)

    val notifications = MutableLiveData<List<NotificationItem>>()

    init {
        refresh()
    }

    fun refresh() {
        loading.value = true
        service.getNotifications().enqueue(ResponseCallback { response ->
            loading.value = false
            val list = response.data
            // A response without data sets failed and leaves the previously shown list in place.
            if (list != null) {
                notifications.value = list
                updateUnreadBadge(list)
            } else {
                failed.value = true
            }
        })
    }

    fun onNotificationClicked(type: Int, id: Int) {
        // A click on an id that is not in the loaded list, or before any list has loaded, does
        // nothing.
        val item = notifications.value?.firstOrNull { it.id == id } ?: return
        if (!item.read) {
            service.markNotificationRead(id).enqueue(ResponseCallback { response ->
                val read = response.data ?: return@ResponseCallback
                // Only the entry with the returned id is swapped, and the order is kept. The badge
                // is then recounted from the new list.
                val list = notifications.value.orEmpty().map { if (it.id == read.id) read else it }
                notifications.value = list
                updateUnreadBadge(list)
            })
        }
        // The destination comes from the notification's channel code together with the configured
        // menu items.
        val destination = MessagingService.resolveScreenId(ConfigProviderMenuItems(), NotificationChannel.fromCode(type))
        if (destination == R.id.NotificationCenter) {
            val dialog = ModalDialogBuilder()
            dialog.setTitle(item.title)
            dialog.setMessage(item.message)
            dialog.setPositiveButton(R.string.dialog_ok)
            navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialog)
        } else {
            // A contentItemId that is not numeric, such as "abc", is passed as null.
            navigateToScreen(destination, false, "content_item_id", item.contentItemId?.toIntOrNull())
        }
    }

    private fun updateUnreadBadge(list: List<NotificationItem>) {
        // For example, three notifications with one of them read give a badge of 2.
        sharedHelper.updateBadge(Badge("notification_center", list.count { !it.read }), false)
    }
}
