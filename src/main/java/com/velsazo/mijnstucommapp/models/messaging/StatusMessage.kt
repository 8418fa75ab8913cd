package com.velsazo.mijnstucommapp.models.messaging

/** A status message from the CMS, shown while its end date lies ahead. */
data class StatusMessage(
    val title: String = "",
    val description: String = "",
    val endDate: String? = null,
    val buttonInfo: ButtonInfo? = null
) : java.io.Serializable {
    data class ButtonInfo(val description: String = "", val url: String = "") : java.io.Serializable
}
