/*
 * Loads the student's cards from the repository into the shared `cards` LiveData and derives every
 * screen value from it, either by mapping `cards` alone or by combining it with `tabIndex`,
 * `programmeIndex` and the inherited `visible` flag. The combiner classes receive this view model
 * and call back into its private logic through the public static bridge methods near the end. The
 * constructor starts a load and then seeds both indices with 0 so combined streams have a tab and
 * a programme to work with; `onScreenChanged` and `onRefresh` start further loads. Each load
 * result also sets `hasError`, which the per-tab placeholder choice reads before it looks at the
 * card data.
 */
package com.velsazo.mijnstucommapp.ui.screens.student_card;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.base.DetailItem;
import app.ui.base.LiveDataCombiner;
import app.ui.base.NavigationViewModel;
import app.ui.base.ResultsTabListener;
import app.ui.base.SingleLiveEvent;

import app.ui.cardtext.CardTextStyle;
import app.ui.cardtext.ProgrammeItem;
import app.ui.cardtext.SearchTextItem;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderStudentCard;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.Cards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardExtra;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import repository.DataRepository;

import resource.Resource;
import com.velsazo.mijnstucommapp.models.enums.Status;

import studentcard.InfoItemsCombiner;
import studentcard.LoadingCombiner;
import studentcard.LogoCombiner;
import studentcard.ShowLibraryTabCombiner;
import studentcard.ShowTabsCombiner;
import studentcard.TabPositionCombiner;
import app.studentcard.TabPageType;

import text.StringUtils;


import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import app.util.DimensionUtils;
import app.util.ResourceUtils;

public class StudentCardViewModel extends NavigationViewModel implements ResultsTabListener {

    private final DataRepository repository;
    private final ConfigProviderStudentCard studentCardConfig;
    /**
     * Read once in the constructor from the same resource array that `getStudyProgrammeDetails`
     * re-reads on each call; `hasDisclaimerField` searches it.
     */
    private final String[] fieldNames;
    /**
     * Configured tab order; a tab index from the UI is a position in this list, so `isLibraryTab`,
     * `isNonLibraryTab` and `getPlaceholderForTab` look it up with `get(tabIndex)`.
     */
    private final List<TabPageType> tabTypes;
    /**
     * Latest card data. `loadCards` only calls `setValue` with non-null data, so a failed or empty
     * reload keeps the previous cards visible.
     */
    public final MediatorLiveData<Cards> cards = new MediatorLiveData<>();
    public final MutableLiveData<Integer> programmeIndex = new MutableLiveData<>();
    public final SingleLiveEvent<Integer> tabIndex = new SingleLiveEvent<>();
    /**
     * Receives the position of the chosen programme, or -1 from `indexOf` when that programme is
     * not in the current card's list.
     */
    public final SingleLiveEvent<Integer> selectedProgrammeIndex = new SingleLiveEvent<>();
    /**
     * Starts false and is rewritten after every load result through `getLoadingState`; true means
     * the last result was an error.
     */
    private final MutableLiveData<Boolean> hasError = new MutableLiveData<>(false);


    /**
     * The load is started before the indices are seeded, so a result delivered during `loadCards`
     * still meets null indices in any combiner already observing.
     */
    public StudentCardViewModel() {
        repository = DataRepository.getInstance();
        studentCardConfig = new ConfigProviderStudentCard();
        fieldNames = ResourceUtils.getStringArray(R.array.student_card_fields);
        tabTypes = studentCardConfig.getStudentCardTabsThatNeedToBeShown();
        loadCards(false);
        programmeIndex.setValue(0);
        tabIndex.setValue(0);
    }

    @Override public void onScreenChanged() {
        loadCards(false);
    }

    /**
     * `refreshing` comes from the base class; passing true asks the repository to show progress
     * for this fetch.
     */
    @Override public void onRefresh() {
        refreshing.setValue(Boolean.TRUE);
        loadCards(true);
    }

    /**
     * `Transformations.map` builds a new LiveData on each call, so a caller should keep and
     * observe the returned instance rather than call this repeatedly.
     */
    public LiveData<StudentCard> getStudentCardLive() {
        return Transformations.map(cards, Cards::getStudentCard);
    }

    public LiveData<List<DetailItem>> getInfoItems() {
        return LiveDataCombiner.combineToList(cards, tabIndex, new InfoItemsCombiner(this));
    }

    /**
     * The rows are rebuilt from the passed programme whenever `cards` emits, so a reload refreshes
     * them without the caller subscribing again.
     */
    public LiveData<List<DetailItem>> getProgrammeDetails(StudentCardStudyProgram programme) {
        return Transformations.map(cards, cards -> getStudyProgrammeDetails(programme, cards));
    }

    public LiveData<List<StudentCardStudyProgram>> getProgrammes() {
        return Transformations.map(cards, cards -> getStudyProgrammes(cards));
    }

