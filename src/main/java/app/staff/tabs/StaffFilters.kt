package app.staff.tabs

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview.LecturerOverviewViewModel
import java9.util.function.Function
import java9.util.function.Predicate

/** Lets every staff member through. */
@JvmSuppressWildcards
object NoFilterPredicate : Predicate<StaffMember> {
    override fun test(staffMember: StaffMember): Boolean = LecturerOverviewViewModel.isVisible(staffMember)
}

/** Lets through the members that match the typed text. */
@JvmSuppressWildcards
class SearchPredicate(private val viewModel: LecturerOverviewViewModel, private val typedText: CharSequence) : Predicate<StaffMember> {
    override fun test(staffMember: StaffMember): Boolean = LecturerOverviewViewModel.matchesQueryFor(viewModel, typedText, staffMember)
}

/** The letter a member is listed under. */
@JvmSuppressWildcards
class LetterGroupingFunction(private val viewModel: LecturerOverviewViewModel) : Function<StaffMember, Char> {
    override fun apply(staffMember: StaffMember): Char = LecturerOverviewViewModel.letterOf(viewModel, staffMember)
}

/** Whether the filter leaves no member (see the view model's rule). */
@JvmSuppressWildcards
class HasVisibleMembersCombiner(private val viewModel: LecturerOverviewViewModel) :
    (List<StaffMember>?, Predicate<StaffMember>?) -> Boolean {
    override fun invoke(members: List<StaffMember>?, filter: Predicate<StaffMember>?): Boolean =
        LecturerOverviewViewModel.checkNoSearchResults(viewModel, members, filter ?: NoFilterPredicate)
}
