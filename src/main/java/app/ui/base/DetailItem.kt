package app.ui.base

import app.util.ResourceUtils

/**
 * One labelled row of a details list: a label (a string resource, or a text), a value and an icon.
 * actionType 2 makes the row send a mail to the value, 4 dial it.
 */
class DetailItem @JvmOverloads constructor(
    val labelStringResId: Int = 0,
    var value: String? = null,
    val iconDrawableResId: Int = 0,
    val actionType: Int = 0
) {
    private var labelText: String? = null

    constructor(label: String?, value: String?, iconDrawableResId: Int) : this(0, value, iconDrawableResId) {
        labelText = label
    }

    val label: String
        get() = labelText ?: if (labelStringResId != 0) ResourceUtils.getString(labelStringResId) else ""

    companion object {
        const val ACTION_MAIL = 2
        const val ACTION_PHONE = 4
    }
}
