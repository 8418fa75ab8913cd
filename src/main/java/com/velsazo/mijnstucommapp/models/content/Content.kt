package com.velsazo.mijnstucommapp.models.content

/** A CMS page: its title and HTML text. */
data class Content(val title: String = "", val description: String = "")