    public LiveData<List<ProgrammeItem>> getProgrammeSectionItems() {
        // `getProgrammeSections` dereferences its argument directly; this holds because `cards` is
        // never set to null in this class.
        return Transformations.map(cards, cards -> getProgrammeSections(cards));
    }

    public LiveData<Barcode> getBarcodeLive() {
        return Transformations.map(cards, cards -> getLibraryBarcode(cards));
    }

    public LiveData<String> getBorrowerIdLive() {
        return Transformations.map(cards, cards -> getLibraryBorrowerId(cards));
    }

    public List<TabPageType> getTabTypes() {
        return tabTypes;
    }

    /**
     * Returns the programme's position, -1 when it is absent from a non-empty list, and 0 when
     * there is no card or no programmes. Example: programmes [A, B], argument B gives 1; argument
     * C gives -1.
     */
    public int getProgrammeIndex(StudentCardStudyProgram programme) {
        StudentCard studentCard = getStudentCard();

        if (studentCard != null && studentCard.getStudyProgramme() != null && !studentCard.getStudyProgramme().isEmpty()) {
            List<StudentCardStudyProgram> allProgrammes = studentCard.getStudyProgramme();

            return allProgrammes.indexOf(programme);
        }

        return 0;
    }

    /**
     * Emits nothing when the card has no programmes, so observers keep their last selection in
     * that case.
     */
    public void selectProgramme(StudentCardStudyProgram studyProgram) {
        StudentCard studentCard = getStudentCard();

        if (studentCard != null && studentCard.getStudyProgramme() != null && !studentCard.getStudyProgramme().isEmpty()) {

            List<StudentCardStudyProgram> allProgrammes = studentCard.getStudyProgramme();
            int indexOfSelection = allProgrammes.indexOf(studyProgram);

            selectedProgrammeIndex.setValue(indexOfSelection);
        }
    }

    /**
     * True only when the configuration declares two or more tabs.
     */
    public Boolean getTabCount() {
        return studentCardConfig.getAmountOfTabs() > 1;
    }

    public boolean areTabsEnabled() {
        return studentCardConfig.areTabsEnabled();
    }

    public boolean shouldShowBarcode() {
        return studentCardConfig.shouldShowBarcodeOnStudentCard();
    }

    /**
     * The item's `toString()` is passed as the web view URL argument, so callers must pass an
     * object whose string form is the address.
     */
    public void openWebView(Object item) {
        navigateToScreen(R.id.WebView,false, "webViewUrl",item.toString());
    }

    /**
     * Feeds `programmeIndex`, which `getLogo` combines with `cards` to pick the logo of that
     * programme.
     */
    public void setProgrammeTabIndex(StudentCardStudyProgram proramme) {
        StudentCard studentCard = getStudentCard();

        if (studentCard != null && studentCard.getStudyProgramme() != null && !studentCard.getStudyProgramme().isEmpty()) {
            programmeIndex.setValue(studentCard.getStudyProgramme().indexOf(proramme));
        }
    }

    public LiveData<Boolean> getShowTabs() {
        return LiveDataCombiner.combine(cards, tabIndex, new ShowTabsCombiner(this));

    }

    /**
     * Reads the current value directly instead of observing, so the answer reflects only cards
     * already loaded.
     */
    public boolean hasMultipleProgrammes() {
        Cards cards = this.cards.getValue();

        return cards != null && cards.getStudentCard() != null
                && cards.getStudentCard().getStudyProgramme() != null && cards.getStudentCard().getStudyProgramme().size() > 1;
    }

    /**
     * Re-evaluated whenever the cards, the selected tab or the inherited `visible` flag changes.
     */
    public LiveData<ContentState> getContentState() {
        return LiveDataCombiner.combine(cards, tabIndex, visible, (cards, tabIndex, visible) -> computeContentState(cards, tabIndex, visible));
    }

    /**
     * The checks run in priority order and the first match wins. Example: hidden screen with a
     * card that has neither a student card nor library cards gives NO_INTERNET; the same card
     * while visible with status 500 gives ERROR_RETRIEVE_DATA, with status 404 it falls to NO_DATA
     * because only codes above 404 count as a retrieval error.
     */
    private ContentState computeContentState(Cards cards, Integer tabIndex, Boolean visible) {
        if (shouldShowNoInternet(cards)) {
            return ContentState.NO_INTERNET;
        }

        if (cards != null && cards.getStatusCode() != null && cards.getStatusCode() > 404 && isCardsEmpty(cards)) {
            return ContentState.ERROR_RETRIEVE_DATA;
        }

        // Null cards are caught here explicitly because `isCardsEmpty(null)` returns false.
        if (isNoData(cards)) {
            return ContentState.NO_DATA;
        }

        if (!isCardsEmpty(cards)) {
            // Any card with content ends up here; it still maps to NO_DATA when the internship tab
            // is not the one missing data and `hasAnyData` finds nothing the configured tabs can
            // show.
            return (isInternshipMissing(cards, tabIndex) || hasAnyData(cards)) ? ContentState.ONE_TAB_HAS_DATA : ContentState.NO_DATA;
        }

        return ContentState.DONT_SHOW;
    }

