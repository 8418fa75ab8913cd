/*
 * Derives the modal dialog's display state from one config LiveData and the entered text. Each
 * getter returns a LiveData mapped from one of them, so the layout updates when the fragment sets
 * the config. Button colours depend only on whether a neutral button is shown, while margins
 * depend on how many buttons the config has. A click fires dismissEvent first, then runs the
 * button's Runnable or, when there is none, passes the entered text to the listener.
 */
package com.velsazo.mijnstucommapp.ui.views.modal_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder as ModalDialogConfig
import com.velsazo.mijnstucommapp.ui.dialog.countButtons
import app.ui.base.NavigationViewModel
import app.ui.base.SingleLiveEvent

class ModalDialogViewModel : NavigationViewModel() {

    val modalDialogConfig = MutableLiveData<ModalDialogConfig>()
    /**
     * Starts empty, so before any typing the character count reads 0 and the length check reads
     * true.
     */
    private val enteredValue = MutableLiveData("")
    /**
     * The fragment observes this event and dismisses the dialog when it fires.
     */
    val dismissEvent = SingleLiveEvent<Any?>()

    enum class ButtonType { POSITIVE, NEUTRAL, NEGATIVE }

    /**
     * A null button type is handled like POSITIVE.
     */
    fun shouldShowButton(buttonType: ButtonType?): LiveData<Boolean> {
        return modalDialogConfig.map { config -> checkButtonVisibility(buttonType, config) }
    }

    fun getButtonMargin(buttonType: ButtonType): LiveData<Int> {
        return modalDialogConfig.map { config -> pickButtonMargin(buttonType, config) }
    }

    fun getButtonColor(buttonType: ButtonType): LiveData<Int> {
        // Each call builds a new mapped LiveData. The colour follows only whether the neutral
        // button is visible, not whether the requested button is.
        return shouldShowButton(ButtonType.NEUTRAL).map { showNeutralButton -> pickButtonColor(buttonType, showNeutralButton) }
    }

    fun getButtonTextColor(buttonType: ButtonType): LiveData<Int> {
        return shouldShowButton(ButtonType.NEUTRAL).map { showNeutralButton -> pickButtonTextColor(buttonType, showNeutralButton) }
    }

    fun getToolbarColor() = colorsConfig.getToolbarTextColor()

    fun onButtonClicked(runnable: Runnable?, listener: ModalDialogFragment.OnInputConfirmedListener?) {
        // Dismiss comes before the callback, and a Runnable takes precedence over the listener.
        // With neither, a click only dismisses the dialog.
        dismissEvent.call()
        if (runnable != null) {
            runnable.run()
        } else if (listener != null) {
            listener.onInputSubmitted(enteredValue.value)
        }
    }

    fun getHasInput(): LiveData<Boolean> {
        return modalDialogConfig.map(ModalDialogConfig::hasInput)
    }

    fun hasTitle(): LiveData<Boolean> {
        return modalDialogConfig.map { config -> hasTitle(config) }
    }

    fun hasSubTitle(): LiveData<Boolean> {
        return modalDialogConfig.map { config -> hasSubTitle(config) }
    }

    fun hasHeader(): LiveData<Boolean> {
        return modalDialogConfig.map { config -> hasHeaderImage(config) }
    }

    fun hasEntered(): LiveData<Int> {
        // Emits the length of the entered text, which is 0 for an empty string.
        return enteredValue.map { value -> countCharacters(value) }
    }

    fun withinMaxLength(): LiveData<Boolean> {
        return enteredValue.map { value -> isWithinMaxLength(value) }
    }

    fun setEnteredValue(charSequence: CharSequence) {
        enteredValue.value = charSequence.toString()
    }

