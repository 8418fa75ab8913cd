/*
 * Answers attendance screen questions from the attendance module config and from app resources.
 * Every boolean flag except the explanation check is read through getBooleanWithVisibilityCheck
 * with a module key. The explanation check and the decimal counts read resources instead. The time
 * flag combines three keys and logs an error when they disagree.
 */
package com.velsazo.mijnstucommapp.data.config

import com.velsazo.deltion.R
import app.util.Logger
import app.util.ResourceUtils

class ConfigProviderAttendance : BaseConfigProvider() {

    val isEndDateEnabledInTimeNotation: Boolean
        get() = getBooleanWithVisibilityCheck(KEY_ENABLE_END_DATE)

    val isStartDateEnabledInTimeNotation: Boolean
        get() = getBooleanWithVisibilityCheck(KEY_ENABLE_START_DATE)

    val isTimeEnabledInTimeNotation: Boolean
        get() {
            // A mismatch among the three keys is logged only when start or end is true. For
            // example, enable_time true with start and end both false fails the equality check,
            // but it skips the log because neither start nor end is on.
            val showByTimeNotation = getBooleanWithVisibilityCheck(KEY_ENABLE_TIME)
            val startByTimeNotation = getBooleanWithVisibilityCheck(KEY_ENABLE_START_TIME)
            val endByTimeNotation = getBooleanWithVisibilityCheck(KEY_ENABLE_END_TIME)
            if (endByTimeNotation != startByTimeNotation || showByTimeNotation != endByTimeNotation) {
                if (endByTimeNotation || startByTimeNotation) {
                    val tag = baseConfigTag +
                            "_isTimeEnabledInTimeNotation: Incorrect external config - attendance time properties not equal"
                    Logger.logError(tag, IllegalStateException(tag))
                }
            }
            // Time counts as enabled when any one of the three keys is on, so a mismatched config
            // still shows time.
            return showByTimeNotation || endByTimeNotation || startByTimeNotation
        }

    fun shouldShowAttendanceDataExplanation(): Boolean {
        // The explanation shows only when this resource string is non-empty, so blanking the
        // string turns the explanation off.
        return ResourceUtils.getString(R.string.attendance_data_explanation).isNotEmpty()
    }

    fun shouldShowAttendanceDisclaimer(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_HAS_DISCLAIMER)
    }

    fun shouldShowRecentAbsencesInfo(): Boolean {
        return getBooleanWithVisibilityCheck(KEY_ENABLE_DETAIL_LIST)
    }

    override fun moduleName(): String {
        return "attendance"
    }

    companion object {

        const val TYPE_AUTHORIZED = 1

        const val TYPE_UNAUTHORIZED = 2

        private const val KEY_ENABLE_START_TIME = "enable_start_time"

        private const val KEY_ENABLE_END_TIME = "enable_end_time"

        private const val KEY_ENABLE_START_DATE = "enable_start_date"

        private const val KEY_ENABLE_END_DATE = "enable_end_date"

        private const val KEY_ENABLE_TIME = "enable_time"

        private const val KEY_ENABLE_DETAIL_LIST = "enable_detail_list"

        private const val KEY_HAS_DISCLAIMER = "has_disclaimer"

        /**
         * Decimal counts come from integer resources rather than the remote config, and they are
         * read again on every access.
         */
        @JvmStatic
        val numberOfDecimalsInProvidedHours: Int
            get() = ResourceUtils.getInt(R.integer.attendance_provided_hours_number_of_decimals)

        @JvmStatic
        val numberOfDecimalsInAttendedHours: Int
            get() = ResourceUtils.getInt(R.integer.attendance_attended_hours_number_of_decimals)

        @JvmStatic
        val numberOfDecimalsInPercentages: Int
            get() = ResourceUtils.getInt(R.integer.attendance_percentage_number_of_decimals)
    }
}