    private boolean isNoData(Cards cards) {
        return (cards == null || isCardsEmpty(cards));
    }

    /**
     * True only on the configured internship tab and only when the student card or its internship
     * section is missing.
     */
    private boolean isInternshipMissing(Cards cards, Integer tabIndex) {
        return tabIndex == studentCardConfig.getIndexOfTabType(TabPageType.STUDENT_INTERNSHIP) && (cards.getStudentCard() == null || cards.getStudentCard().getInternship() == null);
    }

    /**
     * Loads the cards and observes the result until it is no longer loading.
     */
    private void loadCards(boolean showProgress) {
        // Each call attaches one observer to the repository's source and detaches it once a
        // non-LOADING status arrives, so the observer lives for exactly one fetch; overlapping
        // calls each write into `cards`, and the last result to arrive decides `hasError`.
        loading.setValue(true);
        MutableLiveData<Resource<Cards>> source = repository.fetchCards(showProgress);

        source.observeForever(new Observer<Resource<Cards>>() {
            @Override
            public void onChanged(Resource<Cards> cardsResource) {
                if (cardsResource != null) {
                    // The inherited `loading` flag mirrors the resource status on every emission,
                    // including intermediate LOADING ones.
                    loading.setValue(cardsResource.status == Status.LOADING);
                    // Data-less emissions, such as an error without cached content, leave the
                    // previous cards in place.
                    if (cardsResource.getData() != null) {
                        cards.setValue(cardsResource.getData());
                    }
                    // Removal happens inside the callback, so emissions after the first final
                    // status are no longer seen by this load.
                    if (cardsResource.status != Status.LOADING) {
                        source.removeObserver(this);
                    }
                    if (cardsResource.isError()) {
                        getLoadingState(StudentCardViewModel.this).setValue(true);
                    } else {
                        getLoadingState(StudentCardViewModel.this).setValue(false);
                    }
                }
            }
        });
    }

    /**
     * Uses the base class's `isHidden()` together with having no usable card data; null cards
     * count as no data here.
     */
    private boolean shouldShowNoInternet(Cards cards) {
        return isHidden() && (cards == null || isCardsEmpty(cards));
    }

    /**
     * True when the student card is present and some configured page uses it, or when a library
     * tab is configured (its index is not -1) and the library card container is non-null, even if
     * that container holds an empty list.
     */
    private boolean hasAnyData(Cards cards) {
        return cards != null
                && (
                (
                        studentCardConfig.containsPageThatUsesStudentCard() && cards.getStudentCard() != null
                )
                        || (
                        studentCardConfig.getIndexOfTabType(TabPageType.STUDENT_LIBRARY_CARD) != -1 && cards.getLibraryCards() != null
                )
        );
    }

    /**
     * Called through `ResultsTabListener` when the user switches tabs; every tab-dependent
     * combined stream recomputes from this.
     */
    @Override public void onTabSelected(int i) {
        tabIndex.setValue(i);
    }

    public LiveData<Boolean> getShowLibraryTab() {
        return LiveDataCombiner.combine(tabIndex, cards, new ShowLibraryTabCombiner(this));
    }

    public LiveData<Boolean> getIsLoading() {
        return LiveDataCombiner.combine(cards, tabIndex, new LoadingCombiner(this));
    }

    /**
     * Requires `tabIndex` to be a valid position in `tabTypes`; `getPlaceholderForTab` checks the
     * range before calling this.
     */
    private boolean isLibraryTab(Integer tabIndex) {

        return tabTypes != null && !tabTypes.isEmpty() && tabTypes.get(tabIndex) == TabPageType.STUDENT_LIBRARY_CARD;
    }

    /**
     * An item counts as filled when its text is non-empty or it carries a non-zero action type, so
     * an actionable item is kept even with an empty value.
     */
    private static boolean hasValue(DetailItem item) {
        return (item.getValue() != null && !item.getValue().isEmpty())
                || item.getActionType() != 0;
    }

    /**
     * Exact, case-sensitive match of the field tag against the configured list; an empty list
     * never hides anything.
     */
    private boolean shouldHideWhenEmpty(String itemTag) {

        String[] fields = studentCardConfig.getStudentCardFieldsToHideWhenEmpty();

        for(String field: fields) {
            if (field.equals(itemTag)) {
                return true;
            }
        }

        return false;
    }

    public LiveData<Integer> getTabPosition() {
        return LiveDataCombiner.combine(tabIndex, cards, new TabPositionCombiner(this));
    }
    /**
     * Each call builds fresh library-tab, empty-tab and loading streams, so observe the returned
     * instance once.
     */
    public LiveData<Boolean> getShowPlaceholder() {
        return LiveDataCombiner.combine(getShowLibraryTab(), getTabIsEmpty(), getIsLoading(), (showLibraryTab, tabIsEmpty, loading) -> showDisclaimerState(showLibraryTab, tabIsEmpty, loading));
    }

