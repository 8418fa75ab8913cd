/*
 * Holds the state of the report-issue screen: the categories loaded from StudentSupportRepository,
 * the IssueRequestModel being filled in, and whether it may be submitted. Setters change the
 * single request object in place and write it back to issueRequest, so observers see the change
 * and submitEnabled is recomputed. Attaching an image runs as a chain of single events that the
 * activity observes and answers by calling the public trigger and permission methods. Submitting
 * sends the request and navigates to a full-screen overlay whose content and button action depend
 * on whether the send succeeded.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ui.base.LiveDataCombiner
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import app.ui.base.replaceSource
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTorvaLin
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import java.io.File
import network.NetworkResponse
import overlay.OverlayArgs
import repository.StudentSupportRepository
import resource.Resource
import state.OverlayState

class TorvaLinReportIssueViewModel : NavigationViewModel() {

    private val repository: StudentSupportRepository = StudentSupportRepository()
    private val configProvider: ConfigProviderTorvaLin = ConfigProviderTorvaLin()

    val categories: MediatorLiveData<List<Category>> = MediatorLiveData()
    /**
     * Holds the source attached by the last replaceSource call, so the next load can pass it back
     * in.
     */
    private var categoriesSource: LiveData<*>? = null

    val issueRequest: MutableLiveData<IssueRequestModel> = MutableLiveData(IssueRequestModel())
    val selectedCategoryIndex: MutableLiveData<Int?> = MutableLiveData<Int?>(null)

    /**
     * This is a getter, so each read calls LiveDataCombiner.combine again and returns a new
     * LiveData.
     */
    val submitEnabled: LiveData<Boolean>
        get() = LiveDataCombiner.combine(visible, issueRequest) { v, i -> validateForm(v, i) }

    init {
        // This runs during construction, before the event fields at the end of the class are
        // initialized.
        loadCategories(false)
    }

    private fun loadCategories(forced: Boolean) {
        loading.value = true
        // Each call replaces the previous repository source on the mediator, and forced is passed
        // on to fetchCategories.
        categoriesSource = categories.replaceSource(categoriesSource, repository.fetchCategories(forced)) { response -> onCategoriesLoaded(response) }
    }

    private fun onCategoriesLoaded(response: Resource<List<Category>>) {
        // loading stays true only while the resource reports LOADING. A result that is not a
        // success leaves categories at their previous value.
        loading.value = response.status == Status.LOADING
        if (response.isSuccess()) {
            val collection = response.data
            categories.value = collection
            // With exactly one category, it is selected right away, which fills the request's
            // categoryId and title.
            if (collection != null && collection.size == 1) selectCategory(collection[0])
        }
    }

    /**
     * Each call maps to a new LiveData. Zero or one category gives false.
     */
    fun hasMultipleCategories(): LiveData<Boolean> = categories.map { categories -> hasMoreThanOne(categories) }
    private fun hasMoreThanOne(categories: List<Category>): Boolean = categories.size > 1

    private fun triggerCameraIntent() = cameraIntentEvent.call()

    private fun triggerGalleryIntent() = galleryIntentEvent.call()

    private fun submitIssue() {
        // Nothing is sent while issueRequest holds null. Otherwise the current model object itself
        // is passed to the repository.
        issueRequest.value ?: return
        analytics.trackEvent("student_support_report_issue")
        loading.value = true
        repository.sendIssue(issueRequest.value!!) { response -> onSubmitResult(response) }
    }

    private fun onSubmitResult(response: NetworkResponse<*>?) {
        response ?: return
        loading.value = false
        // A response without an error shows the success overlay; any error shows the failed one.
        if (response.error == null) showOverlay(OverlayState.ISSUE_REPORT_SUCCESS)
        else showOverlay(OverlayState.ISSUE_REPORT_FAILED)
    }

    private fun showOverlay(state: OverlayState) {
        val params: OverlayArgs = OverlayArgs()
        params.layoutRes = R.layout.student_support_issue_report_overlay
        params.backgroundColor = configProvider.overlayBackgroundColor
        params.textColor = configProvider.overlayTextColor

        // Every state other than ISSUE_REPORT_SUCCESS gets the failure texts, icon and action.
        when (state) {
            OverlayState.ISSUE_REPORT_SUCCESS -> {
                params.titleRes = R.string.student_support_report_issue_overlay_succes_title
                params.iconRes = R.drawable.ic_succes
                params.messageRes = R.string.student_support_report_issue_overlay_succes_description
                params.buttonTextRes = R.string.student_support_report_issue_overlay_succes_button
                params.onAction = { onSuccessDismissed() }
            }
            else -> {
                params.titleRes = R.string.student_support_report_issue_overlay_failed_title
                params.iconRes = R.drawable.ic_error_presence_registration
                params.messageRes = R.string.student_support_report_issue_overlay_failed_description
                params.buttonTextRes = R.string.student_support_report_issue_overlay_failed_button
                params.onAction = { onFailureDismissed() }
            }
        }
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", params)
    }

    private fun onSuccessDismissed() = splashEvents.call()

    private fun onFailureDismissed() = backEvents.call()

    /**
     * The camera button starts the cameraIntentEvent chain and the gallery button starts the
     * galleryIntentEvent chain. The activity moves each chain on through triggerCameraFeature,
     * onCameraPermissionGranted or triggerStoragePermission.
     */
    fun showAttachmentDialog() {
        val params: ModalDialogBuilder = ModalDialogBuilder()
        params.titleId = R.string.student_support_report_issue_overlay_attachment_dialog_title
        params.messageId = R.string.student_support_report_issue_overlay_attachment_dialog_description
        params.positiveButtonTextId = R.string.student_support_report_issue_use_camera
        params.positiveAction = Runnable { triggerCameraIntent() }
        params.negativeButtonTextId = R.string.student_support_report_issue_use_gallery
        params.negativeAction = Runnable { triggerGalleryIntent() }
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", params)
    }

    fun showCameraPermissionDenied() {
        tabSelection.value = R.string.student_support_report_issue_camera_permission_not_granted
    }

    fun onCameraPermissionGranted() = cameraPermissionEvent.call()

    fun selectCategory(category: Category) {
        // The index is set only while categories has entries. indexOf gives -1 for a category that
        // is not in the list.
        if (!categories.value.isNullOrEmpty()) selectedCategoryIndex.value = categories.value?.indexOf(category)
        issueRequest.value?.let {
            // The model is changed in place and set again, so observers of issueRequest, and with
            // them submitEnabled, are notified.
            it.categoryId = category.id.toString()
            it.title = category.name.toString()
            issueRequest.value = it
        }
    }

    fun setDescription(description: CharSequence) {
        issueRequest.value?.let {
            it.description = description.toString()
            issueRequest.value = it
        }
    }

    fun triggerCameraFeature() = cameraFeatureEvent.call()

    fun showNoCameraMessage() {
        tabSelection.value = R.string.student_support_report_issue_has_no_camera
    }

    fun setAttachment(file: File) {
        issueRequest.value?.let {
            it.attachment = file.absolutePath
            issueRequest.value = it
        }
    }

    fun clearAttachment() {
        issueRequest.value?.let {
            // An empty string, not null, marks that there is no attachment.
            it.attachment = ""
            issueRequest.value = it
        }
    }

    fun showStoragePermissionDenied() {
        tabSelection.value = R.string.student_support_report_issue_storage_permission_not_granted
    }

    fun triggerStoragePermission() = storagePermissionEvent.call()

    fun submit() = submitIssue()

    override fun onScreenChanged() = loadCategories(false)

    override fun clearError() {
        failed.value = false
        // failed is reset first, then the fetch is forced, unlike the unforced reload in
        // onScreenChanged.
        loadCategories(true)
    }

    /**
     * These fields are initialized after the init block, so nothing reached from loadCategories
     * during construction may use them.
     */
    val cameraIntentEvent = SingleLiveEvent<Any>()
    val cameraFeatureEvent = SingleLiveEvent<Any>()
    val galleryIntentEvent = SingleLiveEvent<Any>()
    val cameraPermissionEvent = SingleLiveEvent<Any>()
    val storagePermissionEvent = SingleLiveEvent<Any>()

    companion object {
        // An attachment is not required. A filled-in description with an empty categoryId, as
        // before any category is chosen, still gives false.
        private fun validateForm(visible: Boolean?, issue: IssueRequestModel?): Boolean {
            // @formatter:off
            return visible == true
                    && issue != null
                    && issue.description.isNotEmpty()
                    && issue.categoryId.isNotEmpty()
            // @formatter:on
        }
    }
}
