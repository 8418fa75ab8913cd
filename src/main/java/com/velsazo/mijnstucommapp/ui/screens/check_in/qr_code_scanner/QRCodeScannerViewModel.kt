package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent
import statuses.RegistrationStatus as SpaceRegistrationStatus
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.enums.Status
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder
import overlay.OverlayArgs
import repository.CheckInRepository
import state.OverlayState
import app.util.ResourceUtils

class QRCodeScannerViewModel: NavigationViewModel() {
    private val registrationSource = MediatorLiveData<SpaceRegistration>()

    // input
    private val urlInput = MutableLiveData<String>()
    /**
     * Exposed read-only, so urls can only be set through onQrCodeScanned and onUrlReceived.
     */
    val scannedUrl: LiveData<String> = urlInput

    // output
    val approvedRegistration = SingleLiveEvent<SpaceRegistration?>()

    // output
    val selectedRegistration: SingleLiveEvent<SpaceRegistration?> = SingleLiveEvent<SpaceRegistration?>()
    val checkCameraEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val requestPermissionEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()
    val startScannerEvent: SingleLiveEvent<Any?> = SingleLiveEvent<Any?>()

    private val checkInRepository = CheckInRepository()

    init {
        // Raised in init so the flow starts as soon as the ViewModel exists.
        checkCameraEvent.call()

        // check in with every scanned url
        scannedUrl.observeForever {
            checkIn(it)
        }

        // keeps the check-in and unregister calls added as sources observed
        registrationSource.observeForever { }
    }

    /**
     * Checks in into a space.
     * When successful, shows the success or too crowded overlay. When already checked in, a dialog
     * to unregister is shown, otherwise the error overlay.
     */
    private fun checkIn(url: String) {
        loading.value = true

        registrationSource.addSource(checkInRepository.checkIn(url)) { response ->
            loading.value = response.status == Status.LOADING

            if (response.isSuccess && response.hasData()) {
                // The status is upper-cased before comparing with the enum name, so "approved"
                // matches. Any other status, including null, leads to the too-crowded overlay.
                val state = if (response.data?.status?.uppercase() == SpaceRegistrationStatus.APPROVED.name) {
                    // Only approved registrations reach registrationSource and the alarm event.
                    registrationSource.value = response.data
                    approvedRegistration.value = response.data

                    OverlayState.CHECK_IN_SUCCESS
                }
                else {
                    OverlayState.CHECK_IN_TOO_CROWDED
                }

                showRegisterCheckInStatusDialog(state, response.data)
            }
            else if (response.isError) {
                // A 400 is read as "already checked in". Other errors, including a null error,
                // show the failed overlay. LOADING responses only update the loading flag.
                if (response.error?.code == 400) {
                    // already checked in: offer to unregister
                    showUnregisterDialog(url)
                }
                else {
                    showRegisterCheckInStatusDialog(OverlayState.CHECK_IN_FAILED, null)
                }
            }
        }
    }

    /**
     * Fires either a success or an error overlay upon a checkIn call.
     * Success when the status is APPROVED, an error otherwise.
     */
    private fun showRegisterCheckInStatusDialog(checkInState: OverlayState, registration: SpaceRegistration?) {
        val args = OverlayArgs()
        args.layoutRes = R.layout.qr_code_scanner_register_overlay

        val spaceName = registration?.space?.title
        when (checkInState) {
            OverlayState.CHECK_IN_SUCCESS -> {
                // navigate to splash on success
                args.onAction = { splashEvents.call() }
                args.iconRes = R.drawable.ic_check_mark
                args.text = ResourceUtils.getString(R.string.check_in_qr_code_register_success_description, spaceName)
            }

            OverlayState.CHECK_IN_TOO_CROWDED -> {
                // navigate to the main screen on crowded space
                args.onAction = { navigateToScreen(R.id.Main) }
                args.iconRes = R.drawable.ic_error
                args.text = ResourceUtils.getString(R.string.check_in_qr_code_register_too_crowded_description, spaceName)
            }

            OverlayState.CHECK_IN_FAILED -> {
                // navigate to the main screen on error
                args.onAction = { navigateToScreen(R.id.Main) }
                args.iconRes = R.drawable.ic_error
                args.text = ResourceUtils.getString(R.string.check_in_qr_code_register_failed_description)
            }

            else -> logger.error("${className}_showRegisterCheckInStatusDialog() - could not find modelOverLayType: $checkInState", IllegalStateException("${className}_showRegisterCheckInStatusDialog() - could not find modelOverLayType: $checkInState"))
        }

        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", args)
    }

    /**
     * Fires a modal dialog asking to unregister from the space of the given url.
     */
    private fun showUnregisterDialog(url: String) {
        val args = ModalDialogBuilder().apply {
            setTitleRes(R.string.check_in_qr_code_unregister_dialog_title)
            setDescription(R.string.check_in_qr_code_unregister_dialog_description)
            setPositiveButton(R.string.dialog_ok)
            setNegativeButton(R.string.dialog_cancel)

            setOnPositiveClick { unregister(url) }
            // go back to splash screen
            setOnNegative { splashEvents.call() }
        }

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", args)
    }

    /**
     * Unregisters the user from a space by a given url.
     */
    private fun unregister(url: String) {
        loading.value = true

        registrationSource.addSource(checkInRepository.unregister(url)) { response ->
            response?.let {
                loading.value = response.status == Status.LOADING

                if (response.isSuccess) {
                    val registrations = FileLocalStorage.getInstance().spaceRegistrations
                    // the space id is the last path segment of the url
                    val id = url.substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/').toIntOrNull()

                    // This is null when no stored registration has that space id; the activity
                    // then passes null to cancelReminder.
                    selectedRegistration.value = id?.let { spaceId -> registrations.find { it.space.id == spaceId } }

                    // go back to the main screen
                    navigateToScreen(R.id.Main)
                }
                else {
                    // go back to splash screen
                    splashEvents.call()
                }
            }
        }
    }

    /**
     * Handles result of camera permission.
     * On granted permission, the camera scanner is opened after which a QR code can be selected.
     */
    fun onCameraPermissionGranted() {
        startScannerEvent.call()
    }

    fun onCloseRequested() {
        // This is a top-level screen, so close function should navigate to the splash screen
        splashEvents.call()
    }

    /**
     * Requests permission to the use camera.
     */
    fun onCameraAvailable() {
        requestPermissionEvent.call()
    }

    /**
     * Shows info text in dialog. Shown when CAMERA permission is not granted.
     */
    fun showNoCameraPermissionMessage() {
        tabSelection.value = R.string.check_in_qr_code_no_camera_permission
    }

    /**
     * Shows info text in dialog. Shown when no camera available on device.
     */
    fun showNoCameraMessage() {
        tabSelection.value = R.string.check_in_qr_code_no_camera_available
    }

    /**
     * Updates the url of the received item.
     */
    fun onQrCodeScanned(url: String) {
        // Scanned and deep-linked urls share this input, so both follow the same check-in path.
        urlInput.value = url
    }

    /**
     * Handles a url received from the intent that opened the screen.
     */
    fun onUrlReceived(url: String) {
        urlInput.value = url
    }

}