    /**
     * Comparing with `false` via `equals` makes a null input count as not matching. True only when
     * the library tab is not shown, the tab is not empty, loading is exactly TRUE and the
     * disclaimer field is configured.
     */
    private Boolean showDisclaimerState(Boolean showLibraryTab, Boolean tabIsEmpty, Boolean loading) {

        Boolean defaultState = false;

        return defaultState.equals(showLibraryTab) && defaultState.equals(tabIsEmpty) && Boolean.TRUE.equals(loading) && hasDisclaimerField();

    }

    public LiveData<Boolean> getTabIsEmpty() {
        return LiveDataCombiner.combine(getContentState(), tabIndex, cards, (state, tabIndex, cards) -> isTabEmpty(state, tabIndex, cards) );

    }

    /**
     * The tab's page type decides which data must be present; the `state` argument is not
     * consulted.
     */
    private Boolean isTabEmpty(ContentState state, Integer tabIndex, Cards cards) {

        if (studentCardConfig.getPageTypeOfTabIndex(tabIndex) == TabPageType.STUDENT_INTERNSHIP) {
            return cards == null || cards.getStudentCard() == null || cards.getStudentCard().getInternship() == null;
        }

        if (studentCardConfig.getPageTypeOfTabIndex(tabIndex) ==TabPageType.STUDENT_INFO) {
            // `&&` binds tighter than `||`, so the info tab is empty when the card is missing or
            // when both email and phone number are empty; one of them is enough to show it.
            return cards == null || cards.getStudentCard() == null || (StringUtils.isEmpty(cards.getStudentCard().getEmailAddress()))
                    && (StringUtils.isEmpty(cards.getStudentCard().getTelephoneNumber()));
        }

        if (studentCardConfig.getPageTypeOfTabIndex(tabIndex) ==TabPageType.STUDENT_LIBRARY_CARD) {
            return cards == null || cards.getLibraryCards() == null || cards.getLibraryCards().getLibraryCards() == null || cards.getLibraryCards().getLibraryCards().isEmpty();
        }

        // Any other page type is empty only when there is no student card.
        return cards == null || cards.getStudentCard() == null;
    }
    public LiveData<Integer> getPlaceholderTextId() {
        return Transformations.map(getContentState(), StudentCardViewModel::getPlaceholderTextIdForState);
    }

    /**
     * Every state other than NO_DATA and NO_INTERNET, including ONE_TAB_HAS_DATA, maps to the
     * generic error text.
     */
    private static Integer getPlaceholderTextIdForState(ContentState contentState) {
        if (contentState == ContentState.NO_DATA) {
            return R.string.fragment_empty_student_card_state_text;
        } else if (contentState == ContentState.NO_INTERNET) {
            return R.string.student_card_no_internet_placeholder;
        } else {
            return R.string.student_card_error_placeholder_text;
        }
    }

    /**
     * Checks run in order: out-of-range index gives the empty string resource, then a failed last
     * load, then missing data for the tab kind or a status above 404, and only then the tab type's
     * own placeholder. Example: library tab with cards present but no library card container gives
     * the error placeholder text.
     */
    private Integer getPlaceholderForTab(Integer tabIndex, Cards cards) {

        if (tabIndex >= tabTypes.size() || tabIndex < 0) {

            return R.string.empty;
        }

        if (hasError.getValue() != null && hasError.getValue()) {

            return R.string.student_card_unable_to_retrieve_data;
        }

        // `&&` binds tighter than `||`: missing student card on a non-library tab, missing library
        // data on the library tab, or any status code above 404 each selects the error text on its
        // own.
        if ((cards == null || cards.getStudentCard() == null)
                && isNonLibraryTab(tabIndex)
                || (cards == null
                || cards.getLibraryCards() == null)
                && isLibraryTab(tabIndex)
                || (cards != null && cards.getStatusCode() != null && cards.getStatusCode() > 404)) {

            return R.string.student_card_error_placeholder_text;
        }

        return tabTypes.get(tabIndex).getPlaceholderResId();
    }

    /**
     * Same index precondition as `isLibraryTab`.
     */
    private boolean isNonLibraryTab(Integer tabIndex) {
        return tabTypes != null && !tabTypes.isEmpty() && tabTypes.get(tabIndex) != TabPageType.STUDENT_LIBRARY_CARD;
    }

    public LiveData<Boolean> getHasErrorState() {
        return Transformations.map(getContentState(), StudentCardViewModel::isErrorState);
    }

    /**
     * Only ONE_TAB_HAS_DATA and DONT_SHOW count as non-error states.
     */
    private static Boolean isErrorState(ContentState contentState) {
        return (contentState == ContentState.NO_INTERNET || contentState == ContentState.NO_DATA || contentState == ContentState.ERROR_RETRIEVE_DATA);
    }

