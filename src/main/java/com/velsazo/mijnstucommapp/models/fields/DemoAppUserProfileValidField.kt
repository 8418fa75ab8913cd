package com.velsazo.mijnstucommapp.models.fields

/** What was typed into one field of the demo login form. */
class DemoAppUserProfileValidField(val field: DemoAppUserProfileFields, val textInput: CharSequence)
