/*
 * Drives the passcode set, change and remove flows as a small state machine on the current action
 * and step. setPassCodeAction picks the first step: NEW to NEW_CODE, EDIT to OLD_CODE, REMOVE to
 * ENTER_CODE. onTextChanged hands each four-digit entry to the handler for the action, which
 * checks it through PassCodeUtils and then either moves the step on or signals a mismatch. The
 * step also feeds the mapped feedback and highlight text, outcomes reach the activity as one-shot
 * events, and every complete entry schedules a reset of the dots.
 */
package com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_crud;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.deltion.R;

import model.PassCodeAction;
import model.PassCodeStep;

import app.util.PassCodeUtils;
import org.apache.commons.lang3.StringUtils;

import app.ui.base.SingleLiveEvent;
import app.ui.base.NavigationViewModel;
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;

public class PassCodeViewModel extends NavigationViewModel {
    /**
     * Current step of the flow; the feedback and highlight LiveData are both mapped from it.
     */
    private final MediatorLiveData<PassCodeStep> passCodeStep = new MediatorLiveData<>();
    private final MediatorLiveData<PassCodeAction> passCodeAction = new MediatorLiveData<>();

    /**
     * First entry of a new passcode, kept until the repeat entry is compared with it; a failed
     * repeat leaves it here, but the next NEW_CODE entry overwrites it.
     */
    private String pendingPassCode = "";
    public final MutableLiveData<Integer> passCodeLength = new MutableLiveData<>();
    public final SingleLiveEvent<Object> shakeEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> requestFocusEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> clearInputEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Object> dotsClearEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> errorVisible = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> closeEvent = new SingleLiveEvent<>();

    /**
     * On a match the code is stored and clearInputEvent fires; EDIT then ends with the success
     * dialog, while other actions go back. On a mismatch the flow drops to NEW_CODE, so both
     * entries must be typed again.
     */
    private void verifyRepeatCode(String text) {
        if (PassCodeUtils.passCodesMatch(pendingPassCode, text)) {
            resetEvents.call();
            PassCodeUtils.setPassCode(text);
            clearInputEvent.call();

            if (passCodeAction.getValue() == PassCodeAction.EDIT_PASS_CODE) {
                finishEditPassCode();
            } else {
                backEvents.call();
            }
        } else {
            passCodeStep.setValue(PassCodeStep.NEW_CODE);
            showMismatch();
        }
    }

    /**
     * For example, REPEAT_CODE gives pass_code_feedback_verify under NEW_PASS_CODE and
     * pass_code_feedback_verify_new under any other action; steps not listed map to 0.
     */
    private int getFeedbackStringRes(PassCodeStep step) {
        PassCodeAction action = passCodeAction.getValue();
        return switch (step) {
            case NEW_CODE -> action == PassCodeAction.NEW_PASS_CODE
                    ? R.string.pass_code_feedback
                    : R.string.pass_code_feedback_new;
            case REPEAT_CODE -> action == PassCodeAction.NEW_PASS_CODE
                    ? R.string.pass_code_feedback_verify
                    : R.string.pass_code_feedback_verify_new;
            case OLD_CODE -> R.string.pass_code_old_code;
            case ENTER_CODE -> R.string.pass_code_edit_feedback_current;
            default -> 0;
        };
    }

    /**
     * NEW_CODE is the step a failed repeat returns to, so it gets the not-matching text; every
     * other step gets the wrong-code text.
     */
    private int getHighlightDescriptionRes(PassCodeStep step) {
        if (step == PassCodeStep.NEW_CODE) {
            return R.string.pass_code_not_matching_highlight_description;
        }
        return R.string.pass_code_wrong_highlight_description;
    }

    /**
     * Runs when OK is pressed in the dialog from createSuccessDialog: resetEvents fires, then
     * backEvents fires twice.
     */
    private void onDialogOkClicked() {
        resetEvents.call();
        backEvents.call();
        backEvents.call();
    }

    /**
     * Clearing errorVisible first hides the error from the previous attempt before the new code is
     * judged. If the action or step was never set, nothing is checked.
     */
    private void handleCompleteCode(String code) {
        errorVisible.setValue(false);
        if (passCodeAction.getValue() != null && passCodeStep.getValue() != null) {
            switch (passCodeAction.getValue()) {
                case NEW_PASS_CODE:
                    handleNewPassCode(code);
                    break;
                case EDIT_PASS_CODE:
                    handleEditPassCode(code);
                    break;
                case REMOVE_PASS_CODE:
                    handleRemovePassCode(code);
                    break;
            }
        }

        // Posted for every complete entry, whatever the outcome, and run 200 ms later on the main
        // thread, so the fourth filled dot and any shake show before the count drops to 0 and the
        // dots clear.
        new Handler(Looper.getMainLooper()).postDelayed(this::resetInput, 200);
    }

