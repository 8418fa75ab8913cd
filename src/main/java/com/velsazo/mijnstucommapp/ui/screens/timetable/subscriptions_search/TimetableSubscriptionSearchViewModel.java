/*
 * Drives the search screen. It holds the selected search type and query, runs repository searches,
 * and derives the hint, placeholder and type-list LiveData that the layout binds to.
 * onQueryChanged stores the text and, from two characters on, calls performSearch, which swaps the
 * repository source feeding searchResults; selectSearchType reruns the search for the stored
 * query. Tapping a result opens a confirmation dialog when visible is true and a no-internet
 * dialog otherwise. Confirming adds the subscription, and a success clears the stored timetable
 * data and goes back. visible, loading, tabSelection, backEvents, isHidden and navigateToScreen
 * are inherited.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.ui.base.LiveDataCombiner;
import app.ui.base.MediatorSources;
import app.ui.base.NavigationViewModel;
import app.ui.base.SingleLiveEvent;
import app.ui.cardtext.CardTextStyle;
import app.ui.cardtext.ProgrammeItem;
import app.ui.cardtext.SearchTextItem;
import app.di.ServiceLocator;
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;
import resource.Resource;
import placeholder.PlaceholderTypeMapper;
import app.data.repository.SearchRepository;
import app.util.ResourceUtils;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for the timetable subscription search.
 *
 * <p>Manages search queries, result display, and subscription addition.
 */
public class TimetableSubscriptionSearchViewModel extends NavigationViewModel {

    // LiveData
    public final MediatorLiveData<ArrayList<SearchResult>> searchResults = new MediatorLiveData<>();
    /**
     * Carries the add-subscription requests as sources. Because MediatorLiveData only observes its
     * sources while it is itself observed, handleAddResult runs only while the fragment's toast
     * observer is active.
     */
    public final MediatorLiveData<String> toastMessage = new MediatorLiveData<>();
    /**
     * Declared as MutableLiveData but created as a MediatorLiveData. Its value indexes both
     * searchTypes and searchTypeNames, so those two lists are expected to line up.
     */
    public final MutableLiveData<Integer> selectedTypeIndex = new MediatorLiveData<>();
    /**
     * Holds the latest raw input, even when shorter than two characters; performSearch and
     * selectSearchType read it through getValue.
     */
    private final SingleLiveEvent<String> searchQuery = new SingleLiveEvent<>();
    /**
     * Carries the index at which the fragment should open the type dropdown.
     */
    public final SingleLiveEvent<Integer> dropdownIndex = new SingleLiveEvent<>();
    private final SearchRepository searchRepository;
    private final ConfigProviderTimetable timetableConfig;
    /**
     * The repository LiveData currently attached to searchResults; replaceSource swaps it for the
     * next search's source.
     */
    private LiveData<Resource<ArrayList<SearchResult>>> searchSource;
    /**
     * Search type keys passed to the repository, loaded from the timetable config.
     */
    private List<String> searchTypes = new ArrayList<>();
    /**
     * Display names at the same indices as searchTypes, used for the dropdown, hint and type
     * items.
     */
    private List<String> searchTypeNames = new ArrayList<>();

    public TimetableSubscriptionSearchViewModel() {
        super();
        this.searchRepository = new SearchRepository();
        this.timetableConfig = new ConfigProviderTimetable();
        // Index 0 is set before the lists load, so the first type is selected by default.
        selectedTypeIndex.setValue(0);
        loadSearchTypes();
    }

    /**
     * Each call attaches a new repository source to toastMessage, and loading stays true until
     * handleAddResult reports a status other than LOADING.
     */
    private void addSubscription(SearchResult searchResult) {
        loading.setValue(true);
        toastMessage.addSource(
                searchRepository.addSubscription(searchResult, null),
                resource -> handleAddResult(resource));
    }

    /**
     * Returns an empty string when no index is set or the index falls outside searchTypes.
     */
    private String getSelectedSearchType() {
        if ((selectedTypeIndex.getValue() == null) || (searchTypes == null)
                || (searchTypes.size() <= selectedTypeIndex.getValue())) {
            return "";
        }
        return searchTypes.get(selectedTypeIndex.getValue());
    }

    private void loadSearchTypes() {
        searchTypes = timetableConfig.getSearchTypes();
        searchTypeNames = timetableConfig.getSearchTypeNames();
    }

    /**
     * loading mirrors the resource status. On success, both storage clears run before the
     * confirmation message is posted and the back event fires. On error, only the error message is
     * posted. Null resources are ignored.
     */
    private void handleAddResult(Resource<SearchResult> resource) {
        if (resource == null) {
            return;
        }
        loading.setValue(resource.status == Status.LOADING);

        if (resource.isSuccess()) {
            ServiceLocator.getInstance().getStorage().clearTimetable().execute();
            ServiceLocator.getInstance().getStorage().clearTimetableRange(null, null).execute();
            tabSelection.setValue(R.string.subscription_successfully_added);
            backEvents.call();
        } else if (resource.isError()) {
            tabSelection.setValue(R.string.error_occurred);
        }
    }

