/*
 * Supplies the lecturer overview screen with staff members, grouped by last-name initial and
 * narrowed by a search filter, plus placeholder and visibility state. The selected tab decides,
 * through the config provider, whether absent or present staff is loaded; that result LiveData is
 * attached to the staffMembers mediator and successful data is written into it. Derived LiveData
 * for grouping, placeholder message and type, and content flags is rebuilt on each getter call by
 * combining staffMembers with filter, isLoading or visible. The static helpers let the separate
 * predicate, grouping and combiner classes reach the private logic.
 */
package com.velsazo.mijnstucommapp.ui.screens.lecturer_info.overview;

import app.staff.StaffMemberDisplay;

import app.staff.StaffMemberUtils;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.staff.tabs.HasVisibleMembersCombiner;
import app.staff.tabs.LecturerTab;
import app.staff.tabs.LetterGroupingFunction;
import app.staff.tabs.MembersGroupedCombiner;
import app.staff.tabs.NoFilterPredicate;
import app.staff.tabs.SearchPredicate;

import app.ui.base.MediatorSources;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

import app.data.repository.StaffMemberRepository;

import resource.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import app.ui.base.LiveDataCombiner;
import app.ui.base.NavigationViewModel;
import app.ui.base.ResultsTabListener;

public class LecturerOverviewViewModel extends NavigationViewModel implements StaffMemberDisplay, ResultsTabListener {
    private final StaffMemberRepository staffRepository = new StaffMemberRepository();
    /**
     * Held in a field so onCleared can remove the same forever observer.
     */
    private final Observer<List<StaffMember>> staffMembersObserver = this::updateHasItems;
    private final MediatorLiveData<List<StaffMember>> staffMembers = new MediatorLiveData<>();
    private final ConfigProviderLecturerInfo configProvider = new ConfigProviderLecturerInfo();
    /**
     * Field initializers run in declaration order, so this must stay below configProvider, which
     * buildActiveTabIds reads.
     */
    private final List<Integer> activeTabIds = buildActiveTabIds();
    /**
     * Holds the current member predicate; it starts as NoFilterPredicate and gets a new
     * SearchPredicate on each search change.
     */
    private final MutableLiveData<Predicate<StaffMember>> filter = new MediatorLiveData<>();
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    /**
     * Set to whether the last tab result was an error, and fed into computePlaceholder as its
     * loading argument.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * The tab source currently attached to staffMembers, removed again before the next load.
     */
    private LiveData<Resource<List<StaffMember>>> tabSource;

    private MutableLiveData<Resource<List<StaffMember>>> getTabSource(int selectedTabId, boolean releaseCache) {
        // Every tab other than ABSENT loads present staff.
        return configProvider.getSelectedLecturerTab(selectedTabId) == LecturerTab.ABSENT
                ? staffRepository.getAbsentStaff(releaseCache)
                : staffRepository.getPresentStaff(releaseCache);
    }

    private Character getLetterKey(StaffMember staffMember) {
        // Null members and null or empty last names are grouped under '-'; otherwise the
        // upper-cased first letter is used, e.g. "de Vries" gives 'D'.
        if (staffMember == null || staffMember.getLastName() == null) return '-';
        return staffMember.getLastName().isEmpty() ? '-' : staffMember.getLastName().toUpperCase().charAt(0);
    }

    private void loadTab(int selectedTabId, boolean releaseCache) {
        MutableLiveData<Resource<List<StaffMember>>> source = getTabSource(selectedTabId, releaseCache);
        // The source is captured so handleTabResult can remove this exact LiveData once it reports
        // IDLE. Each call first removes the source the previous call added.
        tabSource = MediatorSources.replaceSource(staffMembers, tabSource, source, result -> handleTabResult(source, result));
    }

    private List<Integer> buildActiveTabIds() {
        List<Integer> tabIds = new ArrayList<>();
        for (LecturerTab tab : configProvider.getActiveTabs()) {
            // Tab ids are the tabs' title string resource ids, in the order the config returns
            // them.
            tabIds.add(tab.getTitleRes());
        }
        return tabIds;
    }

    @Override
    public void onTabSelected(int tabId) {
        // Events are reset before the new tab value is set, which in turn triggers a load through
        // the selectedTab source.
        resetEvents.call();
        selectedTab.setValue(tabId);
    }

    private static Boolean isMapEmpty(Map<Character, List<StaffMember>> grouped) {
        return grouped == null || grouped.isEmpty();
    }

    private Integer computePlaceholder(Boolean loading, List<StaffMember> members, Predicate<StaffMember> filterValue) {
        // Checks run in order: hidden, then error flag, then empty list, then search matches.
        if (isHidden()) {
            return R.string.staffmembers_placeholder_no_internet;
        }

        if (loading != null && loading) {
            return R.string.staff_member_error_placeholder_message;
        }

        // An empty list with a selected tab shows that tab's own placeholder from the config.
        if (members == null || members.isEmpty()) {
            return selectedTab.getValue() == null
                    ? R.string.staff_member_error_placeholder_message
                    : configProvider.getSelectedLecturerTab(selectedTab.getValue()).getPlaceholderRes();
        }

        // For example, five members with a filter matching none give the no-results placeholder;
        // any match gives the generic message.
        long matchingItems = StreamSupport.stream(members).filter(filterValue).count();
        return matchingItems == 0 ? R.string.staffmembers_search_no_results_found_placeholder : R.string.staff_member_error_placeholder_message;
    }

