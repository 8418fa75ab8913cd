package auth

/** Which kind of user logs in; the auth repository keeps it as the STUDENT / EXTERNAL_USER login types. */
typealias UserType = app.login.LoginType
