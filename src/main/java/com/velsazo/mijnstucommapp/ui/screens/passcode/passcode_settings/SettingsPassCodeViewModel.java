/*
 * Drives the passcode settings switch: passCodeEnabled holds the shown on/off value, and every
 * change to it also writes the fingerprint flag through PassCodeUtils. Toggling opens the passcode
 * screen with a PassCodeAction that says whether to create or remove a code, and logs the choice
 * to analytics. The host fragment resyncs the switch on each resume from whether a passcode is
 * stored.
 */
package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_settings;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.deltion.R;

import app.ui.base.NavigationViewModel;

import app.util.PassCodeUtils;

import model.PassCodeAction;

public class SettingsPassCodeViewModel extends NavigationViewModel {

    public final MutableLiveData<Boolean> passCodeEnabled = new MutableLiveData<>();

    public SettingsPassCodeViewModel() {
        passCodeEnabled.setValue(PassCodeUtils.isFingerprintEnabled());
    }

    private void removePassCode() {
        if (PassCodeUtils.hasPassCode()) {
            navigateToScreen(R.id.action_PasscodeSettings_to_Passcode, false, "passCode", PassCodeAction.REMOVE_PASS_CODE);
        }
        // Runs even when no passcode exists and without waiting for the remove screen, so the
        // switch and the fingerprint flag go off at once.
        disablePassCode();
    }

    private void requestNewPassCode() {
        // With a passcode already stored, turning the switch on opens nothing and only the
        // analytics event is logged.
        if (!PassCodeUtils.hasPassCode()) {
            navigateToScreen(R.id.action_PasscodeSettings_to_Passcode, false, "passCode", PassCodeAction.NEW_PASS_CODE);
        }
    }

    private void disablePassCode() {
        PassCodeUtils.disableFingerprint();
        passCodeEnabled.setValue(false);
    }

    private void enablePassCode() {
        PassCodeUtils.enableFingerprint();
        passCodeEnabled.setValue(true);
    }

    public void editPassCode() {
        if (PassCodeUtils.hasPassCode()) {
            navigateToScreen(R.id.action_PasscodeSettings_to_Passcode, false, "passCode", PassCodeAction.EDIT_PASS_CODE);
        }
    }

    public void setPassCodeEnabled(boolean enabled) {
        if (enabled) {
            enablePassCode();
        } else {
            disablePassCode();
        }
    }

    public void onPassCodeToggled(boolean enabled) {
        Bundle bundle = new Bundle();
        if (enabled) {
            bundle.putBoolean("enabled", true);
            requestNewPassCode();
        } else {
            bundle.putBoolean("enabled", false);
            removePassCode();
        }
        analytics.logEvent("passcode_toggled", bundle);
    }
}
