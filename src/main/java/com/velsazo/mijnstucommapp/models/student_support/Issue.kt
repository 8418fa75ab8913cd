package com.velsazo.mijnstucommapp.models.student_support

import java.io.Serializable

/** A support issue the student reported: its category, texts, status and attachment URLs. */
data class Issue(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val status: String? = null,
    val category: String? = null,
    val createdAt: String? = null,
    val attachments: List<String>? = null
) : Serializable

/** A category an issue can be reported under. */
data class Category(val id: Int? = null, val name: String? = null)

/** What the report form sends; [attachment] is the path of a local image file ("" or null: none). */
class IssueRequestModel {
    var categoryId: String = ""
    var title: String = ""
    var description: String = ""
    var attachment: String? = null
}
