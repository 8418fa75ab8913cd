package studentcard

import app.ui.base.DetailItem
import com.velsazo.mijnstucommapp.models.user.Cards
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel

/** The student card screen's combined values, each handed to the view model's own rule. */
@JvmSuppressWildcards
class InfoItemsCombiner(private val viewModel: StudentCardViewModel) : (Cards?, Int?) -> List<DetailItem> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cards: Cards?, tabIndex: Int?): List<DetailItem> =
        if (cards == null || tabIndex == null) emptyList()
        else StudentCardViewModel.getTabItemsStatic(viewModel, cards, tabIndex) as List<DetailItem>
}

/** Programme tabs: shown on the card page when there is more than one programme. */
@JvmSuppressWildcards
class ShowTabsCombiner(private val viewModel: StudentCardViewModel) : (Cards?, Int?) -> Boolean {
    override fun invoke(cards: Cards?, tabIndex: Int?): Boolean =
        tabIndex != null && StudentCardViewModel.isMultiProgrammeTabStatic(viewModel, cards, tabIndex)
}

/** Whether the selected page is the card page with programme data. */
@JvmSuppressWildcards
class ShowLibraryTabCombiner(private val viewModel: StudentCardViewModel) : (Int?, Cards?) -> Boolean {
    override fun invoke(tabIndex: Int?, cards: Cards?): Boolean =
        tabIndex != null && StudentCardViewModel.hasProgrammeTabDataStatic(viewModel, tabIndex, cards)
}

/** Whether the selected page is the card page and a student card is there. */
@JvmSuppressWildcards
class LoadingCombiner(private val viewModel: StudentCardViewModel) : (Cards?, Int?) -> Boolean {
    override fun invoke(cards: Cards?, tabIndex: Int?): Boolean =
        tabIndex != null && StudentCardViewModel.isStudentCardTabVisible(viewModel, cards, tabIndex)
}

/** The placeholder text of the selected page. */
@JvmSuppressWildcards
class TabPositionCombiner(private val viewModel: StudentCardViewModel) : (Int?, Cards?) -> Int {
    override fun invoke(tabIndex: Int?, cards: Cards?): Int =
        StudentCardViewModel.getPlaceholderForTabStatic(viewModel, tabIndex ?: -1, cards)
}

/** The logo of the selected programme. */
@JvmSuppressWildcards
object LogoCombiner : (Cards?, Int?) -> StudentCardLogo? {
    override fun invoke(cards: Cards?, programmeIndex: Int?): StudentCardLogo? =
        StudentCardViewModel.getLogoForTab(cards, programmeIndex ?: 0)
}