    /**
     * Re-evaluated when the cards change or `setProgrammeTabIndex` moves `programmeIndex`.
     */
    public LiveData<StudentCardLogo> getLogo() {
        return LiveDataCombiner.combine(cards, programmeIndex, LogoCombiner.INSTANCE);
    }

    private StudentCard getStudentCard() {
        Cards cards = this.cards.getValue();

        if (cards == null) {
            return null;
        }

        return cards.getStudentCard();
    }

    /**
     * Returns a new empty list rather than null, so observers can iterate without checks.
     */
    private static List<StudentCardStudyProgram> getStudyProgrammes(Cards cards) {
        if (cards != null && cards.getStudentCard() != null && cards.getStudentCard().getStudyProgramme() != null) {
            return cards.getStudentCard().getStudyProgramme();
        }
        return new ArrayList<>();
    }

    /**
     * Builds one programme item per study programme, each holding a single small single-line title
     * with the programme name, in the card's order.
     */
    private static List<ProgrammeItem> getProgrammeSections(Cards cards) {
        List<ProgrammeItem> items = new ArrayList<>();
        StudentCard studentCard = cards.getStudentCard();

        if (studentCard == null) {
            return items;
        }

        List<StudentCardStudyProgram> programs = studentCard.getStudyProgramme();

        if (programs != null && !programs.isEmpty()) {
            for (StudentCardStudyProgram program : programs) {
                List<SearchTextItem> textItems = new ArrayList<>();

                textItems.add(new SearchTextItem(program.getName(), CardTextStyle.TITLE_SMALL_SINGLE_LINE));
                items.add(new ProgrammeItem(textItems));
            }
        }

        return items;
    }

    /**
     * Rows follow the order of the configured fields array; a row is kept when it is non-null and
     * has a value or a non-zero action type. Fields hidden when empty come back as null and are
     * skipped, and the programme's extra entries are appended last with a generic icon.
     */
    private List<DetailItem> getStudyProgrammeDetails(StudentCardStudyProgram programme, Cards cards) {
        List<DetailItem> studyProgrammeInfo = new ArrayList<>();

        String[] studyProgrammeFields = ResourceUtils.getStringArray(R.array.student_card_fields);
        for (String field : studyProgrammeFields) {
            DetailItem item = getStudyProgrammeDetailItem(field, programme);

            if (item != null && (item.getValue() != null || item.getActionType() != 0)) {
                studyProgrammeInfo.add(item);
            }
        }

        if (programme.getExtra() != null) {
            for (StudentCardExtra extra : programme.getExtra()) {
                studyProgrammeInfo.add(new DetailItem(extra.getTitle(), extra.getValue(), R.drawable.ic_dynamic_content));
            }

        }

        return studyProgrammeInfo;
    }

    /**
     * Only the first library card is used; the result is null when no library card exists.
     */
    private static Barcode getLibraryBarcode(Cards cards) {
        return cards != null && cards.getLibraryCards() != null
                && cards.getLibraryCards().getLibraryCards() != null
                && !cards.getLibraryCards().getLibraryCards().isEmpty()
                ? cards.getLibraryCards().getLibraryCards().get(0).getBarcode() : null;
    }

    /**
     * Same first-card rule as the barcode, but falls back to an empty string instead of null.
     */
    private static String getLibraryBorrowerId(Cards cards) {
        return cards != null && cards.getLibraryCards() != null
                && cards.getLibraryCards().getLibraryCards() != null
                && !cards.getLibraryCards().getLibraryCards().isEmpty()
                ? cards.getLibraryCards().getLibraryCards().get(0).getBorrowerId() : "";
    }

    /**
     * True only on the configured student card tab when a student card has been loaded.
     */
    private Boolean isStudentCardTab(Cards cards, Integer tabIndex) {
        return tabIndex == studentCardConfig.getIndexOfTabType(TabPageType.STUDENT_CARD)
                && cards != null && cards.getStudentCard() != null;
    }

    /**
     * Rows appear in the order of the info fields resource array; unfilled ones are dropped by
     * `hasValue`.
     */
    private void addStudentInfoFields(ArrayList<DetailItem> infoItems, StudentCard studentCard) {
        String[] info = ResourceUtils.getStringArray(R.array.student_card_info_fields);

        for (String infoItem : info) {
            DetailItem item = getInfoDetailItem(infoItem, studentCard);

            if (hasValue(item)) {
                infoItems.add(item);
            }
        }
    }

    /**
     * Requires the configuration flag, a non-empty value and a value different from the fixed
     * literal compared here.
     */
    public boolean isPhotoAvailable(String photo) {
        return studentCardConfig.shouldShowStudentPhoto() && photo != null && !photo.isEmpty() && !photo.equals("AA==");
    }

    /**
     * The configuration flag is checked first, so a filled birth date stays hidden when the
     * feature is off.
     */
    public boolean isBirthDateVisible(String birthDate) {
        if (!studentCardConfig.shouldShowStudentBirthDate()) {
            return false;
        }
        return !TextUtils.isEmpty(birthDate);
    }

