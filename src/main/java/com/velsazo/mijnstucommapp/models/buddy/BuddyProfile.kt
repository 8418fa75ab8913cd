package com.velsazo.mijnstucommapp.models.buddy

import java.io.Serializable

/** A buddy (master) profile as the backend sends it; `active` false means the profile is switched off. */
data class BuddyProfile(
    var id: Int? = null,
    var name: String? = null,
    var email: String? = null,
    var telephone: String? = null,
    var education: String? = null,
    var hobbies: String? = null,
    var comments: String? = null,
    var attachment: String? = null,
    var imageUrl: String? = null,
    var active: Boolean = true
) : Serializable

fun BuddyProfile.isInactive(): Boolean = !active

/** The profile's editable fields. */
enum class BuddyProfileFields { NAME, EMAIL, TELEPHONE, EDUCATION, HOBBIES, COMMENTS, ATTACHMENT, IMAGE_URL }

/** What a save sends: the texts, a local photo file to upload (attachment) and the photo kept (imageUrl). */
data class BuddyProfileRequest(
    val name: String,
    val email: String,
    val telephone: String,
    val education: String,
    val hobbies: String,
    val comments: String,
    val attachment: String?,
    val imageUrl: String?
)
