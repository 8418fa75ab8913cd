package com.velsazo.mijnstucommapp.models.authentication

/** Answer of a login: the user's access token. */
data class Login(val accessToken: String = "")

/** The backend's version, e.g. "1.49.0". */
data class BackendVersion(val version: String = "")

/** The logged-in user as the backend describes them. */
data class UserInfo(
    val role: List<String> = emptyList(),
    val currentVisibility: List<String> = emptyList(),
    val tags: List<UserTag>? = null,
    val studentNumber: String? = null,
    val username: String = "",
    val idToken: String = "",
    val notificationsUnread: Int = 0
)

/** A group of visibility values of one type, e.g. the user's classes. */
data class UserTag(val type: String = "", val values: List<String> = emptyList())

/** A user name and password. */
class Credentials {
    var username: String = ""
    var password: String = ""
}

/** Credentials of the test environments. */
class TestingCredentials {
    var accesstoken: String = ""
    var username: String = ""
    var password: String = ""
    var isLoginNeeded: Boolean = true
}