    /**
     * Internship rows follow the resource array order and are filtered by `hasValue` like the info
     * rows.
     */
    private void addInternshipFields(ArrayList<DetailItem> infoItems, StudentCard studentCard) {
        String[] internship = ResourceUtils.getStringArray(R.array.student_card_internship_fields);

        for (String internshipItem : internship) {
            DetailItem item = getInternshipDetailItem(internshipItem, studentCard);
            if (hasValue(item)) {
                infoItems.add(item);
            }
        }
    }

    /**
     * The tab type is taken by position from `tabTypes`, and an index past the end yields false.
     */
    private Boolean hasProgrammeTabData(Integer tabIndex, Cards cards) {

        if (tabTypes == null || tabIndex >= tabTypes.size()) {
            return false;
        }

        return tabTypes.get(tabIndex) == TabPageType.STUDENT_CARD
                && cards != null && cards.getStudentCard() != null
                && cards.getStudentCard().getStudyProgramme() != null
                && !cards.getStudentCard().getStudyProgramme().isEmpty();
    }

    /**
     * Unlike `hasProgrammeTabData`, this compares against the configured student card tab index
     * and needs at least two programmes.
     */
    private Boolean isMultiProgrammeTab(Cards cards, Integer tabIndex) {
        return tabIndex == studentCardConfig.getIndexOfTabType(TabPageType.STUDENT_CARD)
                && cards != null
                && cards.getStudentCard() != null
                && cards.getStudentCard().getStudyProgramme() != null
                && cards.getStudentCard().getStudyProgramme().size() > 1;
    }

    /**
     * Null input returns false, so callers that must treat null as empty test for null separately,
     * as `isNoData` and `shouldShowNoInternet` do.
     */
    private boolean isCardsEmpty(Cards cards) {
        return cards != null
                && cards.getStudentCard() == null
                && (cards.getLibraryCards() == null
                || cards.getLibraryCards().getLibraryCards() == null
                || cards.getLibraryCards().getLibraryCards().isEmpty());
    }

    /**
     * Despite the name, returns the `hasError` flag; `loadCards` writes load failures through it.
     */
    static MutableLiveData<Boolean> getLoadingState(StudentCardViewModel viewModel) {
        return viewModel.hasError;
    }

    /**
     * A null card is logged through the inherited logger and yields an empty item. Both known tags
     * fall back to a dash, so their value is never empty and `hasValue` always keeps them; an
     * unknown tag returns the empty item.
     */
    private DetailItem getInfoDetailItem(String itemTag, StudentCard studentCard) {
        DetailItem item = new DetailItem();

        if (studentCard == null) {
            String message = className + "_getGenericDetailItemForInfoScreen() - studentCard == null";
            logger.error(message, new NullPointerException(message));
            return item;
        }

        switch (itemTag) {

            case "phone_number":
                String studentPhoneNumber = StringUtils.orDefault(studentCard.getTelephoneNumber(), "-");
                item = new DetailItem(
                        R.string.detail_student_card_phone_number,
                        studentPhoneNumber,
                        R.drawable.ic_phone,
                        4);
                break;

            case "show_email":
                String studentEmail = StringUtils.orDefault(studentCard.getEmailAddress(), "-");
                item = new DetailItem(
                        R.string.detail_student_card_email,
                        studentEmail,
                        R.drawable.ic_mailto,
                        2);
                break;
        }

        return item;
    }

    /**
     * Turns null or empty text into a single dash so a visible row never shows a blank value.
     */
    private static String dashIfEmpty(String value) {
        return StringUtils.isEmpty(value) ? "-" : value;
    }