    private Map<Character, List<StaffMember>> groupByLetter(List<StaffMember> members, Predicate<StaffMember> filterValue) {
        // Returns null instead of an empty map when there are no members; placeholderFor,
        // hasContent and isMapEmpty treat null like empty.
        if (members == null || members.isEmpty()) return null;

        // Members rejected by the filter are dropped before grouping, so a letter with no matching
        // members gets no key.
        return StreamSupport.stream(members)
                .filter(filterValue)
                .collect(Collectors.groupingBy(new LetterGroupingFunction(this)));
    }

    private void handleTabResult(MutableLiveData<Resource<List<StaffMember>>> source, Resource<List<StaffMember>> result) {
        if (result != null) {
            loading.setValue(result.status == Status.LOADING);

            // Success writes the data and forces loading off.
            if (result.isSuccess()) {
                staffMembers.setValue(result.getData());
                loading.setValue(false);
            }

            // IDLE removes the source captured for this load rather than whatever tabSource now
            // holds.
            if (result.status == Status.IDLE) {
                staffMembers.removeSource(source);
            }

            isLoading.setValue(result.isError());
        }
    }

    private static Boolean isListNotEmpty(List<StaffMember> values) {
        return values != null && !values.isEmpty();
    }

    /**
     * Traced cases: an empty list with a selected tab gives false, a null list with no tab gives
     * false, and an empty list with no tab counts zero matches and gives true.
     */
    private Boolean hasNoSearchResults(List<StaffMember> values, Predicate<StaffMember> filterValue) {
        if (values == null || values.isEmpty()) {
            if (selectedTab.getValue() != null) {
                return false;
            }
        }

        if (values != null) {
            return StreamSupport.stream(values).filter(filterValue).count() == 0;
        }

        return false;
    }

    private boolean matchesQuery(CharSequence typedText, StaffMember staffMember) {
        // A case-insensitive substring match on full name, abbreviation or display name; empty
        // typed text matches every member, and getFullName must be non-null.
        return staffMember.getFullName().toLowerCase().contains(typedText.toString().toLowerCase())
                || (staffMember.getAbbreviation() != null && staffMember.getAbbreviation().toLowerCase().contains(typedText.toString().toLowerCase()))
                || (getDisplayName(staffMember) != null && getDisplayName(staffMember).toLowerCase().contains(typedText.toString().toLowerCase()));
    }

    @Override
    public void onScreenChanged() {
        // Without a selected tab, loading is cleared and the generic message is posted to
        // tabSelection instead of loading.
        if (selectedTab.getValue() != null) {
            loadTab(selectedTab.getValue(), false);
        } else {
            loading.setValue(false);
            tabSelection.setValue(R.string.staff_member_error_placeholder_message);
        }
    }

    public LecturerOverviewViewModel() {
        selectedTab.setValue(0);
        filter.setValue(NoFilterPredicate.INSTANCE);

        if (selectedTab.getValue() != null) {
            // This Observer<Integer> resolves to the private onTabSelected(Integer), which loads
            // the current tab; the public int overload only sets selectedTab.
            staffMembers.addSource(selectedTab, this::onTabSelected);
        } else {
            loading.setValue(false);
            tabSelection.setValue(R.string.staff_member_error_placeholder_message);
        }

        // The forever observer activates the mediator, so the selectedTab source fires at once and
        // loads tab 0 from the cache.
        staffMembers.observeForever(staffMembersObserver);
    }

    public LiveData<Integer> getPlaceholderMessage() {
        // The sources are passed in the same order as computePlaceholder's parameters: error flag,
        // members, filter.
        return LiveDataCombiner.combine(isLoading, staffMembers, filter, this::computePlaceholder);
    }

    public LiveData<PlaceholderType> getPlaceholderType() {
        // The visible value arrives as placeholderFor's loading argument, which it does not read.
        return LiveDataCombiner.combine(getGroupedMembers(), visible, this::placeholderFor);
    }

    public LiveData<Boolean> getShowContent() {
        return Transformations.map(getGroupedMembers(), this::hasContent);
    }

    private Boolean hasContent(Map<Character, List<StaffMember>> groupedMembers) {
        // With tabs enabled the content always shows; otherwise it needs grouped members or a
        // non-empty search query.
        return configProvider.areTabsEnabled()
                || (groupedMembers != null && !groupedMembers.isEmpty())
                || (searchQuery.getValue() != null && !searchQuery.getValue().isEmpty());
    }

    public LiveData<Boolean> getMembersByLetter() {
        // Emits true when the grouping is null or empty.
        return Transformations.map(getGroupedMembers(), LecturerOverviewViewModel::isMapEmpty);
    }

