package com.velsazo.mijnstucommapp.models

/** What the demo login form asks of the visitor. */
data class VelsazoDemoUserProfile(
    var fullName: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var source: String = "Android app"
)
