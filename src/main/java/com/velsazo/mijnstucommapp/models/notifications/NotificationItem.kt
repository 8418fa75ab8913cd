package com.velsazo.mijnstucommapp.models.notifications

/** A message of the notification center; [type] is its notification channel's code. */
data class NotificationItem(
    val id: Int = 0,
    val type: Int = 0,
    val contentItemId: String? = null,
    val title: String = "",
    val message: String = "",
    val date: String? = null,
    val read: Boolean = false
)
