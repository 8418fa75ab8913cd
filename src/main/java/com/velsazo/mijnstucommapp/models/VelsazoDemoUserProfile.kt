package com.velsazo.mijnstucommapp.models

/** What the demo login form asks of the visitor. */
data class VelsazoDemoUserProfile(
    val fullName: String,
    val phone: String,
    val email: String,
    val source: String
)
