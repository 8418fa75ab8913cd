package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.services.MessagingService
import notifications.NotificationChannel

/** Receives a space registration's reminder alarm and shows it as a check-in reminder that opens the check-in screen. */
class SpaceRegistrationReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SpaceRegistrationAlarms.ACTION_REMINDER) return
        MessagingService.notify(context, mapOf(
            "notification_type" to NotificationChannel.CHECK_IN_REMINDER.code.toString(),
            "content_item_id" to (intent.getStringExtra("space_registration_id") ?: ""),
            "title" to context.getString(R.string.notification_channel_check_in_reminder),
            "body" to (intent.getStringExtra("space_name") ?: "")
        ))
    }
}
