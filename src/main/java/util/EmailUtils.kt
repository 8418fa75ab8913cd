package util

/** True for an address of the form name@domain.tld. */
fun String.isValidEmail(): Boolean = matches(Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"))
