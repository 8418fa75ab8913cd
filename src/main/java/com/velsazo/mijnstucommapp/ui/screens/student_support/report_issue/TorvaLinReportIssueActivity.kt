/*
 * Lets the user report a support issue by choosing a category from a dropdown and attaching a
 * photo from the camera or the gallery. The view model raises single events that this activity
 * observes. Each handler checks a device feature or a runtime permission and, if that passes,
 * calls back into the view model, which raises the next event until a camera or picker intent is
 * launched. The image returned in onActivityResult is shown as a preview, downscaled and written
 * as a PNG into filesDir, and its path is stored on the view model's issue request.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.base.BaseNavActivity
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.databinding.TorvaLinReportIssueActivityBinding as StudentSupportReportIssueBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import app.util.DateUtils
import app.util.ViewUtils

class TorvaLinReportIssueActivity : BaseNavActivity<StudentSupportReportIssueBinding, TorvaLinReportIssueViewModel>() {

    override fun getLayoutId(): Int = R.layout.student_support_report_issue_activity

    companion object {
        // Scales so that the longest side equals targetSize, keeping the aspect ratio
        private fun scaleBitmap(bitmap: Bitmap?, targetSize: Int): Bitmap {
            // A null bitmap throws here. For 4000x3000 the ratio is 1.33, so width stays at a
            // targetSize of 1000 and height becomes 750. For 3000x4000 the ratio is 0.75, so the
            // else branch gives 750x1000. A square bitmap also takes the else branch and gets
            // targetSize on both sides.
            val aspectRatio = bitmap!!.width.toFloat() / bitmap.height.toFloat()
            var width = targetSize
            var height = targetSize
            if (aspectRatio > 1) height = (targetSize / aspectRatio).toInt()
            else width = (targetSize * aspectRatio).toInt()
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    /**
     * Request code 10 must match the camera case in onRequestPermissionsResult. If the permission
     * is already granted, the view model is told at once and no system dialog is shown.
     */
    private fun requestCameraPermission() = if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) viewModel.onCameraPermissionGranted()
    else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 10)

    /**
     * This is the first step of the camera chain. A device with any camera goes on to the
     * permission check; otherwise the view model shows a message.
     */
    private fun checkCameraFeature() = if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) viewModel.triggerCameraFeature() else viewModel.showNoCameraMessage()

    /**
     * Request code 11 is matched in onRequestPermissionsResult. If the permission is already
     * granted, the gallery picker follows directly.
     */
    private fun requestStoragePermission() = if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) viewModel.triggerStoragePermission()
    else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 11)

    /**
     * Errors are logged and not rethrown, so the shrink loop in saveScaledBitmap goes on with
     * whatever length the file has.
     */
    private fun saveBitmapToFile(bitmap: Bitmap?, file: File) {
        try {
            FileOutputStream(file).use { out -> bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out) }
        } catch (e: Exception) {
            viewModel.logger.error("${logTag}createFileForBitmap() while - something went wrong: $e", e)
        }
    }

    private fun saveScaledBitmap(bitmap: Bitmap?) {
        // A null bitmap comes from a camera result without a bitmap or from a gallery image that
        // can't be decoded. In that case nothing is saved and the attachment stays unchanged.
        if (bitmap === null) return
        val filename = "${DateUtils.instance.getTimestamp()}.png"
        val filePath = "${filesDir.absolutePath}/$filename"
        var file = File(filePath)
        try {
            FileOutputStream(file).use { out ->
                var currentSize = 1000
                var scaledBitmap: Bitmap = bitmap
                // Only images with a side longer than 1000 px are scaled first. A 3000x2000 photo
                // becomes 1000x666, while an 800x600 thumbnail is written at its own size.
                if (scaledBitmap.height > currentSize || scaledBitmap.width > currentSize) scaledBitmap = scaleBitmap(scaledBitmap, currentSize)
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                // Keep shrinking until the file is no larger than about 1000 KB
                while (file.length() / 1024 > 1000) {
                    // Each pass cuts the longer side by 10 px, rescaling from the previous result,
                    // so 1000x666 becomes 990 wide. The file at the same path is then rewritten
                    // before its size is checked again.
                    currentSize -= 10
                    scaledBitmap = scaleBitmap(scaledBitmap, currentSize)
                    file = File(filePath)
                    saveBitmapToFile(scaledBitmap, file)
                }
                // The path is stored only if no exception was thrown above. After a failure the
                // error is logged and the earlier attachment value stays in place.
                viewModel.setAttachment(file)
            }
        } catch (e: Exception) {
            viewModel.logger.error("${logTag}createFileForBitmap() - something went wrong: $e", e)
        }
    }

    /**
     * Returns null when the intent has no URI, the resolver gives no stream or the stream can't be
     * decoded. Only FileNotFoundException is caught.
     */
    private fun loadGalleryBitmap(data: Intent?): Bitmap? {
        try {
            val selectedImage = data?.data

            return selectedImage?.let {
                contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) }
            }
        } catch (e: FileNotFoundException) {
            viewModel.logger.error("${logTag}getBitmapForGalleryRequest() - something went wrong: $e", e)
        }
        return null
    }

    private fun handleCameraPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        // Only the first entry is checked, which matches the single permission that was requested.
        // Empty arrays, as from an interrupted request, count as denied.
        if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) viewModel.onCameraPermissionGranted()
        else viewModel.showCameraPermissionDenied()
    }

    private fun handleStoragePermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) viewModel.triggerStoragePermission()
        else viewModel.showStoragePermissionDenied()
    }

    private fun setupCategoryDropdown(categories: List<Category>) {
        // Names are mapped in list order, so a dropdown position equals the index in the view
        // model's categories, which onCategoryItemSelected relies on.
        val items = categories.map { category -> category.name }
        val adapter = ArrayAdapter(this, R.layout.support_dropdown_item, items)
        (binding.content.categoryDropdown as? AutoCompleteTextView)?.apply {
            setAdapter(adapter)
            setOnItemClickListener { parent, _, position, _ -> onCategoryItemSelected(parent, position) }
        }
    }

    private fun onCategoryItemSelected(parent: AdapterView<*>, position: Int) {
        // The list is read at click time, so the latest emission is indexed and the parent view is
        // not consulted.
        val categories = viewModel.categories.value
        if (categories != null) {
            categories[position]?.let {
                viewModel.selectCategory(it)
            }
        }
    }

    /**
     * Event names do not match their handlers. cameraIntentEvent checks for a camera,
     * cameraFeatureEvent asks for camera permission, cameraPermissionEvent launches the camera,
     * galleryIntentEvent asks for storage permission, and storagePermissionEvent opens the picker.
     */
    private fun observeViewModel() {
        viewModel.categories.observe(this@TorvaLinReportIssueActivity, Observer { categories -> onCategoriesChanged(categories) })
        viewModel.cameraIntentEvent.observe(this@TorvaLinReportIssueActivity, Observer { call -> onCameraFeatureRequested(call) })
        viewModel.cameraFeatureEvent.observe(this@TorvaLinReportIssueActivity, Observer { call -> onCameraPermissionRequested(call) })
        viewModel.galleryIntentEvent.observe(this@TorvaLinReportIssueActivity, Observer { call -> onStoragePermissionRequested(call) })
        viewModel.cameraPermissionEvent.observe(this@TorvaLinReportIssueActivity, Observer { call -> onCameraIntentRequested(call) })
        viewModel.storagePermissionEvent.observe(this@TorvaLinReportIssueActivity, Observer { call -> onGalleryIntentRequested(call) })
    }

    private fun onCategoriesChanged(categories: List<Category>) = setupCategoryDropdown(categories)
    private fun onCameraFeatureRequested(call: Any?) = checkCameraFeature()
    private fun onCameraPermissionRequested(call: Any?) = requestCameraPermission()
    private fun onStoragePermissionRequested(call: Any?) = requestStoragePermission()
    private fun onCameraIntentRequested(call: Any?) = launchCamera()
    private fun onGalleryIntentRequested(call: Any?) = launchGalleryPicker()

    // Request code 1: camera capture
    private fun launchCamera() = startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)

    // Request code 2: gallery pick
    private fun launchGalleryPicker() {
        // The picked image comes back to onActivityResult with request code 2.
        var intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent = Intent.createChooser(intent, getString(R.string.student_support_report_issue_overlay_attachment_gallery_chooser_title))
        startActivityForResult(intent, 2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.applyRefreshLayoutColors(binding.srlTorvaLinReportIssue)
        ViewUtils.setProgressBarColor(binding.pbTorvaLinReportIssue, viewModel.iconColor)
        ViewUtils.setupTouchToHideKeyboard(binding.srlTorvaLinReportIssue, this)
        observeViewModel()
        viewModel.trackScreen(localClassName, "TorvaLinReportIssue")
        applyStatusBarColor(viewModel.headerBackgroundColor)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // camera permission
            10 -> handleCameraPermissionResult(permissions, grantResults)
            // storage permission
            11 -> handleStoragePermissionResult(permissions, grantResults)
            else -> viewModel.logger.error("${logTag}onRequestPermissionResult() - unknown requestCode is called: $requestCode", IllegalStateException())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bitmap: Bitmap? = null
        val extra = data?.extras

        // Camera results carry the bitmap in the extras under "data", while gallery results carry
        // a content URI that still has to be decoded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && extra != null) bitmap = extra.get("data") as Bitmap?
        else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data?.data != null) bitmap = loadGalleryBitmap(data)
        else {
            // Cancelled results, results without an extra or URI, and unknown codes all end here:
            // the error is logged and neither the preview nor the attachment changes.
            viewModel.logger.error("${logTag}onActivityResult() - unknown requestCode is called: $requestCode", IllegalStateException())
            return
        }
        // The preview shows the bitmap as received, before downscaling. Only the copy written by
        // saveScaledBitmap is attached.
        binding.content.attachmentPreview.setImageBitmap(bitmap)
        saveScaledBitmap(bitmap)
    }
}