    /**
     * Returns null only for a hide-when-empty field whose raw value is null or empty; every other
     * tag, known or not, returns an item.
     */
    private DetailItem getStudyProgrammeDetailItem(String itemTag, StudentCardStudyProgram studyProgram) {
        String value = "";
        DetailItem item = new DetailItem();

        if (studyProgram == null) {
            return item;
        }

        // Fields configured to hide when empty are checked on their raw value, not on the dash placeholder
        switch (itemTag) {

            case "name":
                value = studyProgram.getName();
                item = new DetailItem(R.string.detail_student_card_study_programme, dashIfEmpty(value), R.drawable.ic_lessons);
                break;

            case "code":
                value = studyProgram.getCode();
                item = new DetailItem(R.string.detail_student_card_code, dashIfEmpty(value), R.drawable.ic_code);
                break;

            // With only an end date the row reads "valid until"; with both dates it reads "from
            // until"; with only a start date or none, `value` is null, and
            // `getStudyProgrammeDetails` then drops the row unless it has an action type.
            case "valid_date":
                String validFrom = DateTimeStringUtils.INSTANCE.formatDateString(studyProgram.getValidFrom());
                String validUntil = DateTimeStringUtils.INSTANCE.formatDateString(studyProgram.getValidTo());
                if (validFrom.isEmpty() && !validUntil.isEmpty()) {
                    value = dashIfEmpty(String.format(ResourceUtils.getString(R.string.detail_student_card_valid_until), validUntil));
                } else if (!validFrom.isEmpty() && !validUntil.isEmpty()) {
                    value = dashIfEmpty(String.format(ResourceUtils.getString(R.string.detail_student_card_valid_from_until), validFrom, validUntil));
                } else {
                    value = null;
                }

                item = new DetailItem(R.string.detail_student_card_valid, value, R.drawable.ic_time);
                break;

            case "level":
                value = studyProgram.getLevel();
                item = new DetailItem(R.string.detail_student_card_level, dashIfEmpty(value), R.drawable.ic_level);
                break;

            case "academic_year":
                value = studyProgram.getCollegeYear();
                item = new DetailItem(R.string.detail_student_card_college_year, dashIfEmpty(value), R.drawable.ic_timetable);
                break;

            case "study_end_date":
                // The end date is parsed and reformatted for the current context before the dash
                // check, so the raw value tested for hiding is the formatted text.
                value = DateTimeStringUtils.INSTANCE.getDateString(DateUtils.parseDateTime(studyProgram.getEndDateStudy()), ResourceUtils.getContext());
                item = new DetailItem(R.string.detail_student_card_study_end_date, dashIfEmpty(value), R.drawable.ic_timetable);
                break;

            case "academic_advisor":
                value = studyProgram.getAcademicAdvisor();
                item = new DetailItem(R.string.detail_student_card_academic_advisor, dashIfEmpty(value), R.drawable.ic_lecturer);
                break;

            case "cohort":
                value = studyProgram.getCohort();
                item = new DetailItem(R.string.detail_student_card_cohort, dashIfEmpty(value), R.drawable.ic_staffmembers);
                break;

            case "learning_track":
                value = studyProgram.getLearningTrack();
                item = new DetailItem(R.string.detail_student_card_learing_track, dashIfEmpty(value), R.drawable.ic_dynamic_content);
                break;

            case "location":
                value = studyProgram.getLocation();
                item = new DetailItem(R.string.detail_student_card_location, dashIfEmpty(value), R.drawable.ic_location_pin);
                break;

            case "faculty":
                value = studyProgram.getFaculty();
                item = new DetailItem(R.string.detail_student_card_faculty, dashIfEmpty(value), R.drawable.ic_faculty);
                break;
        }

        if (shouldHideWhenEmpty(itemTag)) {
            if (value == null || value.isEmpty()) {
                return null;
            }
        }

        return item;
    }

    /**
     * Values are passed through raw, without a dash fallback, so `hasValue` drops empty company
     * and city rows, while phone and email rows carry non-zero action types and are kept even when
     * empty.
     */
    private DetailItem getInternshipDetailItem(String itemTag, StudentCard studentCard) {

        if (studentCard == null || studentCard.getInternship() == null) {
            return new DetailItem();
        }

        switch (itemTag) {

            case "phone_number":
                return new DetailItem(R.string.detail_student_card_phone_number, studentCard.getInternship().getTelephoneNumber(), R.drawable.ic_phone, 4);

            case "company":
                return new DetailItem(R.string.detail_student_card_company, studentCard.getInternship().getCompany(), R.drawable.ic_building);

            case "city":
                return new DetailItem(R.string.detail_student_card_city, studentCard.getInternship().getResidence(), R.drawable.ic_location_pin);

            case "email":
                return new DetailItem(R.string.detail_student_card_email, studentCard.getInternship().getEmailAddress(), R.drawable.ic_mailto, 2);
        }

        return new DetailItem();
    }

    /**
     * Parses the given text as a date-time and returns it formatted as a date string; empty or
     * null input returns an empty string.
     */
    public String decodePhoto(String photo) {
        if (StringUtils.isNotEmpty(photo)) {
            return DateTimeStringUtils.INSTANCE.getDateStringFromDateTime(DateUtils.parseDateTime(photo));
        } else {
            return "";
        }
    }

    /**
     * Searches the field names read once in the constructor for the exact tag "disclaimer".
     */
    public boolean hasDisclaimerField() {
        return Arrays.asList(fieldNames).contains("disclaimer");
    }

    /**
     * Returns an empty string when no card is loaded; otherwise whatever the card holds, which may
     * be null.
     */
    public String getDisclaimer() {
        StudentCard studentCard = getStudentCard();

        if (studentCard != null) {
            return studentCard.getDisclaimer();
        }

        return "";
    }

    /**
     * Joins given name and surname with a space when both are filled, otherwise returns whichever
     * one is filled, and an empty string when neither is.
     */
    public String getFullName(StudentCard studentCard) {
        if (studentCard != null) {
            if (StringUtils.isNotEmpty(studentCard.getGivenName()) && StringUtils.isNotEmpty(studentCard.getSurname())) {
                return studentCard.getGivenName() + " " + studentCard.getSurname();
            }

            if (StringUtils.isNotEmpty(studentCard.getGivenName())) {
                return studentCard.getGivenName();
            }

            if (StringUtils.isNotEmpty(studentCard.getSurname())) {
                return studentCard.getSurname();
            }
        }

        return "";
    }

