package util

import android.util.Patterns

/** True for a text that has the form of an e-mail address. */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