    private void finishEditPassCode() {
        resetEvents.call();
        // Setting closeEvent makes the activity open the success dialog, whose OK button then does
        // the navigation.
        closeEvent.setValue(true);
    }

    /**
     * Reached from the remove flow: the stored passcode is cleared, then clearInputEvent lets the
     * activity refresh the enabled flag before the base dismissal.
     */
    private void finishPassCodeSuccess() {
        resetEvents.call();
        PassCodeUtils.clearPassCode();
        clearInputEvent.call();
        super.onDismiss();
    }

    private void verifyEnteredCode(String code) {
        if (PassCodeUtils.isPassCodeValid(code)) {
            finishPassCodeSuccess();
        } else {
            showMismatch();
        }
    }

    private void setInitialStep(PassCodeAction action) {
        switch (action) {
            case NEW_PASS_CODE:
                passCodeStep.setValue(PassCodeStep.NEW_CODE);
                break;
            case EDIT_PASS_CODE:
                passCodeStep.setValue(PassCodeStep.OLD_CODE);
                break;
            case REMOVE_PASS_CODE:
                passCodeStep.setValue(PassCodeStep.ENTER_CODE);
                break;
        }
    }

    private void showMismatch() {
        errorVisible.setValue(true);
        shakeEvent.call();
    }

    private void resetInput() {
        passCodeLength.setValue(0);
        dotsClearEvent.call();
    }

    /**
     * Only a correct current code moves the edit flow on to choosing a new one; a wrong one stays
     * on OLD_CODE and shakes.
     */
    private void handleOldCode(String text) {
        if (PassCodeUtils.isPassCodeValid(text)) {
            passCodeStep.setValue(PassCodeStep.NEW_CODE);
        } else {
            showMismatch();
        }
    }

    /**
     * Unlike the edit flow there is no OLD_CODE branch: a new passcode needs only entry and
     * repeat.
     */
    private void handleNewPassCode(String text) {
        if (passCodeStep.getValue() == null) {
            return;
        }

        switch (passCodeStep.getValue()) {
            case NEW_CODE:
                pendingPassCode = text;
                passCodeStep.setValue(PassCodeStep.REPEAT_CODE);
                break;
            case REPEAT_CODE:
                verifyRepeatCode(text);
                break;
        }
    }

    private void handleEditPassCode(String text) {
        if (passCodeStep.getValue() == null) {
            return;
        }

        switch (passCodeStep.getValue()) {
            case NEW_CODE:
                pendingPassCode = text;
                passCodeStep.setValue(PassCodeStep.REPEAT_CODE);
                break;
            case REPEAT_CODE:
                verifyRepeatCode(text);
                break;
            case OLD_CODE:
                handleOldCode(text);
                break;
        }
    }

    private void handleRemovePassCode(String text) {
        if (passCodeStep.getValue() == PassCodeStep.ENTER_CODE) {
            verifyEnteredCode(text);
        }

        if (passCodeStep.getValue() == PassCodeStep.ENTER_CODE && PassCodeUtils.isPassCodeValid(text)) {
            finishPassCodeSuccess();
        }
    }

    public ModalDialogBuilder createSuccessDialog() {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        builder.setTitle(R.string.pass_code_edit_passcode_success_dialog_title);
        builder.setDescription(R.string.pass_code_edit_passcode_success_dialog_description);
        builder.setPositiveButtonText(R.string.dialog_ok);
        // Not cancelable, so the dialog can only be left through OK, which reaches
        // onDialogOkClicked.
        builder.setCancelable(false);
        builder.setOnPositiveClick(this::onDialogOkClicked);
        return builder;
    }

    public LiveData<Integer> getHighlightLiveData() {
        // Each call builds a fresh mapped LiveData on passCodeStep.
        return Transformations.map(passCodeStep, this::getHighlightDescriptionRes);
    }

    public LiveData<Integer> getFeedbackLiveData() {
        return Transformations.map(passCodeStep, this::getFeedbackStringRes);
    }

    /**
     * A null action is logged and ignored, leaving both action and step unset.
     */
    public void setPassCodeAction(PassCodeAction action) {
        if (action == null) {
            String message = className + "onPassCodeIntentReceived: passCodeAction is null! Should never happen!";
            logger.logError(message, new NullPointerException(message));
            return;
        }

        passCodeAction.setValue(action);
        setInitialStep(action);
    }

    public void onTextChanged(CharSequence s) {
        // The explicit "" check is needed because commons-lang3 StringUtils.isNumeric returns
        // false for empty text; an emptied field still sets the length to 0. Other non-digit text
        // is ignored, and only exactly four digits submit, so "123" just fills three dots.
        if (StringUtils.isNumeric(s.toString()) || s.toString().equals("")) {
            passCodeLength.setValue(s.length());
            if (s.length() == 4) {
                handleCompleteCode(s.toString());
            }
        }
    }

    public void triggerFocus() {
        requestFocusEvent.call();
    }
}
