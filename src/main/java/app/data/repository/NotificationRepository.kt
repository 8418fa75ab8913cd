/*
 * Each call gets a fresh LiveData from enqueueNetworkCall, which posts loading and then the
 * outcome; nothing is cached.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import api.NotificationService
import app.di.ServiceLocator
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import resource.Resource

/** The user's notification settings: the list, and switching one kind on or off. */
class NotificationRepository : BaseViewModel() {
    private val service: NotificationService
        get() = ServiceLocator.getInstance().explorer(NotificationService::class.java)

    fun fetchNotifications(): LiveData<Resource<List<NotificationSetting>>> =
        enqueueNetworkCall(service.getNotificationSettings())

    fun updateNotification(item: NotificationSetting, enabled: Boolean): LiveData<Resource<List<NotificationSetting>>> {
        // The body carries only the new enabled flag, and item.id picks the setting; the answer is
        // the updated list of settings.
        val body = JsonObject().apply { addProperty("enabled", enabled) }
        return enqueueNetworkCall(service.updateNotificationSetting(item.id, body))
    }
}
