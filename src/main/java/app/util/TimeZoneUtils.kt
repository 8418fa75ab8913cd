package app.util

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderSettings
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

import java.util.HashMap
import java.util.TimeZone

import org.joda.time.DateTimeZone

/**
 * Provides utility methods to get timezones.
 */
object TimeZoneUtils : BaseAppUtils() {

    // Override timezones found during app development problems that are conflicting with DateTimeZone
    // In this table we can store overrides for all the timezones that are conflicting
    // The type of key is the TimeZone.getDefault().getID(); and the value is the new forcing timezone
    private val zoneOverrides = HashMap<String, String>()

    /**
     * Keys are ids as returned by TimeZone.getDefault().id. Values must be ids that
     * DateTimeZone.forID accepts.
     */
    init {
        zoneOverrides["Asia/Yangon"] = "Asia/Ho_Chi_Minh"
        zoneOverrides["GMT+01:00"] = "Etc/GMT-1"
    }

    /**
     * Check if the timezones of the user and the school are similar.
     * @return true if the timezones have same GTM offset, false if timezones differ.
     */
    @JvmStatic
    val isSameTimeZone: Boolean
        get() {
            val userDateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(deviceTimeZoneId))
            val schoolDateTimeZone = DateTimeZone.forID(schoolTimeZoneId)
            return isSameOffset(userDateTimeZone, schoolDateTimeZone)
        }

    /**
     * Gets the user timezone id.
     *
     * @return user timezone
     */
    @JvmStatic
    val deviceTimeZoneId: String
        get() {
            // A matching id replaces the process-wide default zone. Every later
            // TimeZone.getDefault() caller sees the replacement, not only this getter. After that
            // the lookup normally finds no override, unless the new id is itself a key.
            val forcedTimeZoneId = zoneOverrides.get(TimeZone.getDefault().id)
            if (forcedTimeZoneId != null) {
                // overwride the timezone with the new one
                // from now on TimeZone.getDefault().getID() will return forcedTimeZoneId instead of the original one
                TimeZone.setDefault(TimeZone.getTimeZone(forcedTimeZoneId))
            }
            // The returned timezone has to be calculated AFTER the override
            // Otherwise the return value does not reflect the overriden version
            return TimeZone.getDefault().id
        }

    /**
     * Gets the school timezone id.
     *
     * @return school timezone id
     */
    @JvmStatic
    val schoolTimeZoneId: String
        get() {
            val config = ConfigProviderSettings()
            val timezone = config.timezone()
            // An empty configured timezone falls back to the bundled string resource.
            return if (timezone.isNotEmpty()) {
                timezone
            } else {
                resources.getString(R.string.timezone)
            }
        }

    /**
     * Gets the user timezone.
     *
     * @return user timezone
     */
    @JvmStatic
    val userTimeZone: DateTimeZone?
        get() {
            val userDateTimeZoneId = SharedPreferencesLocalStorage.getInstance().getUserTimeZone(schoolTimeZoneId)
            // An unrecognised id is logged and yields null instead of throwing, so callers must
            // handle null.
            return try {
                DateTimeZone.forID(userDateTimeZoneId)
            } catch (exception: IllegalArgumentException) {
                val exceptionMessage =
                    "TimeZoneUtils_userDateTimeZone() " +
                            "- The datetime zone id '$userDateTimeZoneId' " +
                            "is not recognised"
                Logger.logError(exceptionMessage, Throwable(exceptionMessage, exception))
                null
            }
        }

    /**
     * Check if the timezone of the user is different from the device timezone.
     * @return true when timezones are different
     */
    @JvmStatic
    fun isUserTimeZoneDifferent(): Boolean {
        // A missing or unreadable user zone counts as not different.
        if (userTimeZone == null) {
            return false
        }
        val userDateTimeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(deviceTimeZoneId))
        val deviceTimeZone = userTimeZone!!

        return !isSameOffset(userDateTimeZone, deviceTimeZone)
    }

    /**
     * Check if two timezones have same offset.
     * @param tz1 is the first timezone
     * @param tz2 is the second timezone
     * @return true when offsets are the same
     */
    private fun isSameOffset(tz1: DateTimeZone, tz2: DateTimeZone): Boolean {
        // Offsets are compared at one instant only. Europe/Amsterdam and Africa/Lagos both count
        // as equal in winter at +1, but differ in summer when Amsterdam is +2.
        val currentMillis = System.currentTimeMillis()
        return tz1.getOffset(currentMillis) == tz2.getOffset(currentMillis)
    }
}
