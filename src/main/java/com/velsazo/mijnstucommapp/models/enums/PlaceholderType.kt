package com.velsazo.mijnstucommapp.models.enums

/** Which placeholder a screen shows instead of its content. */
enum class PlaceholderType {
    NO_INTERNET, NO_DATA, DONT_SHOW
}
