package com.velsazo.mijnstucommapp.models.news

import java.io.Serializable

/** A news item of the backend; dates are ISO date-times. */
data class News(
    val id: Int = 0,
    val title: String = "",
    val description: String? = null,
    val imageUrl: String? = null,
    val datePublished: String? = null,
    val dateUpdated: String? = null
) : Serializable
