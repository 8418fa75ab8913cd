/*
 * Pairs each card text style resource with a title flag: the three TITLE constants report isTitle
 * true, while SUBTITLE and DESCRIPTION report false.
 */
package app.ui.cardtext

import com.velsazo.deltion.R

enum class CardTextStyle constructor(val styleResId: Int, private val title: Boolean) {
    TITLE(R.style.cardItemTextStylePrimaryMultiLine, true),
    TITLE_SMALL_SINGLE_LINE(R.style.cardItemTextRegularBlack, true),
    TITLE_SMALL_SINGLE_LINE_GREY(R.style.cardItemTextRegularGrey, true),
    SUBTITLE(R.style.cardItemTextStyleSecondary, false),
    DESCRIPTION(R.style.cardItemTextStyleSecondarySmallGrey, false);

    val isTitle: Boolean
        get() = title
}
