package com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ui.base.BaseNavActivity
import com.google.common.util.concurrent.ListenableFuture
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.QrCodeScannerActivityBinding
import scanner.QrCodeAnalyzer
import util.AlarmUtils

/**
 * Screen flow: the ViewModel asks for a camera check, then the permission request, then the
 * scanner start; each step is triggered by an event from the previous one.
 */
class QRCodeScannerActivity : BaseNavActivity<QrCodeScannerActivityBinding, QRCodeScannerViewModel>() {

    private var alarmManager: AlarmManager? = null
    private var imageAnalysis: ImageAnalysis? = null

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results with other request codes are ignored.
         */
        private const val REQUEST_CAMERA_PERMISSION = 10
    }

    override fun getLayoutId(): Int = R.layout.qr_code_scanner_activity

    // requests the CAMERA permission from the user
    private fun requestCameraPermission() {
        // An existing grant skips the system dialog and goes straight to the scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.onCameraPermissionGranted()
        }
        else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }

    // checks if there is a camera available on the device
    private fun checkCameraFeature() {

        // check if there is a camera available on the device
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            viewModel.onCameraAvailable()
        }
        else {
            viewModel.showNoCameraMessage()
        }
    }

    /**
     * Clear the analyzer from the imageAnalysis, so that no more camera frames are analyzed
     * once a url has been scanned.
     */
    private fun clearAnalyzer(url: String) {
        // An empty url leaves the analyzer attached, so scanning continues. Any other url stops
        // frame analysis, so later frames of the same code start no further check-ins.
        if (url.isNotEmpty()) {
            imageAnalysis?.clearAnalyzer()
        }
    }

    /**
     * Gets the deep linked url (if available) from the redirected intent.
     */
    private fun handleIntentUrl(intent: Intent?) {
        // Without a data uri, or with a blank one, nothing is passed on and the screen only starts
        // the camera flow.
        val url = intent?.data?.toString()
        if (!url.isNullOrBlank()) {
            viewModel.onUrlReceived(url)
        }
    }

    /**
     * Observe all output events from the ViewModel.
     */
    private fun observeEvents() {
        // check on the presence of a camera on the user's device
        viewModel.checkCameraEvent.observe(this) {
            checkCameraFeature()
        }

        // request the camera permission
        viewModel.requestPermissionEvent.observe(this) {
            requestCameraPermission()
        }

        // begin scanning of a QR code
        viewModel.startScannerEvent.observe(this) {
            startCamera()
        }

        // the check-in result is handled in the viewModel and shown in an overlay
        viewModel.scannedUrl.observe(this) {
            clearAnalyzer(it)
        }

        // schedule the alarm for an approved check-in
        viewModel.approvedRegistration.observe(this) {
            AlarmUtils.schedule(it, this, alarmManager)
        }

        // cancel the alarm for the registration the user unregistered from
        viewModel.selectedRegistration.observe(this) {
            AlarmUtils.cancel(it, this, alarmManager)
        }
    }

    /**
     * Starts the camera. The camera input is shown in the preview and its frames are analyzed
     * for QR codes, whose text is passed to the viewModel.
     */
    private fun startCamera() {
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener(Runnable {
            // The listener only runs once the future has completed, so get() does not wait here.
            val cameraProvider = cameraProviderFuture.get()

            // The analyzer runs on the main executor because onQrCodeScanned sets a LiveData
            // value, which has to happen on the main thread; clearAnalyzer also runs there, so no
            // frame is analyzed between a scan and the clearing.
            val executor = ContextCompat.getMainExecutor(this)

            // build a preview to display the camera input
            val preview = Preview.Builder().build()

            // build a imageAnalysis to analyze the camera input
            imageAnalysis = ImageAnalysis.Builder()
                // keep only the latest image and analyze it
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply {
                    setAnalyzer(executor, QrCodeAnalyzer { qrCode ->
                        viewModel.onQrCodeScanned(qrCode)
                    })
                }


            // choose the camera (back-facing camera)
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            // start the camera
            try {
                // unbind all use cases before binding them again
                cameraProvider.unbindAll()

                // start the camera
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)

                // enable image viewing
                preview?.setSurfaceProvider(binding.previewView.surfaceProvider)

            }
            catch (exception: Exception) {
                // A failure to bind is only logged; the screen then shows no preview and no
                // scanning takes place.
                viewModel.logger.let { logger ->
                    logger.error("${logTag}_startCamera() - something went wrong: ${exception.message}", Exception(exception))
                }
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Initializes the alarmManager, handles an intent url and observes the ViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the observers are registered, so alarm scheduling and cancelling always
        // receive it.
        alarmManager = (getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        // The ViewModel starts the check-in itself; imageAnalysis is still null here, so clearing
        // the analyzer for this url does nothing.
        handleIntentUrl(intent)
        observeEvents()
    }

    /**
     * Callback for the result from requesting permissions.
     * @param requestCode The request code passed in [requestCameraPermission]
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions which is either [PackageManager.PERMISSION_GRANTED] or
     * [PackageManager.PERMISSION_DENIED].
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Access counts as granted only when the first entry is CAMERA and its result is
            // granted. An empty result, as after an interrupted request, counts as denied and
            // shows the no-permission message.
            if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.onCameraPermissionGranted()
            }
            else {
                viewModel.showNoCameraPermissionMessage()
            }
        }
    }
}
