package app.login

/** How a user signs in (the config's loginType), and which kind of user logs in. */
enum class LoginType {
    SURFCONEXT, OAUTH, MSAL, DEMO, LDAP, STUDENT, EXTERNAL_USER
}
