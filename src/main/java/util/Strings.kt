package util

/** The text with its first letter in upper case, the rest as it is ("in progress" -> "In progress"). */
fun String.simpleCapitalize(): String = replaceFirstChar { it.uppercaseChar() }
