package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration

/** The reminder alarm of a space registration, one per registration id. */
object SpaceRegistrationAlarms {
    const val ACTION_REMINDER = "com.velsazo.deltion.SPACE_REGISTRATION_REMINDER"

    @JvmStatic
    fun pendingIntent(spaceRegistration: SpaceRegistration, context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            spaceRegistration.id.hashCode(),
            Intent(context, SpaceRegistrationReminderReceiver::class.java).setAction(ACTION_REMINDER)
                .putExtra("space_registration_id", spaceRegistration.id).putExtra("space_name", spaceRegistration.space.title),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    @JvmStatic
    fun cancelAlarm(spaceRegistration: SpaceRegistration, context: Context, alarmManager: AlarmManager) =
        alarmManager.cancel(pendingIntent(spaceRegistration, context))
}
