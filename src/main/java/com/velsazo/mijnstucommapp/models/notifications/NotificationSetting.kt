package com.velsazo.mijnstucommapp.models.notifications

/** One kind of notification the user can switch on or off. */
data class NotificationSetting(val id: String = "", val title: String = "", var enabled: Boolean = false)
