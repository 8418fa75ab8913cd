package com.velsazo.mijnstucommapp.ui.screens.buddy.master

import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder

// The photo dialog's words for the modal dialog: camera is the positive button, gallery the
// neutral one, remove the negative one.
fun ModalDialogBuilder.title(titleRes: Int) = setTitle(titleRes)
fun ModalDialogBuilder.description(messageRes: Int) = setMessage(messageRes)
fun ModalDialogBuilder.cameraLabel(textRes: Int) = setPositiveButton(textRes)
fun ModalDialogBuilder.onCamera(action: () -> Unit) = setPositiveAction(Runnable(action))
fun ModalDialogBuilder.galleryLabel(textRes: Int) { neutralButtonTextId = textRes }
fun ModalDialogBuilder.onGallery(action: () -> Unit) { neutralAction = Runnable(action) }
fun ModalDialogBuilder.removeLabel(textRes: Int) = setNegativeButton(textRes)
fun ModalDialogBuilder.onRemove(action: () -> Unit) = setNegativeAction(Runnable(action))