    companion object {
        /**
         * The limit is inclusive: 255 characters pass and 256 fail.
         */
        private const val MAX_NUMBER_OF_CHARACTERS = 255

        private fun isWithinMaxLength(value: String): Boolean {
            return value.length <= MAX_NUMBER_OF_CHARACTERS
        }

        private fun countCharacters(sequence: String?): Int {
            return if (sequence == null || sequence.isEmpty()) {
                0
            } else sequence.length
        }

        /**
         * With a neutral button shown, all three buttons get the light gray background. Otherwise
         * positive is blue, negative is white and neutral stays gray.
         */
        private fun pickButtonColor(buttonType: ButtonType, showNeutralButton: Boolean): Int {
            val buttonColor: Int
            buttonColor = when (buttonType) {
                ButtonType.POSITIVE -> if (showNeutralButton) {
                    R.color.bg_light_gray
                } else R.color.default_blue
                ButtonType.NEUTRAL -> R.color.bg_light_gray
                ButtonType.NEGATIVE -> if (showNeutralButton) {
                    R.color.bg_light_gray
                } else R.color.white
            }
            return buttonColor
        }

        /**
         * With two buttons, positive and negative both get the small margin. With one, positive
         * gets the card margin. With three, positive and neutral get the content margin and
         * negative gets the card margin.
         */
        private fun pickButtonMargin(buttonType: ButtonType, config: ModalDialogConfig): Int {
            val buttonCount = countButtons(config)

            val buttonMarginRes: Int
            buttonMarginRes = when (buttonType) {
                ButtonType.POSITIVE -> if (buttonCount == 1) {
                    R.dimen.card_content_vertical_margin
                } else if (buttonCount == 2) {
                    R.dimen.vertical_margin_of_content_to_content_small
                } else {
                    R.dimen.vertical_margin_of_content_to_content
                }
                ButtonType.NEUTRAL -> R.dimen.vertical_margin_of_content_to_content
                ButtonType.NEGATIVE -> if (buttonCount == 2) {
                    R.dimen.vertical_margin_of_content_to_content_small
                } else {
                    R.dimen.card_content_vertical_margin
                }
            }
            return buttonMarginRes
        }

        /**
         * Mirrors pickButtonColor: with a neutral button all text is gray666. Otherwise positive
         * uses button_text_color and negative uses default_blue.
         */
        private fun pickButtonTextColor(buttonType: ButtonType, showNeutralButton: Boolean): Int {
            return when (buttonType) {
                ButtonType.POSITIVE -> if (showNeutralButton) {
                    R.color.gray666
                } else R.color.button_text_color
                ButtonType.NEUTRAL -> R.color.gray666
                ButtonType.NEGATIVE -> if (showNeutralButton) {
                    R.color.gray666
                } else R.color.default_blue
            }
        }

        /**
         * A button is shown when it has non-empty text or a non-zero string resource id.
         */
        private fun checkButtonVisibility(buttonType: ButtonType?, message: ModalDialogConfig): Boolean {
            // When there's neither a resource nor a string set, dont show the button
            return when (buttonType) {
                ButtonType.POSITIVE -> !message.positiveButtonText.isNullOrEmpty() || message.positiveButtonTextId != 0
                ButtonType.NEUTRAL -> !message.neutralButtonText.isNullOrEmpty() || message.neutralButtonTextId != 0
                ButtonType.NEGATIVE -> !message.negativeButtonText.isNullOrEmpty() || message.negativeButtonTextId != 0
                else -> !message.positiveButtonText.isNullOrEmpty() || message.positiveButtonTextId != 0
            }
        }

        /**
         * Any one of a title id, a formatted title or a plain title is enough.
         */
        private fun hasTitle(message: ModalDialogConfig): Boolean {
            return message.titleId != 0
                    || !message.formattedTitle.isNullOrEmpty()
                    || !message.title.isNullOrEmpty()
        }

        /**
         * A null config yields false, because it counts as a null subtitle with id 0.
         */
        private fun hasSubTitle(config: ModalDialogConfig?): Boolean {
            return !config?.subTitle.isNullOrEmpty()
                    || config?.subTitleId ?: 0 != 0
        }

        /**
         * Either a non-zero icon id or a non-zero drawable id counts as a header.
         */
        private fun hasHeaderImage(message: ModalDialogConfig): Boolean {
            return message.headerIconId != 0 || message.headerDrawableId != 0
        }
    }
}
