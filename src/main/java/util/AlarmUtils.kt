package util

import android.app.AlarmManager
import android.content.Context
import app.util.DateUtils
import app.util.SpaceRegistrationAlarms
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration

/** The reminder of an approved space registration: an alarm at the end of its time slot. */
object AlarmUtils {
    /** Sets the reminder; a registration without a readable end time, or missing context or alarm manager, sets none. */
    @JvmStatic
    fun schedule(registration: SpaceRegistration?, context: Context?, alarmManager: AlarmManager?) {
        val end = DateUtils.parseDateTime(registration?.endTime) ?: return
        if (context == null || alarmManager == null) return
        alarmManager.set(AlarmManager.RTC_WAKEUP, end.millis, SpaceRegistrationAlarms.pendingIntent(registration!!, context))
    }

    @JvmStatic
    fun cancel(registration: SpaceRegistration?, context: Context?, alarmManager: AlarmManager?) {
        if (registration == null || context == null || alarmManager == null) return
        SpaceRegistrationAlarms.cancelAlarm(registration, context, alarmManager)
    }
}
