package app.ui.cardtext

/** One line of text on a card, in its style. */
data class SearchTextItem(val text: String?, val style: CardTextStyle)

/** A programme as shown on a card: its lines of text. */
data class ProgrammeItem(val textItems: List<SearchTextItem?>)
