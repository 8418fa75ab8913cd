package com.velsazo.mijnstucommapp.ui.dialog

import java.io.Serializable

/**
 * What a modal dialog shows: title, subtitle, message, header icon and colour, up to three buttons
 * with their actions. Handed to the dialog screen under "modal_dialog". Texts are given as strings
 * or as string resources (ids; 0 = none). The actions are not serialised.
 */
class ModalDialogBuilder : Serializable {
    @JvmField var title: String? = null
    @JvmField var titleId: Int = 0
    @JvmField var formattedTitle: String? = null
    @JvmField var subTitle: String? = null
    @JvmField var subTitleId: Int = 0
    @JvmField var message: String? = null
    @JvmField var messageId: Int = 0
    @JvmField var positiveButtonText: String? = null
    @JvmField var positiveButtonTextId: Int = 0
    @JvmField var neutralButtonText: String? = null
    @JvmField var neutralButtonTextId: Int = 0
    @JvmField var negativeButtonText: String? = null
    @JvmField var negativeButtonTextId: Int = 0
    @JvmField var headerIconId: Int = 0
    @JvmField var headerDrawableId: Int = 0
    @JvmField var headerColor: Int = 0
    @JvmField var isCancelable: Boolean = true
    @JvmField var hasInput: Boolean = false
    @JvmField @Transient var positiveAction: Runnable? = null
    @JvmField @Transient var neutralAction: Runnable? = null
    @JvmField @Transient var negativeAction: Runnable? = null

    fun setTitle(title: String?) { this.title = title }
    fun setTitle(titleId: Int) { this.titleId = titleId }
    fun setTitleRes(titleId: Int) = setTitle(titleId)
    fun setSubtitle(subTitle: String?) { this.subTitle = subTitle }
    fun setMessage(message: String?) { this.message = message }
    fun setMessage(messageId: Int) { this.messageId = messageId }
    fun setMessageRes(messageId: Int) = setMessage(messageId)
    fun setDescription(message: String?) = setMessage(message)
    fun setDescription(messageId: Int) = setMessage(messageId)
    fun setPositiveButton(textId: Int) { positiveButtonTextId = textId }
    fun setPositiveButtonText(textId: Int) = setPositiveButton(textId)
    fun setPositiveText(textId: Int) = setPositiveButton(textId)
    fun setCloseButtonText(text: String?) { positiveButtonText = text }
    fun setNegativeButton(textId: Int) { negativeButtonTextId = textId }
    fun setNegativeButtonText(textId: Int) = setNegativeButton(textId)
    fun setNegativeText(textId: Int) = setNegativeButton(textId)
    /** The text of the extra button, which runs the negative action. */
    fun setButtonText(text: String?) { negativeButtonText = text }
    fun setPositiveAction(action: Runnable?) { positiveAction = action }
    fun setOnPositive(action: Runnable?) = setPositiveAction(action)
    fun setOnPositiveClick(action: Runnable?) = setPositiveAction(action)
    fun setNegativeAction(action: Runnable?) { negativeAction = action }
    fun setOnNegative(action: Runnable?) = setNegativeAction(action)
    fun setCancelable(cancelable: Boolean) { isCancelable = cancelable }
    fun setHeaderColor(color: Int) { headerColor = color }
    fun setIcon(iconId: Int) { headerIconId = iconId }

    // The same settings under the property names the talent contact form uses.
    var titleTxt: Int get() = titleId; set(value) { titleId = value }
    var bodyTxt: Int get() = messageId; set(value) { messageId = value }
    var okBtnTxt: Int get() = positiveButtonTextId; set(value) { positiveButtonTextId = value }
    var okCallback: (() -> Unit)?
        get() = positiveAction?.let { action -> { action.run() } }
        set(value) { positiveAction = value?.let { Runnable { it() } } }
    /** Whether the dialog can be cancelled (false: only its button closes it). */
    var properties: Boolean get() = isCancelable; set(value) { isCancelable = value }
}

/** The number of buttons the dialog shows: each with a text or a text resource. */
fun countButtons(config: ModalDialogBuilder): Int =
    listOf(
        config.positiveButtonText to config.positiveButtonTextId,
        config.neutralButtonText to config.neutralButtonTextId,
        config.negativeButtonText to config.negativeButtonTextId
    ).count { (text, id) -> !text.isNullOrEmpty() || id != 0 }
