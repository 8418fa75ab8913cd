package com.velsazo.mijnstucommapp.ui.screens.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import app.data.repository.NotificationRepository
import resource.Resource
import app.ui.base.NavigationViewModel
import app.ui.base.LiveDataCombiner

class NotificationSettingsViewModel : NavigationViewModel() {

    private val notifications = MediatorLiveData<MutableList<NotificationSetting>>()
    private val repository: NotificationRepository by lazy { NotificationRepository() }
    private var notificationsSource: LiveData<*>? = null

    init {
        loadNotifications()
    }

    /**
     * Each call adds another source to the mediator. With data, the matching local entry is
     * replaced. On error, the local flip is undone and a message string id is posted through
     * tabSelection.
     */
    private fun updateSetting(item: NotificationSetting) {
        loading.value = true
        notifications.addSource(repository.updateNotification(item, item.enabled)) { result: Resource<List<NotificationSetting>> ->
            loading.value = result.status == Status.LOADING

            if (result.hasData()) {
                replaceSetting(item)
            }
            if (result.isError()) {
                replaceSetting(item.copy(enabled = !item.enabled))
                // -200 is the code for a missing internet connection
                tabSelection.value = if (result.error!!.code == -200) {
                    R.string.no_internet_available
                } else {
                    R.string.settings_notification_change_error
                }
            }
        }
    }

    /**
     * The list is copied, changed and then reassigned so observers and the list's diff see the
     * change. Every entry with a matching id is replaced, and nothing happens before the first load.
     */
    private fun replaceSetting(setting: NotificationSetting) {
        val notifications = notifications.value?.toMutableList() ?: return
        for (index in 0 until notifications.size) {
            if (notifications[index].id == setting.id) {
                notifications[index] = setting
            }
        }

        this.notifications.value = notifications
    }

    private fun loadNotifications() {
        loading.value = true
        notificationsSource = notifications.replaceSource(notificationsSource, repository.fetchNotifications()) { result: Resource<List<NotificationSetting>> ->
            loading.value = result.status == Status.LOADING
            if (result.isSuccess) {
                // The cast requires a mutable list from the repository, the type this LiveData holds.
                notifications.value = result.data as MutableList<NotificationSetting>
            }
            if (result.isError()) {
                // A -200 error posts no message during a load. Any other error posts the
                // change-error text.
                if (result.response!!.error.code != -200) {
                    tabSelection.value = R.string.settings_notification_change_error
                }
            }
        }
    }

    override fun onScreenChanged() {
        loadNotifications()
    }

    fun getNotifications(): LiveData<MutableList<NotificationSetting>> = notifications

    /**
     * The item is flipped in place before the request is sent, so updateSetting sends and stores
     * the new state.
     */
    fun toggleSetting(item: NotificationSetting) {
        item.enabled = !item.enabled
        updateSetting(item)
    }

    fun observePlaceholder(): LiveData<PlaceholderType> = LiveDataCombiner.combine(notifications, visible, ::resolvePlaceholder)

    private fun resolvePlaceholder(
        notifications: MutableList<NotificationSetting>?,
        visible: Boolean?
    ): PlaceholderType {
        // Hidden with no items gives NO_INTERNET, shown but empty gives NO_DATA, and any items
        // hide the placeholder. Null counts as empty.
        return if (isHidden && notifications.isNullOrEmpty())
            PlaceholderType.NO_INTERNET
        else if (notifications.isNullOrEmpty()) {
            PlaceholderType.NO_DATA
        } else {
            PlaceholderType.DONT_SHOW
        }
    }
}