    public LiveData<Map<Character, List<StaffMember>>> getGroupedMembers() {
        return LiveDataCombiner.combine(staffMembers, filter, new MembersGroupedCombiner(this));
    }

    public LiveData<Boolean> getHasMembers() {
        return Transformations.map(staffMembers, LecturerOverviewViewModel::isListNotEmpty);
    }

    public LiveData<Boolean> getHasVisibleMembers() {
        return LiveDataCombiner.combine(staffMembers, filter, new HasVisibleMembersCombiner(this));
    }

    public LiveData<Boolean> getHasSearchQuery() {
        return Transformations.map(searchQuery, LecturerOverviewViewModel::isNotBlank);
    }

    private static Boolean isNotBlank(String text) {
        return text != null && !text.isEmpty();
    }

    private void updateHasItems(List<StaffMember> values) {
        secondaryVisible.setValue(values != null && !values.isEmpty());
    }

    public void onSearchChanged(CharSequence typedText) {
        // The concatenation turns the CharSequence into a String for searchQuery.
        searchQuery.setValue("" + typedText);
        // A new predicate instance on every change makes filter emit each time, re-running
        // grouping and placeholder combiners.
        filter.setValue(new SearchPredicate(this, typedText));
    }

    private PlaceholderType placeholderFor(Map<Character, List<StaffMember>> groupedMembers, Boolean loading) {
        // NO_INTERNET only when hidden and nothing is grouped; grouped content wins over the
        // hidden state.
        if (isHidden() && (groupedMembers == null || groupedMembers.isEmpty())) return PlaceholderType.NO_INTERNET;
        if (groupedMembers != null && !groupedMembers.isEmpty()) return PlaceholderType.DONT_SHOW;
        return PlaceholderType.NO_DATA;
    }

    private void onTabSelected(Integer tabId) {
        // Loads whatever selectedTab currently holds, using the cache.
        loadTab(selectedTab.getValue(), false);
    }

    public String getLecturerTitle() {
        return configProvider.getLecturerTitle();
    }

    public boolean areTabsEnabled() {
        return configProvider.areTabsEnabled();
    }

    @Override
    public void clearError() {
        // The failed flag is cleared before the retry starts.
        failed.setValue(false);

        if (selectedTab.getValue() != null) {
            // The reload bypasses the cache.
            loadTab(selectedTab.getValue(), true);
        } else {
            loading.setValue(false);
            tabSelection.setValue(R.string.staff_member_error_placeholder_message);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        staffMembers.removeObserver(staffMembersObserver);
    }

    public List<Integer> getActiveTabIds() {
        return activeTabIds;
    }

    @Override
    public ConfigProviderLecturerInfo getLecturerInfoConfig() {
        return configProvider;
    }

    @Override
    public String getDisplayName(StaffMember staffMember) {
        return StaffMemberUtils.joinFaculties(this, staffMember);
    }

    @Override
    public boolean shouldShowAbbreviation() {
        return configProvider.shouldShowLecturerAbbreviation();
    }

    @Override
    public boolean isSortedByName() {
        return StaffMemberUtils.getShouldShowLecturerFaculty(this);
    }

    @Override
    public Drawable getPhoto(StaffMember staffMember) {
        return StaffMemberUtils.createLetterBadge(this, staffMember);
    }

    @Override
    public boolean isAbbreviationEnabled() {
        return StaffMemberUtils.getShouldShowLecturerImages(this);
    }

    @Override
    public void onMemberClick(StaffMember staffMember) {
        StaffMemberUtils.onStaffMemberClicked(this, staffMember);
    }

    @Override
    public boolean isExpanded() {
        return StaffMemberUtils.isStaffLookupEnabled(this);
    }

    /**
     * These static bridges take the view model explicitly so outside predicate, grouping and
     * combiner classes can call its private methods.
     */
    public static boolean matchesQueryFor(LecturerOverviewViewModel viewModel, CharSequence typedText, StaffMember staffMember) {
        return viewModel.matchesQuery(typedText, staffMember);
    }

    public static Boolean checkNoSearchResults(LecturerOverviewViewModel viewModel, List<StaffMember> values, Predicate<StaffMember> filterValue) {
        return viewModel.hasNoSearchResults(values, filterValue);
    }

    public static Map groupMembers(LecturerOverviewViewModel viewModel, List<StaffMember> members, Predicate<StaffMember> filterValue) {
        return viewModel.groupByLetter(members, filterValue);
    }

    public static PlaceholderType placeholderOf(LecturerOverviewViewModel viewModel, Map<Character, List<StaffMember>> groupedMembers, Boolean loading) {
        return viewModel.placeholderFor(groupedMembers, loading);
    }

    // Default filter: every staff member passes.
    public static boolean isVisible(StaffMember staffMember) {
        return true;
    }

    public static Character letterOf(LecturerOverviewViewModel viewModel, StaffMember staffMember) {
        return viewModel.getLetterKey(staffMember);
    }
}
