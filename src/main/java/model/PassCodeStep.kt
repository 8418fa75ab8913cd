package model

/** The code the passcode screen asks for at this point of its flow. */
enum class PassCodeStep { NEW_CODE, REPEAT_CODE, OLD_CODE, ENTER_CODE }
