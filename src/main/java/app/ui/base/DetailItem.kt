package app.ui.base

/** One labelled row of a detail screen: a label (string resource or text), the text, an icon. */
class DetailItem @JvmOverloads constructor(
    var labelRes: Int = 0,
    var text: String? = null,
    var iconRes: Int = 0,
    var isMultiline: Boolean = false
) {
    /** The label as text, for labels that come from data instead of a string resource. */
    var label: String? = null

    /** The text as a string resource, for values that are fixed words (0 = none). */
    var textRes: Int = 0

    constructor(label: String?, text: String?, iconRes: Int) : this(0, text, iconRes) {
        this.label = label
    }

    /** What a tap on the row does with its text: [ACTION_MAIL] mails it, [ACTION_PHONE] dials it, 0 nothing. */
    var actionType: Int = 0

    constructor(labelRes: Int, text: String?, iconRes: Int, actionType: Int) : this(labelRes, text, iconRes) {
        this.actionType = actionType
    }

    /** The text, under the name the student card and room screens read it. */
    var value: String?
        get() = text
        set(value) {
            text = value
        }

    companion object {
        const val ACTION_MAIL = 2
        const val ACTION_PHONE = 4
    }
}
