/*
 * Fetches CMS status messages per notification id, at most once per cooldown window, and hands
 * only unexpired messages to a callback. The request date and an optional cooldown end date are
 * kept per id in SharedPreferencesLocalStorage. requestStatusMessage checks the window, clears any
 * cooldown date and records the request time before fetching. setCooldownUntil lets the caller
 * move the window's end after a message is handled.
 */
package app.data.repository

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import network.NetworkResponse
import network.ResponseCallback
import app.util.DateUtils
import app.util.ResourceUtils
import java.util.Date

class StatusMessageViewModel : BaseViewModel() {

    /**
     * Returns true when the time since the last request is at least the cooldown: up to the stored
     * cooldown date, or the configured one. Only then does requestStatusMessage fetch.
     */
    private fun isCooldownActive(notificationId: Int): Boolean {
        val storage = SharedPreferencesLocalStorage.getInstance()
        val dateRequested = storage.getStatusMessageRequestDate(notificationId)
        val cooldownDate = storage.getStatusMessageCooldownDate(notificationId)

        val dateNowMillis = Date().time
        val differenceSinceLastRequestMillis = dateNowMillis - dateRequested.time

        // A stored cooldown date of epoch zero means none is set, and then the configured seconds
        // apply, so 3600 gives 3,600,000 ms. A stored date is measured from the last request, so a
        // cooldown ending 2 h after the request gives a 7,200,000 ms window.
        val cooldownLeftMillis = if (cooldownDate.time != 0L) {
            cooldownDate.time - dateRequested.time
        } else {
            ResourceUtils.getInt(R.integer.status_message_cooldown_in_seconds) * 1000L
        }

        return differenceSinceLastRequestMillis >= cooldownLeftMillis
    }

    /**
     * A null message, or an end date that parses to null, counts as expired.
     */
    private fun isNotExpired(statusMessage: StatusMessage?): Boolean {
        val endDate = statusMessage?.let { DateUtils.parseDateTime(it.endDate) }
        return endDate?.isAfterNow ?: false
    }

    private fun fetchStatusMessage(notificationId: Int, callback: StatusMessageCallback) {
        // The request time is stored before the call is sent, so a failed or empty response still
        // starts a new window.
        SharedPreferencesLocalStorage.getInstance().storeStatusMessageRequestDate(Date(), notificationId)

        cmsApi().getStatusMessage(notificationId)
            .enqueue(ResponseCallback { networkResponse -> onStatusMessageResponse(callback, networkResponse) })
    }

    private fun onStatusMessageResponse(callback: StatusMessageCallback, networkResponse: NetworkResponse<StatusMessage>) {
        val statusMessage = networkResponse.data
        if (statusMessage != null && isNotExpired(statusMessage)) {
            callback.onStatusMessage(statusMessage)
        }
    }


    fun requestStatusMessage(notificationId: Int, callback: StatusMessageCallback) {
        if (isCooldownActive(notificationId)) {
            SharedPreferencesLocalStorage.getInstance().removeStatusMessageCooldownDate(notificationId)
            fetchStatusMessage(notificationId, callback)
        }
    }

    fun setCooldownUntil(statusMessage: StatusMessage, notificationId: Int) {
        // The cooldown ends at the earlier of the start of the next day and the message's end
        // date. If the end date parses to null, isBefore(null) compares with now and returns
        // false, so null is what gets stored.
        val statusUntilTomorrow = DateUtils.now().plusDays(1).withTimeAtStartOfDay()

        val statusUntilEndDate = DateUtils.parseDateTime(statusMessage.endDate)

        val lowestDate = if (statusUntilTomorrow.isBefore(statusUntilEndDate)) {
            statusUntilTomorrow
        } else {
            statusUntilEndDate
        }

        SharedPreferencesLocalStorage.getInstance().storeStatusMessageCooldownDate(lowestDate?.toDate(), notificationId)
    }

    fun interface StatusMessageCallback {
        fun onStatusMessage(statusMessage: StatusMessage)
    }

    companion object
}
