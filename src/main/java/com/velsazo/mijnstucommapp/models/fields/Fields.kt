package com.velsazo.mijnstucommapp.models.fields

import util.isValidEmail

/** The kinds of input a contact form validates. */
enum class Fields { PHONE_NUMBER, EMAIL, APPOINTMENT_PREFERENCE, CONTACT_REASON }

/**
 * An entered value with the messages for a missing ([requiredMessage]) and a wrong ([invalidMessage])
 * value; [validate] gives the message that applies, or null when the value is fine.
 */
class ValidField(
    input: CharSequence?,
    val requiredMessage: Int,
    val invalidMessage: Int? = null,
    val field: Fields
) {
    val value: String = input?.toString().orEmpty()

    val isValid: Boolean get() = validate() == null

    fun validate(): Int? = when {
        value.isBlank() -> requiredMessage
        field == Fields.PHONE_NUMBER && !isPhoneNumber(value) -> invalidMessage
        field == Fields.EMAIL && !value.trim().isValidEmail() -> invalidMessage
        else -> null
    }

    companion object {
        /** Digits with an optional leading +, spaces or dashes; 10 to 15 digits. */
        fun isPhoneNumber(text: String): Boolean =
            text.trim().matches(Regex("\\+?[0-9 -]+")) && text.count { it.isDigit() } in 10..15
    }
}