    /**
     * A missing subscription type uses the first disclaimer constant directly. "U" looks up the
     * third by resource name; "S" looks up the second when the exam type is exactly "Q" and the
     * first otherwise; any other type looks up the first.
     */
    public int getDisclaimerText(StudentCardStudyProgram studyProgram) {
        if (studyProgram == null || studyProgram.getSubscriptionType() == null || studyProgram.getSubscriptionType().isEmpty()) {
            return R.string.student_card_disclaimer_1;
        }

        String subscriptionType = studyProgram.getSubscriptionType();

        switch (subscriptionType) {
            case "U":
                return DimensionUtils.getResIdByName("student_card_disclaimer_3", R.string.class);
            case "S":
                if (studyProgram.getExamType() != null && studyProgram.getExamType().equals("Q")) {
                    return DimensionUtils.getResIdByName("student_card_disclaimer_2", R.string.class);
                } else {
                    return DimensionUtils.getResIdByName("student_card_disclaimer_1", R.string.class);
                }
        }

        return DimensionUtils.getResIdByName("student_card_disclaimer_1", R.string.class);
    }

    /**
     * A drawable id of 0 is treated as absent and the menu logo is loaded instead.
     */
    public Drawable getLogoDrawable() {
        int drawableId = ResourceUtils.getDrawableId("ic_logo_student_card");

        if (drawableId == 0) {
            return ResourceUtils.getDrawable(ResourceUtils.getDrawableId("ic_logo_menu"));
        }

        return ResourceUtils.getDrawable(drawableId);
    }

    /**
     * Returns the logo of the programme at the given position, or null when the cards, student
     * card or programme list is missing, when the position is not below the list size, or when
     * that programme has no logo.
     */
    private static StudentCardLogo getLogoForProgramme(Cards cards, Integer programme) {

        if (cards != null) {
            if (cards.getStudentCard() != null) {
                if (cards.getStudentCard().getStudyProgramme() != null && cards.getStudentCard().getStudyProgramme().size() > programme) {

                    StudentCardStudyProgram program = cards.getStudentCard().getStudyProgramme().get(programme);
                    if (program.getLogo() != null) {
                        return program.getLogo();
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else return null;
    }

    /**
     * The static bridges below expose private checks to the combiner classes, which receive this
     * view model as an argument.
     */
    public static Boolean isMultiProgrammeTabStatic(StudentCardViewModel viewModel, Cards cards, Integer integer) {
        return viewModel.isMultiProgrammeTab(cards, integer);
    }

    public static Boolean hasProgrammeTabDataStatic(StudentCardViewModel viewModel, Integer integer, Cards cards) {
        return viewModel.hasProgrammeTabData(integer, cards);
    }

    public static Boolean isStudentCardTabVisible(StudentCardViewModel viewModel, Cards cards, Integer integer) {
        return viewModel.isStudentCardTab(cards, integer);
    }

    public static Integer getPlaceholderForTabStatic(StudentCardViewModel viewModel, Integer integer, Cards cards) {
        return viewModel.getPlaceholderForTab(integer, cards);
    }

    public static List getTabItemsStatic(StudentCardViewModel viewModel, Cards cards, Integer integer) {
        return viewModel.getTabItems(cards, integer);
    }

    /**
     * The tab index is passed through as a programme position, so tab 1 returns the second
     * programme's logo.
     */
    public static StudentCardLogo getLogoForTab(Cards cards, Integer tabIndex) {
        return getLogoForProgramme(cards, tabIndex);
    }

    /**
     * The info tab gets contact rows and the internship tab gets internship rows; any other tab
     * gets an empty list. `cards` is dereferenced without a null check, so callers must pass
     * loaded cards.
     */
    private List getTabItems(Cards cards, Integer tabIndex) {
        ArrayList<DetailItem> infoItems = new ArrayList<>();
        StudentCard studentCard = cards.getStudentCard();

        if (tabIndex == studentCardConfig.getIndexOfTabType(TabPageType.STUDENT_INFO)) {
            addStudentInfoFields(infoItems, studentCard);
        } else if (tabIndex == studentCardConfig.getIndexOfTabType(TabPageType.STUDENT_INTERNSHIP)) {
            addInternshipFields(infoItems, studentCard);
        }

        return infoItems;
    }

    /**
     * Screen-wide states computed by `computeContentState`; `isErrorState` and
     * `getPlaceholderTextIdForState` map them to error flags and placeholder texts.
     */
    public enum ContentState {
        NO_INTERNET,
        NO_DATA,
        ONE_TAB_HAS_DATA,
        DONT_SHOW,
        ERROR_RETRIEVE_DATA
    }
}
