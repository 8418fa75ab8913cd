/*
 * Holds an editable buddy profile for a screen, derives form, photo and save state from it, and
 * saves it through BuddyRepository. On creation it collects the repository's profile stream,
 * storing each emission both as the shown profile and as the baseline in currentProfile. Every
 * edit replaces profileData with an updated copy, which re-runs each LiveData mapped from profile.
 * canSave compares the edited profile with the baseline. A successful save installs the returned
 * profile as the new baseline and refreshes the repository, while the attachment dialog's
 * callbacks fire one-shot events for the screen to observe.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.master

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileFields
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest
import com.velsazo.mijnstucommapp.models.buddy.isInactive
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import base.combine
import app.data.repository.BuddyRepository
import app.util.ResourceUtils
import app.util.ViewUtils
import util.isValidEmail
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import com.velsazo.deltion.R
import kotlinx.coroutines.launch
import java.io.File

class BuddyProfileViewModel(
    private val buddyRepository: BuddyRepository = BuddyRepository()
) : NavigationViewModel() {

    // Last loaded or saved profile, used to detect unsaved changes
    private var currentProfile: BuddyProfile? = null

    // MARK: - Events
    val cameraClickEvent = SingleLiveEvent<Any>()
    val dialogDismissEvent = SingleLiveEvent<Any>()
    val galleryClickEvent = SingleLiveEvent<Any>()
    val cameraCancelEvent = SingleLiveEvent<Any>()
    val galleryCancelEvent = SingleLiveEvent<Any>()
    val saveCompleted = MutableLiveData(false)

    // MARK: - Properties
    private val profileData = MutableLiveData<BuddyProfile>()
    val profile: LiveData<BuddyProfile> = profileData

    /**
     * Name, email, telephone and education must be non-blank and hobbies non-empty, so
     * whitespace-only hobbies still pass. The telephone needs at least 10 characters, so
     * "061234567" (9 characters) makes the form invalid. The !! is reached only after the blank
     * check passed, because && short-circuits, and the email is trimmed before isValidEmail.
     */
    val isFormValid: LiveData<Boolean> = profile.map { buddyProfile ->
        !buddyProfile.name.isNullOrBlank() &&
                !buddyProfile.email.isNullOrBlank() &&
                !buddyProfile.telephone.isNullOrBlank() &&
                buddyProfile.telephone!!.length >= 10 &&
                !buddyProfile.education.isNullOrBlank() &&
                !buddyProfile.hobbies.isNullOrEmpty() &&
                buddyProfile.email.toString().trim().isValidEmail()
    }

    /**
     * Either a non-blank remote imageUrl or a non-empty local attachment path counts as a photo.
     */
    val hasPhoto: LiveData<Boolean> = profile.map { buddyProfile ->
        !buddyProfile.imageUrl.isNullOrBlank() || !buddyProfile.attachment.isNullOrEmpty()
    }

    /**
     * Inactive takes precedence over everything else. With neither imageUrl nor attachment the add
     * icon is shown; in every other case 0 is emitted instead of a drawable id.
     */
    val photoIconRes: LiveData<Int> = profile.map { buddyProfile ->
        when {
            buddyProfile.isInactive() -> R.drawable.ic_badge_warning
            buddyProfile.imageUrl.isNullOrEmpty() ->
                if (buddyProfile.attachment.isNullOrEmpty()) R.drawable.ic_add else 0

            else -> 0
        }
    }
    /**
     * Uses the same precedence as photoIconRes: inactive first, then add when nothing is set,
     * otherwise edit.
     */
    val photoLabelRes: LiveData<Int> = profile.map { buddyProfile ->
        when {
            buddyProfile.isInactive() -> R.string.buddy_profile_inactive
            buddyProfile.imageUrl.isNullOrEmpty() ->
                if (buddyProfile.attachment.isNullOrEmpty()) R.string.buddy_add_photo else R.string.buddy_edit_photo

            else -> R.string.buddy_edit_photo
        }
    }
    val active: LiveData<Boolean> = profile.map { !it.isInactive() }

    // Savable when the profile is active, complete and differs from the last loaded or saved one
    val canSave: LiveData<Boolean> = combine(
        combine(active, isFormValid) { isActive, isValid -> isActive == true && isValid == true },
        profile
    ) { isEditableAndCompleted, buddyProfile ->
        isEditableAndCompleted == true && buddyProfile != currentProfile
    }

    /**
     * Loading starts at construction, so loading is true before the screen first observes it.
     */
    init {
        loadProfile()
    }

    // MARK: - User interaction
    fun updateField(
        text: CharSequence,
        buddyProfileField: BuddyProfileFields,
    ) {
        // Editing a copy instead of the emitted instance leaves the object held in currentProfile
        // unchanged, so canSave can see the difference. If no profile has loaded yet, the copy is
        // null and null is written back.
        val updatedProfile = profile.value?.copy()
        when (buddyProfileField) {
            BuddyProfileFields.NAME -> updatedProfile?.name = text.toString()
            BuddyProfileFields.EMAIL -> updatedProfile?.email = text.toString()
            BuddyProfileFields.TELEPHONE -> updatedProfile?.telephone = text.toString()
            BuddyProfileFields.EDUCATION -> updatedProfile?.education = text.toString()
            BuddyProfileFields.HOBBIES -> updatedProfile?.hobbies = text.toString()
            BuddyProfileFields.COMMENTS -> updatedProfile?.comments = text.toString()
            BuddyProfileFields.ATTACHMENT -> updatedProfile?.attachment = text.toString()
            BuddyProfileFields.IMAGE_URL -> updatedProfile?.imageUrl = text.toString()
        }

        this.profileData.value = updatedProfile
    }

    fun onCameraPermissionDenied() {
        // The message resource id is posted to the inherited tabSelection LiveData. The two
        // handlers below do the same with their own messages.
        tabSelection.value = R.string.student_support_report_issue_camera_permission_not_granted
    }

    fun onStoragePermissionDenied() {
        tabSelection.value = R.string.student_support_report_issue_storage_permission_not_granted
    }

    fun onNoCameraAvailable() {
        tabSelection.value = R.string.student_support_report_issue_has_no_camera
    }

    fun confirmCameraCancel() = cameraCancelEvent.call()

    fun confirmGalleryCancel() = galleryCancelEvent.call()

    fun onDialogDismissed() = dialogDismissEvent.call()

    /**
     * Clearing both fields makes hasPhoto false, so the icon and label fall back to the add
     * variants.
     */
    private fun clearAttachments() {
        profileData.value = profileData.value?.copy()?.apply {
            attachment = null
            imageUrl = null
        }
    }

    /**
     * Only the local path is set and imageUrl stays as it was, so photoLabelRes keeps showing the
     * edit label.
     */
    fun setAttachmentFile(file: File) {
        profileData.value = profileData.value?.copy()?.apply {
            attachment = file.absolutePath
        }
    }

    fun save() {
        // The save is gated on isFormValid alone, not on canSave or active. Null text fields are
        // sent as empty strings, while attachment and imageUrl pass through as null.
        if (isFormValid.value == true) {
            loading.value = true

            val request = BuddyProfileRequest(
                name = profileData.value?.name ?: "",
                email = profileData.value?.email ?: "",
                telephone = profileData.value?.telephone ?: "",
                education = profileData.value?.education ?: "",
                hobbies = profileData.value?.hobbies ?: "",
                comments = profileData.value?.comments ?: "",
                attachment = profileData.value?.attachment,
                imageUrl = profileData.value?.imageUrl
            )

            // The save counts as successful only when the response has no error and carries data;
            // both branches clear loading. On success applyProfile resets the baseline to the
            // saved data, so canSave drops back to false until the next edit.
            buddyRepository.saveBuddyProfile(request, buddyRepository.getProfileId()) { response ->
                if (response?.error == null && response?.data != null) {
                    loading.value = false
                    saveCompleted.value = true
                    applyProfile(response.data!!)
                    buddyRepository.refresh()
                    ViewUtils.showToast(message = ResourceUtils.getString(R.string.buddy_profile_toast_successfully_added))
                } else {
                    loading.value = false
                    ViewUtils.showToast(message = ResourceUtils.getString(R.string.buddy_profile_toast_error_profile))
                }
            }
        }
    }

    fun showAttachmentDialog() {
        val builder = ModalDialogBuilder().apply {
            title(R.string.buddy_profile_overlay_attachment_dialog_title)
            description(R.string.buddy_profile_overlay_attachment_dialog_description)
            cameraLabel(R.string.buddy_profile_use_camera)
            onCamera { cameraClickEvent.call() }
            galleryLabel(R.string.buddy_profile_use_gallery)
            onGallery { galleryClickEvent.call() }

            // Removing the photo is only offered when there is one
            if (hasPhoto.value == true) {
                removeLabel(R.string.buddy_profile_remove_photo)
                onRemove { clearAttachments() }
            }
        }

        // The configured builder is handed to navigation as the argument for the modal dialog
        // destination.
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", builder)
    }

    // MARK: - Internal methods
    private fun loadProfile() {
        loading.value = true

        viewModelScope.launch {
            // Each loaded profile becomes the baseline in currentProfile before it is emitted, so
            // canSave only turns true once the user changes something.
            buddyRepository.getProfile().collect { newProfile ->
                currentProfile = newProfile
                profileData.value = newProfile
                loading.value = false
            }
        }
    }

    private fun applyProfile(profile: BuddyProfile) {
        // The baseline is assigned before profileData is emitted. That way the combine behind
        // canSave already compares against the new baseline when the value arrives.
        currentProfile = profile
        profileData.value = profile
    }
}
