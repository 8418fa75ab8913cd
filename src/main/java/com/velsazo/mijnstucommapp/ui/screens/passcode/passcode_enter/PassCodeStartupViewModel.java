/*
 * Checks the passcode typed at startup and unlocks the app on success. onTextChanged hands each
 * four-digit entry to PassCodeUtils. A correct code, or a fingerprint reported by the activity,
 * unlocks, navigates to the main screen and finishes; a wrong one shows the error, shakes the dots
 * and clears them 200 ms later. inputEnabled drives the card slide in the activity and is set by
 * the input start and stop calls and by dismissal.
 */
package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_enter;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.velsazo.deltion.R;

import app.util.PassCodeUtils;
import org.apache.commons.lang3.StringUtils;

import app.ui.base.SingleLiveEvent;
import app.ui.base.NavigationViewModel;
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;

public class PassCodeStartupViewModel extends NavigationViewModel {
    public final MutableLiveData<Integer> passCodeLength = new MutableLiveData<>();
    public final SingleLiveEvent<Object> clearInputEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> finishEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> errorVisible = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> requestFocusEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> inputEnabled = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> dotsClearEvent = new SingleLiveEvent<>();

    /**
     * The error starts hidden and input starts enabled.
     */
    public PassCodeStartupViewModel() {
        errorVisible.setValue(false);
        inputEnabled.setValue(true);
    }

    private void verifyPassCode(String text) {
        if (PassCodeUtils.isPassCodeValid(text)) {
            onPassCodeValid();
        } else {
            onWrongPassCode();
        }
    }

    private void onWrongPassCode() {
        errorVisible.setValue(true);
        clearInputEvent.call();
        // The delay lets the shake and the filled dots show before the count drops to 0 and the
        // dots clear.
        new Handler(Looper.getMainLooper()).postDelayed(this::resetAfterDelay, 200);
    }

    private void resetAfterDelay() {
        passCodeLength.setValue(0);
        dotsClearEvent.call();
    }

    public boolean isBiometricAvailable() {
        return PassCodeUtils.isFingerprintEnabled();
    }

    @Override
    public void onDismiss() {
        // inputEnabled goes false first, so the card slides back on either branch; while a lock is
        // still required, back only posts a message through tabSelection instead of leaving.
        inputEnabled.setValue(false);
        if (PassCodeUtils.isLockRequired()) {
            tabSelection.setValue(R.string.pass_code_back_button_clicked);
        } else {
            super.onDismiss();
        }
    }

    /**
     * Public because the biometric callback lands here too. Unlocking comes before navigating to
     * the main screen, and then events are reset and the activity finishes.
     */
    public void onPassCodeValid() {
        PassCodeUtils.unlockApp();
        navigateToScreenById(R.id.Main);
        resetEvents.call();
        finishEvent.call();
    }

    public void onLogoutRequested() {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        builder.setTitle(R.string.pass_code_logout_dialog_title);
        builder.setDescription(R.string.pass_code_logout_dialog_description);
        builder.setPositiveButtonText(R.string.dialog_ok);
        // OK leads to scheduleSplashNavigation; the dialog is not cancelable, so the user must
        // pick a button.
        builder.setOnPositiveClick(this::scheduleSplashNavigation);
        builder.setNegativeButtonText(R.string.dialog_cancel);
        builder.setCancelable(false);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", builder);
    }

    public void onTextChanged(CharSequence s) {
        // Same rule as the passcode editor: "" is accepted explicitly because
        // StringUtils.isNumeric rejects it, other non-digit text is ignored, and exactly four
        // digits trigger the check.
        if (StringUtils.isNumeric(s.toString()) || s.toString().equals("")) {
            passCodeLength.setValue(s.length());
            if (s.length() == 4) {
                verifyPassCode(s.toString());
            }
        }
    }

    public void onInputStarted() {
        inputEnabled.setValue(true);
        requestFocusEvent.call();
    }

    public void onInputStopped() {
        inputEnabled.setValue(false);
        resetEvents.call();
    }
}
