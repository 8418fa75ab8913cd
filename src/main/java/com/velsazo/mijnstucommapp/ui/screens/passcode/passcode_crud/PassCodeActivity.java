/*
 * Runs the four-digit passcode screen for setting, changing or removing a passcode, and shows the
 * state that PassCodeViewModel pushes to it. The intent's "passCode" extra picks the action.
 * Digits typed into a number-only field go to the view model, and its one-shot events come back
 * here to do one of several things: fill or clear four dot images, shake them, show the keyboard,
 * refresh the enabled flag on a separate settings view model, or open a success dialog.
 */
package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_crud;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;

import com.velsazo.mijnstucommapp.databinding.ActivityPasscodeBinding;

import app.ui.base.BaseNavActivity;
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;
import model.PassCodeAction;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_settings.SettingsPassCodeViewModel;
import app.util.PassCodeUtils;
import app.util.ViewUtils;

public class PassCodeActivity extends BaseNavActivity<ActivityPasscodeBinding, PassCodeViewModel> {
    /**
     * Comes from this activity's ViewModelProvider, so it is scoped to this activity; it is bound
     * into the layout and refreshed after a passcode is stored or cleared.
     */
    private SettingsPassCodeViewModel settingsViewModel;

    @Override
    protected int getLayoutId() { return R.layout.activity_passcode; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsViewModel = new ViewModelProvider(this).get(SettingsPassCodeViewModel.class);
        ViewUtils.setupTouchToHideKeyboard(binding.container, this);
        binding.setSettingsViewModel(settingsViewModel);

        binding.passCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        observeViewModel();
        handleIntentPassCode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Firing the focus event on every resume brings the keyboard back when the user returns to
        // the screen.
        viewModel.triggerFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.resetEvents.call();
    }

    /**
     * Expects passCodeDots to hold at least four ImageView children; fewer or other views would
     * throw. Emptying the field as well keeps the text length in step with the all-grey dots.
     */
    private void clearPassCodeDots() {
        for (int i = 0; i < 4; i++) {
            ((ImageView) binding.passCodeDots.getChildAt(i)).setImageResource(R.drawable.ic_pass_code_circle_grey);
        }
        binding.passCodeInput.setText("");
    }

    /**
     * Fills the first length dots blue and leaves the rest grey: length 2 gives blue, blue, grey,
     * grey; 0 clears all and 4 fills all.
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

    /**
     * Reads back from PassCodeUtils whether a passcode now exists, so the settings flag matches
     * what was just stored or cleared.
     */
    private void submitCurrentPassCode() {
        settingsViewModel.setPassCodeEnabled(PassCodeUtils.hasPassCode());
    }

    private void onFocusRequested(Object ignored) {
        showKeyboard();
    }

    private void onDotsClearRequested(Object ignored) {
        clearPassCodeDots();
    }

    private void onSubmitRequested(Object ignored) {
        submitCurrentPassCode();
    }

    private void onShakeRequested(Object ignored) {
        shakePassCodeDots();
    }

    private void onDialogRequested(Boolean ignored) {
        showModalDialog();
    }

    /**
     * Without extras or without the "passCode" key the action is never set, so the view model's
     * null guard turns each complete entry into a plain reset of the dots.
     */
    private void handleIntentPassCode() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || !extras.containsKey("passCode")) {
            return;
        }

        // A null value here reaches setPassCodeAction, which logs an error and leaves the action
        // unset.
        PassCodeAction action = (PassCodeAction) extras.getSerializable("passCode");
        viewModel.setPassCodeAction(action);
    }

    private void observeViewModel() {
        viewModel.requestFocusEvent.observe(this, this::onFocusRequested);
        viewModel.passCodeLength.observe(this, this::updatePassCodeDots);
        viewModel.dotsClearEvent.observe(this, this::onDotsClearRequested);
        // clearInputEvent fires after a passcode is stored or cleared, so it is wired to the
        // settings refresh rather than to emptying the field.
        viewModel.clearInputEvent.observe(this, this::onSubmitRequested);
        viewModel.shakeEvent.observe(this, this::onShakeRequested);
        viewModel.closeEvent.observe(this, this::onDialogRequested);
    }

    /**
     * Focus is requested first so the soft keyboard attaches to the passcode field; the null check
     * covers a missing input service.
     */
    private void showKeyboard() {
        binding.passCodeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.passCodeInput, InputMethodManager.SHOW_FORCED);
        }
    }

    private void showModalDialog() {
        ModalDialogFragment fragment = new ModalDialogFragment();
        Bundle args = new Bundle();
        // The builder travels to the fragment as a Serializable argument under "modal_dialog"; its
        // OK button calls back into the view model.
        ModalDialogBuilder builder = viewModel.createSuccessDialog();
        args.putSerializable("modal_dialog", builder);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "modal_dialog");
    }

    private void shakePassCodeDots() {
        binding.passCodeDots.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }
}