    /**
     * True for both null and empty lists.
     */
    private static Boolean isListEmpty(ArrayList<SearchResult> searchResultArrayList) {
        return (searchResultArrayList == null) || searchResultArrayList.isEmpty();
    }

    /**
     * Builds one single-line ProgrammeItem per type name. The grey style is used whenever the flag
     * is null or false. An empty or missing name list yields an empty list.
     */
    private List<ProgrammeItem> buildTypeItems(Boolean unusedVisible) {
        List<ProgrammeItem> items = new ArrayList<>();
        if (searchTypeNames == null || searchTypeNames.isEmpty()) {
            return items;
        }
        for (String name : searchTypeNames) {
            List<SearchTextItem> textItems = new ArrayList<>();
            if ((unusedVisible == null) || !unusedVisible) {
                textItems.add(new SearchTextItem(name, CardTextStyle.TITLE_SMALL_SINGLE_LINE_GREY));
            } else {
                textItems.add(new SearchTextItem(name, CardTextStyle.TITLE_SMALL_SINGLE_LINE));
            }
            items.add(new ProgrammeItem(textItems));
        }
        return items;
    }

    /**
     * The visibility argument is not read; isHidden decides the offline case. For example, an
     * empty list with the text "abc" gives the not-found text, while "ab" or a null list gives the
     * search prompt.
     */
    private Integer resolvePlaceholderText(
            ArrayList<SearchResult> searchResultArrayList,
            @SuppressWarnings("unused") Boolean unusedVisible,
            String text) {
        // If no internet is available and there are no results, prompt for internet.
        if (isHidden() && ((searchResultArrayList == null) || searchResultArrayList.isEmpty())) {
            return R.string.no_internet_available;
            // A query longer than two characters without results shows the not-found placeholder,
            // anything else shows the prompt to search.
        } else if (((searchResultArrayList != null) && searchResultArrayList.isEmpty())
                && ((text != null) && (text.length() > 2))) {
            return R.string.placeholder_subscriptions_not_found;
        } else {
            return R.string.placeholder_subscription_search_timetables;
        }
    }

    /**
     * Formats the search hint text based on the selected search type.
     */
    private String formatSearchHint(Integer selectedIndex) {
        return String.format(
                ResourceUtils.getString(R.string.timetable_subscribe_search_hint_text),
                searchTypeNames.get(selectedIndex).toLowerCase());
    }

    private static Boolean hasText(String text) {
        return (text != null) && !text.isEmpty();
    }

    // Observer Methods
    private void handleSearchResults(Resource<ArrayList<SearchResult>> resource) {
        if (resource == null) {
            return;
        }

        loading.setValue(resource.status == Status.LOADING);

        if (resource.isSuccess() && resource.hasData()) {
            searchResults.setValue(resource.getData());
        } else if (resource.isError()) {
            tabSelection.setValue(R.string.error_occurred);
        }
    }

    /**
     * The visibility argument is not read. Offline with nothing to show gives NO_INTERNET,
     * otherwise an empty or null list gives NO_DATA, and any results hide the placeholder.
     */
    private PlaceholderType resolvePlaceholderType(
            ArrayList<SearchResult> searchResultArrayList, Boolean unusedVisible) {
        if (isHidden() && ((searchResultArrayList == null) || searchResultArrayList.isEmpty())) {
            return PlaceholderType.NO_INTERNET;
        } else if (
                (searchResultArrayList == null) || searchResultArrayList.isEmpty()) {
            return PlaceholderType.NO_DATA;
        } else {
            return PlaceholderType.DONT_SHOW;
        }
    }

    /**
     * Called from the dialog's positive button with the result the dialog was built for.
     */
    private void onAddConfirmed(SearchResult unusedSearchResult) {
        addSubscription(unusedSearchResult);
    }

    /**
     * Results are capped at 30 and use the selected type and the last stored query. Each call
     * replaces the previous source on searchResults.
     */
    private void performSearch() {
        // loading is set before the source is attached and is cleared again by handleSearchResults
        // once the status is not LOADING.
        loading.setValue(true);
        searchSource = MediatorSources.replaceSource(searchResults, searchSource, searchRepository.search(
                getSelectedSearchType(), searchQuery.getValue(), 30), this::handleSearchResults);
    }

    /**
     * Falls back to a generic label when the result has no name. The dialog is passed to
     * navigateToScreen as an argument, not shown directly.
     */
    private void showAddDialog(SearchResult unusedSearchResult) {
        String searchResultName =
                (unusedSearchResult.getName() != null)
                        ? unusedSearchResult.getName()
                        : ResourceUtils.getString(R.string.subscription_detail);
        ModalDialogBuilder builder = new ModalDialogBuilder();
        builder.setTitle(R.string.dialog_add_subscription_title);
        builder.setMessage(
                String.format(
                        ResourceUtils.getString(R.string.dialog_add_subscription_message),
                        searchResultName));
        builder.setPositiveButton(R.string.dialog_ok);
        builder.setOnPositiveClick(() -> onAddConfirmed(unusedSearchResult));
        builder.setNegativeButton(R.string.dialog_cancel);
        navigateToScreen(R.id.action_TimetableSubscriptionSearch_to_ModalDialog, false, "modal_dialog",
                builder);
    }

