package com.velsazo.mijnstucommapp.data.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.ui.MainActivity
import notifications.NotificationChannel

/**
 * Receives push messages. Stand-in for the push service's receiver: no push service runs here, so
 * only a caller of [onMessageReceived] delivers messages; what a message becomes (a notification of
 * its channel that opens Main with the message's data) and the routing of its channel to a screen
 * are real.
 */
class MessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    /** Data keys: notification_type (channel code), content_item_id, title, body. */
    fun onMessageReceived(data: Map<String, String>) = notify(this, data)

    /** The push service's new token for this install, sent with the next device registration. */
    fun onNewToken(token: String) = SharedPreferencesLocalStorage.getInstance().storeDeviceToken(token)

    companion object {
        /** Posts [data] as a notification of its channel that opens Main with the data. */
        @JvmStatic
        fun notify(context: Context, data: Map<String, String>) {
            val channel = NotificationChannel.fromCode(data["notification_type"]?.toIntOrNull() ?: 0)
            val open = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            data.forEach { (key, value) -> open.putExtra(key, value) }
            // The notification center reads the item id as text, the content screens as a number.
            val itemId = data["content_item_id"]?.toIntOrNull()
            if (itemId != null && resolveScreenId(ConfigProviderMenuItems(), channel) != R.id.NotificationCenter) open.putExtra("content_item_id", itemId)
            val id = (data["content_item_id"] ?: "").hashCode() * 31 + channel.code
            val contentIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val notification = NotificationCompat.Builder(context, context.getString(channel.channelIdRes))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setContentTitle(data["title"])
                .setContentText(data["body"])
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build()
            NotificationManagerCompat.from(context).notify(id, notification)
        }

        /** The channel's screen when the menu offers its module, else the notification center. */
        @JvmStatic
        fun resolveScreenId(menuItems: ConfigProviderMenuItems, channel: NotificationChannel): Int {
            val items = menuItems.getBottomNavigationItems() + menuItems.getMoreMenuItems()
            return if (items.any { it.moduleKey == channel.channelKey }) channel.screenId else R.id.NotificationCenter
        }
    }
}
