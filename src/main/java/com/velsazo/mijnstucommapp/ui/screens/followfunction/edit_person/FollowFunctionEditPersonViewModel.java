/*
 * Backs a screen that renames or deletes one followed device. setDevice stores the device and
 * seeds the editable personName; onSaveClicked checks the name and sends an update, while
 * showDeleteDialog opens a confirmation modal whose OK action starts a delete. Both repository
 * result LiveData are attached as sources of deleteErrorMessage, so their handlers run only while
 * that mediator has an active observer. On success the repository cache is cleared and the screen
 * dismissed; on failure an error string resource id is posted.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.edit_person;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;

import app.data.repository.FollowFunctionRepository;

import resource.Resource;

import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;

import app.util.ResourceUtils;

import app.ui.base.NavigationViewModel;

public class FollowFunctionEditPersonViewModel extends NavigationViewModel {
    private final FollowFunctionRepository followRepository = new FollowFunctionRepository();
    private final MediatorLiveData<ExternalDevice> selectedDevice = new MediatorLiveData<>();

    public final MutableLiveData<String> personName = new MutableLiveData<>();
    public final MediatorLiveData<Integer> deleteErrorMessage = new MediatorLiveData<>();

    private int getSelectedDeviceId() {
        ExternalDevice device = selectedDevice.getValue();
        // Falls back to id 0 when no device was set, and that 0 is passed on to deleteDevice
        // unchanged.
        return device != null ? device.getId() : 0;
    }

    private void handleUpdateResult(Resource result) {
        if (result != null) {
            // The shared loading flag is true only while the result status is LOADING.
            loading.setValue(result.status == Status.LOADING);

            // Finished is checked before error, so a result that reports finished never posts the
            // error message.
            if (result.isFinished()) {
                finishOnSuccess();
            } else if (result.isError()) {
                deleteErrorMessage.setValue(R.string.follow_function_update_person_error_message);
            }
        }
    }

    /**
     * Shared success path for both update and delete: the repository cache is cleared before the
     * screen is dismissed.
     */
    private void finishOnSuccess() {
        followRepository.clearCache();
        onDismiss();
    }

    private void handleDeleteResult(Resource result) {
        if (result != null) {
            loading.setValue(result.status == Status.LOADING);

            if (result.isFinished()) {
                finishOnSuccess();
            } else if (result.isError()) {
                // The delete path posts the edit-person error string, while the update path above
                // uses the update-person one.
                deleteErrorMessage.setValue(R.string.follow_function_edit_person_error_message);
            }
        }
    }

    public void setDevice(ExternalDevice device) {
        // A null device is ignored, keeping any previously set device and name.
        if (device != null) {
            selectedDevice.setValue(device);
            personName.setValue(device.getName());
        }
    }

    public void onSaveClicked() {
        String input = personName.getValue();
        ExternalDevice device = selectedDevice.getValue();

        // An empty name or missing device posts the error without calling the repository; a
        // whitespace-only name such as " " is not empty and is sent.
        if (input == null || input.isEmpty() || device == null) {
            deleteErrorMessage.setValue(R.string.follow_function_edit_person_error_message);
        } else {
            // The update LiveData is attached to deleteErrorMessage so handleUpdateResult receives
            // its results.
            deleteErrorMessage.addSource(followRepository.updateDevice(device.getId(), input), this::handleUpdateResult);
        }
    }

    public void showDeleteDialog() {
        ExternalDevice device = selectedDevice.getValue();
        // The dialog names the device, falling back to a generic "this user" string when the
        // device or its name is null or empty.
        String title = device != null && device.getName() != null && !device.getName().isEmpty()
                ? device.getName()
                : ResourceUtils.getString(R.string.follow_function_delete_this_user);

        ModalDialogBuilder dialogBuilder = new ModalDialogBuilder();
        dialogBuilder.setTitle(R.string.follow_function_delete_person_dialog_title);
        // The description resource is used as a format string with the title as its single
        // argument.
        dialogBuilder.setMessage(String.format(
                ResourceUtils.getString(R.string.follow_function_delete_person_dialog_description),
                title
        ));
        dialogBuilder.setPositiveButton(R.string.dialog_ok);
        dialogBuilder.setPositiveAction(this::confirmDelete);
        dialogBuilder.setNegativeButton(R.string.dialog_cancel);

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogBuilder);
    }

    private void confirmDelete() {
        int deviceId = getSelectedDeviceId();
        // Loading is shown at once, before the repository has reported any status.
        loading.setValue(true);
        deleteErrorMessage.addSource(followRepository.deleteDevice(deviceId), this::handleDeleteResult);
    }
}
