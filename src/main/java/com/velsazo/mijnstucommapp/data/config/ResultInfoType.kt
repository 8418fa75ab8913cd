package com.velsazo.mijnstucommapp.data.config

/** The lines of a result in the list: its title and the two configured subtitle lines. */
enum class ResultInfoType { TITLE, FIRST_SUBTITLE, SECOND_SUBTITLE }
