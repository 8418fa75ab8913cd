package model

/** What the passcode screen is opened for. */
enum class PassCodeAction { NEW_PASS_CODE, EDIT_PASS_CODE, REMOVE_PASS_CODE }
