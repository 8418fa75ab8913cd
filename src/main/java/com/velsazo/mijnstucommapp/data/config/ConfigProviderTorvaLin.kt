/*
 * Reads the "student_support" module config to supply colours and support status values. Each
 * colour member reads a config string and parses it with Color.parseColor. When the string is
 * empty or does not parse, it falls back to a resource colour, and only the parse failure is
 * logged. Colours are read and parsed again on every access.
 */
package com.velsazo.mijnstucommapp.data.config

import android.graphics.Color
import app.support.SupportStatus
import com.velsazo.deltion.R
import app.util.Logger
import app.util.ResourceUtils
import java.util.Locale

class ConfigProviderTorvaLin : BaseConfigProvider() {

    override fun moduleName(): String = "student_support"

    /**
     * An empty value falls back to default_blue silently, while an unparsable one is logged first.
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and a set of colour names.
     */
    val addTicketButtonColor: Int
        get() {
            val addTicketButtonColor = getStringWithVisibilityCheck("add_ticket_button_color")
            if (addTicketButtonColor.isNotEmpty()) {
                try {
                    return Color.parseColor(addTicketButtonColor)
                } catch (e: IllegalArgumentException) {
                    Logger.logError("${baseConfigTag}_getAddTicketButtonColor() - addTicketButtonColor could not be parsed to Color, ${e.message}, addTicketButtonColor: $addTicketButtonColor", IllegalStateException())
                }
            }

            return ResourceUtils.getColor(R.color.default_blue)
        }

    /**
     * Uses the same parse-or-fallback pattern as the button colour, with default_blue as the
     * fallback.
     */
    val overlayBackgroundColor: Int
        get() {
            val overlayBackgroundColor = getStringWithVisibilityCheck("overlay_background_color")
            if (overlayBackgroundColor.isNotEmpty()) {
                try {
                    return Color.parseColor(overlayBackgroundColor)
                } catch (e: IllegalArgumentException) {
                    Logger.logError("${baseConfigTag}_getOverlayBackgroundColor() - overlayBackgroundColor could not be parsed to Color, ${e.message}, overlayBackgroundColor: $overlayBackgroundColor", IllegalStateException())
                }
            }

            return ResourceUtils.getColor(R.color.default_blue)
        }

    /**
     * Unlike the other colours, this one falls back to white20 instead of default_blue.
     */
    val overlayTextColor: Int
        get() {
            val overlayTextColor = getStringWithVisibilityCheck("overlay_text_color")
            if (overlayTextColor.isNotEmpty()) {
                try {
                    return Color.parseColor(overlayTextColor)
                } catch (e: IllegalArgumentException) {
                    Logger.logError("${baseConfigTag}_getOverlayTextColor() - overlayTextColor could not be parsed to Color, ${e.message}, overlayTextColor: $overlayTextColor", IllegalStateException())
                }
            }

            return ResourceUtils.getColor(R.color.white20)
        }

    /**
     * Uppercases with Locale.ROOT so that lowercase input matches the constant name whatever the
     * device locale is. Null gives UNKNOWN without logging. An unrecognised name makes valueOf
     * throw IllegalArgumentException, which is logged and mapped to UNKNOWN.
     */
    fun getTorvaLinStatusForString(status: String?): SupportStatus {
        return try {
            if (status != null)
                SupportStatus.valueOf(status.uppercase(Locale.ROOT)) ?: SupportStatus.UNKNOWN
            else
                SupportStatus.UNKNOWN
        } catch (e: IllegalArgumentException) {
            Logger.logError("${baseConfigTag}_getStringResIdForIssueStatus() - something went wrong, status: $status", Exception(e))
            SupportStatus.UNKNOWN
        }

    }

    /**
     * Each status supplies its own config key through colorKey. An empty or unparsable value falls
     * back to default_blue.
     */
    fun getTorvaLinIndicatorColor(torvaLinStatus: SupportStatus): Int {
        val ticketIndicatorColor = getStringWithVisibilityCheck(key = torvaLinStatus.colorKey)
        if (ticketIndicatorColor.isNotEmpty()) {
            try {
                return Color.parseColor(ticketIndicatorColor)
            } catch (e: IllegalArgumentException) {
                Logger.logError("${baseConfigTag}_getTicketIndicatorColor() - ticketIndicatorColor could not be parsed to Color, ${e.message}, ticketIndicatorColor: $ticketIndicatorColor", IllegalStateException())
            }

        }

        return ResourceUtils.getColor(R.color.default_blue)
    }
}
