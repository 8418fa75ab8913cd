/*
 * Gates the app behind the stored passcode at startup. It shows a biometric prompt when
 * PassCodeStartupViewModel reports fingerprints enabled, and a four-digit keypad otherwise or as a
 * fallback. Typed digits go to the view model, and its events fill or clear four dot images, shake
 * them on a wrong code, show the keyboard, slide the card, or finish the activity. Back presses go
 * to the view model's onDismiss instead of the default handling, and the keyboard is hidden each
 * time the screen stops.
 */
package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_enter;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.velsazo.deltion.R;

import java.util.concurrent.Executor;

import com.velsazo.mijnstucommapp.databinding.PasscodeActivityBinding;

import app.ui.base.BaseNavActivity;
import app.util.ViewUtils;

public class PassCodeStartupActivity extends BaseNavActivity<PasscodeActivityBinding, PassCodeStartupViewModel> {
    /**
     * Built once in onCreate by setUpBiometrics and started from onResume, together with
     * promptInfo.
     */
    BiometricPrompt biometricPrompt;
    BiometricPrompt.PromptInfo promptInfo;

    @Override
    protected int getLayoutId() { return R.layout.passcode_activity; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpBiometrics();
        observeViewModel();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; onDismiss chooses
        // between the lock message and the base dismissal.
        viewModel.onDismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.trackScreen(getLocalClassName(), "PassCodeStartup");

        // Runs on every resume, so returning to the screen brings back the biometric prompt or
        // reopens the keyboard.
        if (viewModel.isBiometricAvailable()) {
            showBiometricPrompt();
        } else {
            showKeyboard();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resetKeyboardState();
    }

    /**
     * Forcing ALWAYS_HIDDEN keeps the window from reopening the keyboard by itself; showKeyboard
     * switches the mode back to ALWAYS_VISIBLE.
     */
    private void resetKeyboardState() {
        ViewUtils.hideKeyboard(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void onFinishRequested(Object ignored) {
        finish();
    }

    private void onClearRequested(Object ignored) {
        clearPassCodeDots();
    }

    private void onKeyboardRequested(Object ignored) {
        showKeyboard();
    }

    private void onShakeRequested(Object ignored) {
        shakePassCodeDots();
    }

    /**
     * Driven by inputEnabled: true moves the card up by its measured height plus half the
     * between-cards margin, and false returns it to 0. For example, a 300 px card with an 8 px
     * margin ends at -308 px after 325 ms.
     */
    private void slideCard(boolean visible) {
        binding.card.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float extraPadding = getResources().getDimension(R.dimen.vertical_margin_half_between_cards);
        float height = binding.card.getMeasuredHeight() + extraPadding;
        float endPosition = visible ? -height : 0f;

        binding.card.animate()
                .translationY(endPosition)
                .setDuration(325)
                .start();
    }

    private void clearPassCodeDots() {
        for (int i = 0; i < 4; i++) {
            ((ImageView) binding.passCodeDots.getChildAt(i)).setImageResource(R.drawable.ic_pass_code_circle_grey);
        }
        binding.passCodeInput.setText("");
    }

    /**
     * Fills the first length dots blue and the rest grey, so length 3 leaves only the last dot
     * grey.
     */
    private void updatePassCodeDots(int length) {
        for (int i = 0; i < 4; i++) {
            ImageView dot = (ImageView) binding.passCodeDots.getChildAt(i);
            if (i < length) {
                dot.setImageResource(R.drawable.ic_pass_code_circle_blue);
            } else {
                dot.setImageResource(R.drawable.ic_pass_code_circle_grey);
            }
        }
    }

    private void setUpBiometrics() {
        // The main-thread executor makes the callbacks below run on the UI thread, where views and
        // LiveData can be touched.
        Executor executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(this, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Fall back to the keypad when the prompt is dismissed, locked out or the hardware fails
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                                errorCode == BiometricPrompt.ERROR_USER_CANCELED ||
                                errorCode == BiometricPrompt.ERROR_CANCELED ||
                                errorCode == BiometricPrompt.ERROR_LOCKOUT ||
                                errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT ||
                                errorCode == BiometricPrompt.ERROR_HW_UNAVAILABLE ||
                                errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                            // Error codes outside this list open neither the keypad nor a new
                            // prompt until the next resume.
                            focusPassCodeInput(PassCodeStartupActivity.this);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // A recognised fingerprint unlocks the app the same way a correct typed
                        // code does.
                        viewModel.onPassCodeValid();
                    }
                });

        // BiometricPrompt needs negative button text when device credentials are not allowed;
        // pressing that button reports ERROR_NEGATIVE_BUTTON, which opens the keypad above.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.fingerprint_dialog_title))
                .setNegativeButtonText(getString(android.R.string.cancel))
                .build();
    }

    private void observeViewModel() {
        viewModel.passCodeLength.observe(this, this::updatePassCodeDots);
        viewModel.finishEvent.observe(this, this::onFinishRequested);
        viewModel.dotsClearEvent.observe(this, this::onClearRequested);
        viewModel.requestFocusEvent.observe(this, this::onKeyboardRequested);
        viewModel.inputEnabled.observe(this, this::slideCard);
        // clearInputEvent fires on a wrong code and is wired to the shake; the dots are cleared
        // later through dotsClearEvent.
        viewModel.clearInputEvent.observe(this, this::onShakeRequested);
    }

    /**
     * Lets the anonymous callback reach showKeyboard through the outer activity instance.
     */
    private static void focusPassCodeInput(PassCodeStartupActivity activity) {
        activity.showKeyboard();
    }

    private void showBiometricPrompt() {
        biometricPrompt.authenticate(promptInfo);
    }

    private void showKeyboard() {
        // Undoes the ALWAYS_HIDDEN mode set in onStop before focusing the field and forcing the
        // keyboard open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        binding.passCodeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.passCodeInput, InputMethodManager.SHOW_FORCED);
        }
    }

    private void shakePassCodeDots() {
        binding.passCodeDots.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }
}
