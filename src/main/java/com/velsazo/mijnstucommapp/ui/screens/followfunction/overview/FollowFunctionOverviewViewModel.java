/*
 * Keeps the list of followed devices for the overview screen and handles deleting one of them.
 * Loads go through followRepository.getDevices and deletes through deleteDevice; each result
 * LiveData is attached to the devices mediator through MediatorSources.replaceSource, whose return
 * value is stored in loadSource or deleteSource for the next call. A successful load writes the
 * list into devices, a finished delete triggers a reload that bypasses the cache, and a forever
 * observer mirrors whether the list is non-empty into secondaryVisible until onCleared removes it.
 */
package com.velsazo.mijnstucommapp.ui.screens.followfunction.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.ui.base.MediatorSources;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;

import app.data.repository.FollowFunctionRepository;

import resource.Resource;

import java.util.ArrayList;

import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;

import app.util.ResourceUtils;

import app.ui.base.LiveDataCombiner;
import app.ui.base.NavigationViewModel;

public class FollowFunctionOverviewViewModel extends NavigationViewModel {
    private final MediatorLiveData<ArrayList<ExternalDevice>> devices = new MediatorLiveData<>();
    private final FollowFunctionRepository followRepository = new FollowFunctionRepository();
    /**
     * Held in a field so the same observer instance can be removed in onCleared.
     */
    private final Observer<ArrayList<ExternalDevice>> devicesObserver = this::updateEmptyState;
    private LiveData<?> loadSource;
    private LiveData<?> deleteSource;

    public FollowFunctionOverviewViewModel() {
        // The forever observer makes the devices mediator active, so the load source attached just
        // before starts delivering results even while no screen observes devices.
        loadDevices(false);
        devices.observeForever(devicesObserver);
    }

    private void updateEmptyState(ArrayList<ExternalDevice> externalDevices) {
        // Null and empty lists both count as having no devices.
        boolean hasDevices = externalDevices != null && !externalDevices.isEmpty();
        secondaryVisible.setValue(hasDevices);
    }

    public LiveData<Boolean> getShowEmptyState() {
        // Each call builds a new combined LiveData from devices and visible.
        return LiveDataCombiner.combine(devices, visible, this::computeShowEmpty);
    }

    /**
     * The empty state shows whenever the screen is hidden, even if devices are present; otherwise
     * only for a null or empty list.
     */
    private Boolean computeShowEmpty(ArrayList<ExternalDevice> externalDevices, Boolean isVisible) {
        return isHidden() || externalDevices == null || externalDevices.isEmpty();
    }

    private void deleteDeviceById(int deviceId) {
        deleteDevice(deviceId);
    }

    private void loadDevices(boolean releaseCache) {
        loading.setValue(true);
        // releaseCache is false for the constructor load and screen changes, and true for refresh
        // and the reload after a delete.
        loadSource = MediatorSources.replaceSource(devices, loadSource, followRepository.getDevices(releaseCache), this::handleLoadResult);
    }

    private void showDeleteDialog(ExternalDevice device) {
        String title = device != null && device.getName() != null && !device.getName().isEmpty()
                ? device.getName()
                : ResourceUtils.getString(R.string.follow_function_delete_this_user);
        // A null device yields id 0, which is what the dialog's OK action deletes.
        int deviceId = device != null ? device.getId() : 0;

        ModalDialogBuilder dialogBuilder = new ModalDialogBuilder();
        dialogBuilder.setTitle(R.string.follow_function_delete_person_dialog_title);
        dialogBuilder.setMessage(String.format(
                ResourceUtils.getString(R.string.follow_function_delete_person_dialog_description),
                title
        ));
        dialogBuilder.setPositiveButton(R.string.dialog_ok);
        // The id is captured when the dialog is built, so later list changes do not alter which
        // device is deleted.
        dialogBuilder.setPositiveAction(() -> deleteDeviceById(deviceId));
        dialogBuilder.setNegativeButton(R.string.dialog_cancel);

        navigateToScreen(R.id.action_FollowFunction_to_ModalDialog, false, "modal_dialog", dialogBuilder);
    }

    public void openEditPerson(ExternalDevice device) {
        navigateToScreen(R.id.action_FollowFunction_to_FollowFunctionEdit, false, "editPerson", device);
    }

    private void deleteDevice(int deviceId) {
        loading.setValue(true);
        // Deletes keep their own previous source in deleteSource, separate from loadSource.
        deleteSource = MediatorSources.replaceSource(devices, deleteSource, followRepository.deleteDevice(deviceId), this::handleDeleteResult);
    }

    private void handleDeleteResult(Resource result) {
        if (result != null) {
            loading.setValue(result.status == Status.LOADING);

            // Only a finished delete reloads the list; an error just clears the loading flag.
            if (result.isFinished()) {
                loadDevices(true);
            }
        }
    }

    private void handleLoadResult(Resource result) {
        if (result != null) {
            loading.setValue(result.status == Status.LOADING);

            // Only success replaces the list; loading and error results keep the previous devices.
            if (result.isSuccess()) {
                //noinspection unchecked
                devices.setValue((ArrayList<ExternalDevice>) result.getData());
            }
        }
    }

    @Override
    public void onScreenChanged() {
        loadDevices(false);
    }

    public LiveData<ArrayList<ExternalDevice>> getDevices() {
        return devices;
    }

    public boolean onDeviceLongClick(ExternalDevice device) {
        showDeleteDialog(device);
        // Returns true so the long press counts as handled.
        return true;
    }

    public void onAddPersonClick() {
        // While hidden, the no-internet string is posted to tabSelection instead of opening the
        // add-person screen.
        if (isHidden()) {
            tabSelection.setValue(R.string.follow_function_placeholder_no_internet);
        } else {
            navigateToScreenWithFlag(R.id.action_FollowFunction_to_FollowFunctionAddPerson, false);
        }
    }

    public void refresh() {
        loadDevices(true);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Removes the observer added in the constructor, which would otherwise stay registered on
        // devices.
        devices.removeObserver(devicesObserver);
    }
}
