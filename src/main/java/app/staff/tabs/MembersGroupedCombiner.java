/*
 * Turns a member list and a filter into the letter-grouped map that
 * LecturerOverviewViewModel.groupMembers builds, as a Kotlin Function2.
 */
package app.staff.tabs;

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview.LecturerOverviewViewModel;

import java.util.List;
import java.util.Map;

import java9.util.function.Predicate;
import kotlin.jvm.functions.Function2;

/** The members that pass the filter, by letter (see the view model's rule). */
public class MembersGroupedCombiner implements Function2<List<StaffMember>, Predicate<StaffMember>, Map<Character, List<StaffMember>>> {
    private final LecturerOverviewViewModel viewModel;

    public MembersGroupedCombiner(LecturerOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Character, List<StaffMember>> invoke(List<StaffMember> members, Predicate<StaffMember> filter) {
        // A null filter is replaced by NoFilterPredicate, whose test defers to
        // LecturerOverviewViewModel.isVisible, so groupMembers never gets a null filter.
        return LecturerOverviewViewModel.groupMembers(viewModel, members, filter == null ? NoFilterPredicate.INSTANCE : filter);
    }
}
