package com.velsazo.mijnstucommapp.data.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import notifications.NotificationChannel

/**
 * Receives push messages. Stand-in for the push service's receiver: no push service runs here,
 * so nothing delivers messages to it; the routing of a message's channel to a screen is real.
 */
class MessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /** The channel's screen when the menu offers it, else the notification center. */
        @JvmStatic
        fun resolveScreenId(menuItems: ConfigProviderMenuItems, channel: NotificationChannel): Int {
            val items = menuItems.getBottomNavigationItems() + menuItems.getMoreMenuItems()
            return if (items.any { it.navId == channel.screenId }) channel.screenId else R.id.NotificationCenter
        }
    }
}
