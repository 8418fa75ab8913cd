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

    constructor(label: String?, text: String?, iconRes: Int) : this(0, text, iconRes) {
        this.label = label
    }
}