    /**
     * Unlike the add dialog, this one has only an OK button and no click action.
     */
    private void showNoInternetDialog() {
        ModalDialogBuilder builder = new ModalDialogBuilder();
        builder.setTitle(R.string.error_no_internet);
        builder.setMessageRes(R.string.timetable_subscription_search_no_internet_message);
        builder.setPositiveButton(R.string.dialog_ok);
        navigateToScreen(R.id.action_TimetableSubscriptionSearch_to_ModalDialog, false, "modal_dialog",
                builder);
    }

    /**
     * Static entry point that delegates to the instance method; the visibility flag is passed
     * through but not read there.
     */
    public static PlaceholderType computePlaceholderType(
            TimetableSubscriptionSearchViewModel viewModel,
            ArrayList<SearchResult> results,
            Boolean visible) {
        return viewModel.resolvePlaceholderType(results, visible);
    }

    /**
     * Each call to these getters returns a new derived LiveData, so every binding observes its own
     * mapping.
     */
    public LiveData<Boolean> hasNoResults() {
        return Transformations.map(
                searchResults, TimetableSubscriptionSearchViewModel::isListEmpty);
    }

    /**
     * The type list is rebuilt whenever visible changes, switching between grey and normal text.
     */
    public LiveData<List<ProgrammeItem>> getTypeItems() {
        return Transformations.map(visible, this::buildTypeItems);
    }

    /**
     * Recomputed whenever the results, visibility or query change.
     */
    public LiveData<Integer> getPlaceholderText() {
        return LiveDataCombiner.combine(
                searchResults, visible, searchQuery, this::resolvePlaceholderText);
    }

    /**
     * Returns the search hint text based on the currently selected search type.
     *
     * @return the formatted hint text
     */
    public LiveData<String> getSearchHint() {
        return Transformations.map(
                selectedTypeIndex, TimetableSubscriptionSearchViewModel.this::formatSearchHint);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getSearchTypeNames() {
        return searchTypeNames;
    }

    /**
     * Shows the chevron only when hasTimetableOptions is Boolean.TRUE; a null result or a null
     * flag shows the plus icon.
     */
    public Integer getResultIcon(SearchResult res) {
        if ((res != null) && Boolean.TRUE.equals(res.getHasTimetableOptions())) {
            return R.drawable.ic_chevron_right;
        } else {
            return R.drawable.ic_plus;
        }
    }

    /**
     * Returns a LiveData flag that indicates whether a non-empty search query is available.
     */
    public LiveData<Boolean> hasQuery() {
        return Transformations.map(
                searchQuery, TimetableSubscriptionSearchViewModel::hasText);
    }

    /**
     * Does nothing unless visible is TRUE and an index is set; otherwise it publishes the current
     * index for the fragment.
     */
    public void showTypeDropdown() {
        if ((selectedTypeIndex.getValue() == null)
                || (visible.getValue() == null)
                || !Boolean.TRUE.equals(visible.getValue())) {
            return;
        }
        dropdownIndex.setValue(selectedTypeIndex.getValue());
    }

    /**
     * Looks up the type by its display name and reruns the search when the stored query has at
     * least two characters, the same threshold onQueryChanged uses.
     */
    public void selectSearchType(String value) {
        if ((searchTypeNames == null)
                || searchTypeNames.isEmpty()
                || ((selectedTypeIndex.getValue() != null)
                && (selectedTypeIndex.getValue() >= searchTypeNames.size()))) {
            return;
        }
        int index = searchTypeNames.indexOf(value);
        selectedTypeIndex.setValue(index);
        if ((searchQuery.getValue() != null) && (searchQuery.getValue().length() >= 2)) {
            performSearch();
        }
    }

    public void onQueryChanged(CharSequence s) {
        // Two characters is the search threshold. Shorter input is still stored in searchQuery
        // and empties the current result list in place, then publishes that same
        // instance again.
        searchQuery.setValue(String.valueOf(s));
        // For example, "ab" starts a search, while deleting down to "a" empties the shown list.
        if (s.length() >= 2) {
            performSearch();
        } else if (searchResults.getValue() != null) {
            // Disposes of the results as a "clear" if text goes undersized.
            ArrayList<SearchResult> nL = searchResults.getValue();
            nL.clear();
            searchResults.setValue(nL);
        }
    }

    /**
     * Event handler for invocation when a result is clicked.
     *
     * @param searchResult the clicked result.
     */
    public void onResultClicked(SearchResult searchResult) {
        // A null click is ignored.
        if (searchResult == null) {
            // Nothing to do without a result
        } else if ((visible.getValue() != null) && visible.getValue()) {
            showAddDialog(searchResult);
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * True only with two or more type names.
     */
    public boolean hasMultipleTypes() {
        return (searchTypeNames != null) && (searchTypeNames.size() > 1);
    }

    /**
     * Recomputed whenever the results or the visibility flag change.
     */
    public LiveData<PlaceholderType> getPlaceholderType() {
        return LiveDataCombiner.combine(
                searchResults, visible, new PlaceholderTypeMapper(this));
    }
}
