/*
 * Hosts the buddy profile screen and turns the view model's camera and gallery events into
 * external activities. The view model signals a click, and this fragment starts the camera, or a
 * chooser for images, with its own request code. onActivityResult then either reports a cancel for
 * that source or copies the image into a cache file. That file is handed back to the view model.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.master

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import app.ui.base.BaseFragment
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.databinding.BuddyProfileFragmentBinding
import java.io.File

/** The own buddy profile (master): edit the fields, take or pick a photo or remove it, save. */
class BuddyProfileFragment : BaseFragment<BuddyProfileFragmentBinding, BuddyProfileViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_profile_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.cameraClickEvent.observe(viewLifecycleOwner) { openCamera() }
        viewModel.galleryClickEvent.observe(viewLifecycleOwner) { openGallery() }
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can take a photo, the view model is told instead; starting an intent that
        // nothing resolves would throw.
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            viewModel.onNoCameraAvailable()
        } else {
            startActivityForResult(intent, REQUEST_CAMERA)
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(Intent.createChooser(intent, getString(R.string.student_support_report_issue_overlay_attachment_gallery_chooser_title)), REQUEST_GALLERY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK goes to the view model as a cancel for the matching source, and
        // no file is written.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) viewModel.confirmCameraCancel()
            if (requestCode == REQUEST_GALLERY) viewModel.confirmGalleryCancel()
            return
        }
        // the photo is copied into the app's cache; the file is uploaded on save
        val file = File(requireContext().cacheDir, "buddy_photo_${System.currentTimeMillis()}.jpg")
        when (requestCode) {
            REQUEST_GALLERY -> {
                // Without a uri or a readable stream, the method returns before setAttachmentFile,
                // so the view model gets nothing.
                val uri = data?.data ?: return
                requireContext().contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                } ?: return
            }
            REQUEST_CAMERA -> {
                // Without an output uri, the camera returns only a small thumbnail bitmap under
                // the "data" extra; it is saved as a JPEG at quality 90.
                val bitmap = data?.extras?.get("data") as? Bitmap ?: return
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            else -> return
        }
        viewModel.setAttachmentFile(file)
    }

    companion object {
        /**
         * These codes tell camera results apart from gallery results in onActivityResult.
         */
        const val REQUEST_CAMERA = 31
        const val REQUEST_GALLERY = 32
    }
}
