/*
 * Drives a timetable screen with two pagers: a day-or-week event pager whose positions count days
 * or weeks from today, with 1000 standing for today, and a month calendar pager whose positions
 * count months. Loading a page attaches a repository source to the timetableEvents mediator. Its
 * callback turns the result into per-position event lists with day header entries, records the
 * position and hash in pageRequests so identical repeats are skipped, and republishes the map.
 * Selection state (adapterPosition, selectedDate, frameDate, viewPagerPosition) lives in LiveData
 * and is combined into titles, colors and empty-state texts. Switching between day and week mode
 * rebuilds the position from the selected date and empties the event cache, because positions mean
 * different units in each mode.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable;

import android.graphics.Color;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import app.ui.base.LiveDataCombiner;
import app.ui.base.MediatorSources;
import app.ui.base.NavigationViewModel;
import calendar.CalendarDay;
import calendar.CalendarMonth;
import calendar.CalendarRow;
import colors.ColorAlpha;
import org.joda.time.format.DateTimeFormat;
import model.DayType;
import app.data.repository.DataSyncWorker;
import repository.DateRange;
import app.data.repository.SearchRepository;
import resource.Resource;
import timetable.DayBackgroundColorCombiner;
import timetable.DayHeaderColorCombiner;
import timetable.DayTextColorCombiner;
import timetable.LoadingStateMapper;
import timetable.PageRequest;
import timetable.PageRequestList;
import app.timetable.TimetableEventChecker;
import app.timetable.TimetableEventDescriber;
import app.util.DarkModeManager;
import app.util.DateTimeStringUtils;
import app.util.DateUtils;
import app.util.ResourceUtils;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.models.enums.Status;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormatter;

/**
 * Implements TimetableEventChecker by handing each check to TimetableEventDescriber with itself as
 * argument; loading, failed, visible, secondaryVisible, logger and the navigation helpers come
 * from NavigationViewModel.
 */
public class TimetableOverviewViewModel extends NavigationViewModel implements TimetableEventChecker {
    /**
     * Does nothing with the list; registering it with observeForever keeps the subscriptions
     * mediator active, since a MediatorLiveData only listens to its sources while it has an active
     * observer.
     */
    private static final Observer<List<Subscription>> subscriptionsObserver =
            TimetableOverviewViewModel::onSubscriptionsChanged;

    /**
     * Key format of the day-grouped event maps; fillPageEvents parses day keys with it in day
     * mode.
     */
    private final String dateFormatPattern = "yyyy-MM-dd";

    /**
     * Recomputes secondaryVisible whenever the event map is published again.
     */
    private final Observer<Map<Integer, List<TimetableEvent>>> eventsObserver = this::updateHasEvents;
    /**
     * Fixed at construction, so it does not roll over while the ViewModel lives; every position
     * conversion, with 1000 meaning this date or its week, is relative to it.
     */
    private final DateTime today;
    /**
     * Month pager position that setSelectedPosition measures month offsets from and resetToToday
     * returns to.
     */
    private int initialPosition;
    /**
     * First non-zero value given to setInitialPosition; buildPageState counts months from it.
     */
    private int anchorPosition;
    /**
     * Event lists keyed by day/week adapter position; the same map instance is mutated in place by
     * fillPageEvents and clearCachedEvents and then set again so observers are notified.
     */
    public final MediatorLiveData<Map<Integer, List<TimetableEvent>>> timetableEvents = new MediatorLiveData<>();
    private final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();
    /**
     * CalendarMonth per month-pager position, built lazily by getPageState and never evicted.
     */
    private final Map<Integer, CalendarMonth> pageCache = new HashMap<>();
    public final MutableLiveData<CalendarDisplayType> calendarDisplayType = new MutableLiveData<>();
    public final MutableLiveData<Integer> viewPagerPosition = new MutableLiveData<>();
    /**
     * Day/week pager position; 1000 is today's day or week.
     */
    public final MutableLiveData<Integer> adapterPosition = new MutableLiveData<>();
    public final MutableLiveData<DateTime> selectedDate = new MutableLiveData<>();
    /**
     * Date of the month the month pager shows, derived in setSelectedPosition; used for the
     * expanded title and for month-jump checks.
     */
    private final MutableLiveData<DateTime> frameDate = new MutableLiveData<>();
    public final MutableLiveData<Boolean> expanded = new MutableLiveData<>(false);
    /**
     * Local copy of the repository setting; refreshIfChanged compares the two to detect a change.
     */
    private final MutableLiveData<Boolean> showEmptyEvents = new MutableLiveData<>();
    private final DataSyncWorker timetableRepository = new DataSyncWorker();
    private final SearchRepository preferences = new SearchRepository();
    private final ConfigProviderTimetable configProvider = new ConfigProviderTimetable();
    /**
     * Position and hash pairs of pages already filled; loadPage and the load callbacks consult it
     * to skip repeated work.
     */
    private final PageRequestList<PageRequest> pageRequests = new PageRequestList<>(4);
    /**
     * The subscriptions source and, per adapter position, the page source currently attached,
     * removed again before a reload of the same thing.
     */
    private LiveData<Resource<List<Subscription>>> subscriptionsSource;
    /**
     * Keyed by adapter position so a reload of that position passes its previous source to
     * replaceSource.
     */
    private final Map<Integer, LiveData<?>> pageSources = new HashMap<>();

    /**
     * Observers are registered forever so both mediators stay active without a lifecycle owner;
     * onCleared removes them. The empty map set last gives fillPageEvents a map to write into.
     */
    public TimetableOverviewViewModel() {
        today = DateUtils.now();
        selectedDate.setValue(today);
        // Position 1000 stands for today, leaving room to page backward.
        adapterPosition.setValue(1000);
        showEmptyEvents.setValue(timetableRepository.shouldShowEmptyEvents());
        calendarDisplayType.setValue(timetableRepository.getCalendarDisplayType());
        subscriptions.observeForever(subscriptionsObserver);
        timetableEvents.observeForever(eventsObserver);
        timetableEvents.setValue(new HashMap<>());
    }

    public void hideExpanded() {
        expanded.setValue(false);
    }

    /**
     * Returns both pagers to their starting points: 1000 on the day/week pager and initialPosition
     * on the month pager.
     */
    public void resetToToday() {
        adapterPosition.setValue(1000);
        viewPagerPosition.setValue(initialPosition);
        selectedDate.setValue(today);
    }

    /**
     * Picks up settings changed elsewhere: re-attaches the subscriptions source, then reloads the
     * selected page if the empty-events setting or the display type differs from the repository.
     * If both changed, the page is reloaded twice.
     */
    public void refreshIfChanged() {
        observeSubscriptions();
        // A null local value means not yet initialized, so no change is reported in that case.
        if (showEmptyEvents.getValue() != null && timetableRepository.shouldShowEmptyEvents() != showEmptyEvents.getValue()) {
            showEmptyEvents.setValue(timetableRepository.shouldShowEmptyEvents());
            refreshSelectedPage();
        }
        if (timetableRepository.getCalendarDisplayType() != calendarDisplayType.getValue()) {
            calendarDisplayType.setValue(timetableRepository.getCalendarDisplayType());
            refreshSelectedPage();
        }
    }

    /**
     * Forces a reload of the current page; clearing all page requests also makes every other page
     * load again when it is next requested.
     */
    private void refreshSelectedPage() {
        if (adapterPosition.getValue() != null) {
            pageRequests.clear();
            if (hasPageRequest(adapterPosition.getValue())) {
                removePageRequest(adapterPosition.getValue());
            }
            // error=true bypasses the already-requested guard in loadPage and is passed on to the
            // repository call.
            loadPage(adapterPosition.getValue(), true);
        }
    }

    /**
     * Maps a pager position to a date: in week mode 1003 gives today plus three weeks moved to
     * that week's Monday, in day mode 997 gives today minus three days. The month pager check
     * compares against the previous selectedDate, so it must run before the new date is set.
     */
    void selectPosition(int position) {
        if (adapterPosition.getValue() == null || adapterPosition.getValue() != position) {
            adapterPosition.setValue(position);
            int offset = position - 1000;
            DateTime newDate;
            if (calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
                newDate = today.plusWeeks(offset).withDayOfWeek(1);
            } else {
                newDate = today.plusDays(offset);
            }
            updateViewPagerPositionIfNeeded(newDate, selectedDate.getValue());
            selectedDate.setValue(newDate);
        }
    }

    /**
     * Week-mode check that compares the Mondays of both dates by day of month and month; false in
     * day mode or when either date is null.
     */
    private static boolean isSameWeek(DateTime date1, DateTime date2, CalendarDisplayType displayType) {
        return displayType == CalendarDisplayType.WEEK && date1 != null && date2 != null && date2.withDayOfWeek(1).getDayOfMonth() == date1.withDayOfWeek(1).getDayOfMonth() && date2.withDayOfWeek(1).getMonthOfYear() == date1.withDayOfWeek(1).getMonthOfYear();
    }

    /**
     * Day-mode counterpart that compares day of month and month of the two dates; false in week
     * mode or on a null date.
     */
    private static boolean isSameDay(DateTime date1, DateTime date2, CalendarDisplayType displayType) {
        return displayType == CalendarDisplayType.DAY && date2 != null && date1 != null && date2.getDayOfMonth() == date1.getDayOfMonth() && date2.getMonthOfYear() == date1.getMonthOfYear();
    }

    public void openSettings() {
        navigateToScreenWithFlag(R.id.action_TimetableNew_to_TimetableSettings, false);
    }

    /**
     * loading follows the resource status on every emission, including ones without data. A result
     * whose hash matches a recorded request for the same position is treated as unchanged and
     * dropped, so repeated emissions with equal data do not rewrite the map.
     */
    private void onWeekEventsLoaded(int position, DateTime startDate, Resource<Map<String, List<TimetableEvent>>> resource) {
        loading.setValue(resource.status == Status.LOADING);
        if (resource.getData() != null) {
            int hash = resource.getData().hashCode();
            if (isPageRequested(position, hash)) {
                return;
            }
            fillPageEvents(position, resource.getData(), hash, startDate);
        }
    }

    /**
     * Groups the flat list into a day-keyed map with the repository, using startDate as reference;
     * the duplicate check hashes the raw list, not the grouped map.
     */
    private void onDayEventsLoaded(DateTime startDate, int position, Resource<List<TimetableEvent>> resource) {
        loading.setValue(resource.status == Status.LOADING);
        if (resource.getData() != null) {
            List<TimetableEvent> eventList = resource.getData();
            Map<String, List<TimetableEvent>> eventsMap = timetableRepository.groupEventsByDay(eventList, startDate);
            int hash = eventList.hashCode();
            if (isPageRequested(position, hash)) {
                return;
            }
            fillPageEvents(position, eventsMap, hash, startDate);
        }
    }


    /**
     * Writes results into timetableEvents under adapter positions. The layout branch follows
     * calendarDisplayType, not which backend delivered the data. The request is recorded and the
     * map published even when allEvents is null.
     */
    private void fillPageEvents(int position, Map<String, List<TimetableEvent>> eventsMap, int hash, DateTime startDate) {
        Map<Integer, List<TimetableEvent>> allEvents = timetableEvents.getValue();
        if (calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
            // The repository's week range holds start and end as epoch seconds in strings, hence
            // the multiplication to milliseconds for DateTime.
            DateRange dateRange = timetableRepository.getWeekRange(startDate);
            DateTime startDateWeek = new DateTime(Long.parseLong(dateRange.getStart()) * 1000L);
            DateTime endDateWeek = new DateTime(Long.parseLong(dateRange.getEnd()) * 1000L);
            // Positions count from the start of today's week, so both range ends are also snapped
            // to their week's first day before the weeks are counted.
            DateTime thisStartOfWeek = today.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
            DateTime startDateWeekWithoutTime = startDateWeek.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
            DateTime endDateWeekWithoutTime = endDateWeek.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
            Weeks weeks = Weeks.weeksBetween(thisStartOfWeek.toLocalDate(), startDateWeekWithoutTime.toLocalDate());
            int firstWeekIndex = weeks.getWeeks();
            weeks = Weeks.weeksBetween(thisStartOfWeek.toLocalDate(), endDateWeekWithoutTime.toLocalDate());
            // Example: a range starting two weeks and ending three weeks after the current week
            // gives positions 1002 and 1003, each filled from the same map by addEventsForDay.
            int secondWeekIndex = 1000 + weeks.getWeeks();
            for (int index = 1000 + firstWeekIndex; index <= secondWeekIndex; index++) {
                List<TimetableEvent> weeksEventsList = new ArrayList<>();
                addEventsForDay(index, weeksEventsList, eventsMap);
                if (allEvents != null) {
                    allEvents.put(index, weeksEventsList);
                }
            }
        } else {
            // Day mode: each yyyy-MM-dd key maps to 1000 plus its day distance from today, so a
            // key two days ahead lands at 1002 and yesterday at 999.
            DateTimeFormatter dtf = DateTimeFormat.forPattern(dateFormatPattern);
            LocalDate todayDate = today.toLocalDate();
            for (String key : eventsMap.keySet()) {
                LocalDate date = dtf.parseDateTime(key).toLocalDate();
                Days days = Days.daysBetween(todayDate, date);
                int dayIndex = 1000 + days.getDays();
                if (allEvents != null) {
                    allEvents.put(dayIndex, eventsMap.get(key));
                }
            }
        }
        addPageRequest(position, hash);
        timetableEvents.setValue(allEvents);
    }

    /**
     * @param index       index of the week in the adapter
     * @param eventsList  empty list to fill with events
     * @param eventsByDay full map of events by day
     */
    private void addEventsForDay(int index, List<TimetableEvent> eventsList, Map<String, List<TimetableEvent>> eventsByDay) {
        // Keeps only entries inside the week of position index, from its first day at midnight to
        // its last day at 23:59:59.999, and puts a header entry before each kept day's events.
        DateTime currentDay = today.plusWeeks(index - 1000);
        DateTime startOfWeek = currentDay.dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
        DateTime endOfWeek = currentDay.dayOfWeek().withMaximumValue().withTime(23, 59, 59, 999);
        // needHeader stays true until the first day is added, so isFirst reaches createDayHeader
        // only for that day; previousHasEvents tells the next header whether the day added before
        // it had events.
        boolean needHeader = true;
        boolean previousHasEvents = false;
        for (Map.Entry<String, List<TimetableEvent>> entry : eventsByDay.entrySet()) {
            DateTime dateTime = DateUtils.parseDateTime(entry.getKey());
            // A Sunday (Joda day 7) is skipped while no day has been added yet, as are days
            // outside the week; keys that fail to parse are not filtered and still get a header.
            if (dateTime != null && (needHeader && dateTime.getDayOfWeek() == 7 || dateTime.isBefore(startOfWeek) || dateTime.isAfter(endOfWeek))) {
                continue;
            }
            eventsList.add(createDayHeader(entry.getKey(), entry.getValue().isEmpty(), needHeader, previousHasEvents));
            eventsList.addAll(entry.getValue());
            previousHasEvents = !entry.getValue().isEmpty();
            needHeader = false;
        }
    }

    /**
     * Empties the shared map in place, publishes it again, and forgets all page requests so pages
     * load again.
     */
    private void clearCachedEvents() {
        Map<Integer, List<TimetableEvent>> cachedEvents = timetableEvents.getValue();
        if (cachedEvents != null) {
            cachedEvents.clear();
        }
        timetableEvents.setValue(cachedEvents);
        pageRequests.clear();
    }

    /**
     * Builds a pseudo-event marking a day header. An empty day carries the TT_EVENT_NO_EVENTS
     * marker, the same string filterEmptyEvents looks for; nameDutch is TT_EVENT_NO_EVENTS for the
     * first header, TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT for an empty day after a day with
     * events, and empty otherwise.
     */
    private static TimetableEvent createDayHeader(String day, boolean isEmpty, boolean isFirst, boolean previousHasEvents) {
        String nameShort = isEmpty ? "TT_EVENT_NO_EVENTS" : "";
        String nameLong = "TT_EVENT_DAY_HEADER";
        String nameDutch;
        if (isFirst) {
            nameDutch = "TT_EVENT_NO_EVENTS";
        } else {
            if (previousHasEvents && isEmpty) {
                nameDutch = "TT_EVENT_PREVIOUS_ITEM_IS_TIMETABLE_EVENT";
            } else {
                nameDutch = "";
            }
        }
        return new TimetableEvent("", day, day, nameShort, nameLong, nameDutch);
    }

    /**
     * True only when the list at the current adapterPosition exists and is non-empty; it is
     * reevaluated when the map is published, not when the position alone changes.
     */
    private void updateHasEvents(Map<Integer, List<TimetableEvent>> eventsMap) {
        secondaryVisible.setValue(eventsMap != null && !eventsMap.isEmpty() && eventsMap.get(adapterPosition.getValue()) != null && !eventsMap.get(adapterPosition.getValue()).isEmpty());
    }

    private boolean isSameYearAsToday(DateTime dateTime) {
        return dateTime.getYear() == today.getYear();
    }

    /**
     * Pager distance between the two dates, in weeks or days depending on the current display
     * type.
     */
    private int calculatePageOffset(DateTime selectedDate, DateTime currentSelected) {
        if (calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
            return TimetableCalendarUtils.weeksBetween(currentSelected, selectedDate);
        } else {
            return TimetableCalendarUtils.daysBetween(currentSelected, selectedDate);
        }
    }

    @Override
    public void openEventDetail(TimetableEvent event) {
        navigateToScreen(R.id.action_TimetableNew_to_TimetableEventDetail, false, "event", event);
    }

    public LiveData<Boolean> getLoadingState() {
        return LiveDataCombiner.combine(subscriptions, visible, LoadingStateMapper.INSTANCE);
    }

    /**
     * True only when empty events are shown and the display type is week; a null setting counts as
     * false.
     */
    public boolean isWeekViewSelected() {
        return Boolean.TRUE.equals(showEmptyEvents.getValue()) && calendarDisplayType.getValue() != null && calendarDisplayType.getValue().equals(CalendarDisplayType.WEEK);
    }

    public boolean hasSubscriptions() {
        return !(subscriptions.getValue() == null || subscriptions.getValue().isEmpty());
    }

    /**
     * Moves the selection to a tapped calendar date. In week mode the date is snapped to its
     * Monday first, so offsets count whole weeks. The direction comes from comparing the dates,
     * not from the offset's sign: in day mode, a date before the selection for which daysBetween
     * yields 2 moves position 1000 to 998.
     */
    public void onDayClicked(DateTime date) {
        if (date == null) {
            return;
        }
        DateTime currentSelected = selectedDate.getValue();
        // Without a current date or position no offset can be applied, so the tap is logged and
        // ignored.
        if (currentSelected == null || adapterPosition.getValue() == null) {
            String message = className + "_onDayInCalendarClicked() - NPE : currentSelected: " + currentSelected + "; or currentAdapterPosition.getValue() == " + adapterPosition.getValue() + "is null.";
            logger.logError(message, new NullPointerException(message));
            return;
        }
        if (calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
            date = date.withDayOfWeek(1);
        }
        // Runs before selectedDate changes, as it compares the target month with the month of the
        // previous selection.
        updateViewPagerPositionIfNeeded(date, currentSelected);
        int offset;
        // A NullPointerException from the offset helper is logged and the tap dropped, leaving
        // selectedDate and adapterPosition unchanged.
        try {
            offset = calculatePageOffset(date, currentSelected);
        } catch (NullPointerException e) {
            String message = className + "_onDayInCalendarClicked()";
            logger.logError(message, new NullPointerException(message));
            return;
        }
        int currentAdapterPosition = adapterPosition.getValue();
        if (date.isBefore(currentSelected)) {
            currentAdapterPosition -= offset;
        } else {
            currentAdapterPosition += offset;
        }
        adapterPosition.setValue(currentAdapterPosition);
        selectedDate.setValue(date);
    }

    public boolean hasTimetableSubscription() {
        return configProvider.hasModuleTimetableSubscription();
    }

    /**
     * Turns the month pager when the target lies in another month than the frame. Months are
     * compared as year*12+month, so December of one year and January of the next are one apart.
     * The step is the target's distance from the frame month, taken forward when the target is
     * after the selection's month and backward when before; if target and selection share a month
     * nothing moves.
     */
    private void updateViewPagerPositionIfNeeded(DateTime date, DateTime currentSelected) {
        DateTime frameDateValue = frameDate.getValue();
        // frameDate stays null until setSelectedPosition runs, so earlier calls are logged and
        // skipped.
        if (frameDateValue == null || date == null || currentSelected == null) {
            String message = className + "_updateViewPagerPositionIfNeeded() - frameDate: " + frameDateValue + ", date: " + date + ", currentSelected: " + currentSelected;
            logger.logError(message, new NullPointerException(message));
            return;
        }
        int frameMonth = monthIndex(frameDateValue);
        int dateMonth = monthIndex(date);
        int selectedMonth = monthIndex(currentSelected);
        if (frameMonth != dateMonth && dateMonth > selectedMonth) {
            Integer newPosition = viewPagerPosition.getValue() + (dateMonth - frameMonth);
            viewPagerPosition.setValue(newPosition);
        } else if (frameMonth != dateMonth && dateMonth < selectedMonth) {
            Integer newPosition = viewPagerPosition.getValue() - (frameMonth - dateMonth);
            viewPagerPosition.setValue(newPosition);
        }
    }

    private static int monthIndex(DateTime dateTime) {
        return dateTime.getYear() * 12 + dateTime.getMonthOfYear();
    }

    /**
     * Inverse of the position scheme: page 997 is three days or three weeks before today; any type
     * other than DAY, null included, counts in weeks.
     */
    private DateTime dateForPage(int page, CalendarDisplayType type) {
        int offset = 1000 - page;
        if (type == CalendarDisplayType.DAY) {
            return today.minusDays(offset);
        }
        return today.minusWeeks(offset);
    }

    /**
     * Matches on both position and hash, so new data for an already loaded position is not treated
     * as requested.
     */
    public boolean isPageRequested(int position, int hash) {
        for (PageRequest pageRequest : pageRequests) {
            if (pageRequest.getPage() == position && pageRequest.getHash() == hash) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first request for the position, whatever its hash.
     */
    public void removePageRequest(int position) {
        int pagePosition = -1;
        for (PageRequest pageRequest : pageRequests) {
            if (pageRequest.getPage() == position) {
                pagePosition = pageRequests.indexOf(pageRequest);
                break;
            }
        }
        if (pagePosition != -1) {
            pageRequests.remove(pagePosition);
        }
    }

    @Override
    public void onScreenChanged() {
        if (adapterPosition.getValue() != null) {
            loadPage(adapterPosition.getValue(), false);
        }
    }

    /**
     * Matches position only, unlike isPageRequested.
     */
    public boolean hasPageRequest(int position) {
        for (PageRequest pageRequest : pageRequests) {
            if (pageRequest.getPage() == position) {
                return true;
            }
        }
        return false;
    }

    public void addPageRequest(int position, int hash) {
        PageRequest pageRequest = new PageRequest(position, hash);
        pageRequests.add(pageRequest);
    }

    /**
     * Skips pages already filled unless error forces a reload, and skips dates the repository
     * reports as out of range; both paths clear loading. The backend setting picks week or day
     * queries, and the new source replaces the one stored earlier for this position.
     */
    public void loadPage(int position, boolean error) {
        if (hasPageRequest(position) && !error) {
            loading.setValue(false);
            return;
        }
        // Uses the display type at call time; the callbacks capture pageDate and position so
        // results land on the page that asked for them.
        DateTime pageDate = dateForPage(position, calendarDisplayType.getValue());
        if (timetableRepository.isOutOfRange(pageDate)) {
            loading.setValue(false);
            return;
        }
        if (configProvider.shouldUseNewTimetableBackend()) {
            pageSources.put(position, MediatorSources.replaceSource(timetableEvents, pageSources.get(position),
                    timetableRepository.getWeekEvents(pageDate, error), resource -> onWeekEventsLoaded(position, pageDate, resource)));
        } else {
            pageSources.put(position, MediatorSources.replaceSource(timetableEvents, pageSources.get(position),
                    timetableRepository.getDayEvents(pageDate, error), resource -> onDayEventsLoaded(pageDate, position, resource)));
        }
    }

    /**
     * Flips day/week mode, stores it in the repository and preferences, then finds the position of
     * the same selection in the new unit. Example: switching to week mode with a selection after
     * today for which weeksBetween yields 2 gives 1002; a selection before today yielding 2 gives
     * 998.
     */
    public void toggleViewMode() {
        timetableRepository.resetViewMode();
        CalendarDisplayType currentDisplayType = timetableRepository.getCalendarDisplayType();
        CalendarDisplayType newDisplayType = currentDisplayType == CalendarDisplayType.WEEK ? CalendarDisplayType.DAY : CalendarDisplayType.WEEK;
        timetableRepository.setCalendarDisplayType(newDisplayType);
        calendarDisplayType.setValue(newDisplayType);
        preferences.saveDisplayType(newDisplayType);
        int nextAdapterPosition;
        DateTime nextSelectedDate = selectedDate.getValue();
        if (newDisplayType == CalendarDisplayType.WEEK && nextSelectedDate != null) {
            nextAdapterPosition = TimetableCalendarUtils.weeksBetween(today, nextSelectedDate);
        } else {
            // In day mode a selection in today's calendar year is replaced by today, so the pager
            // restarts at 1000; a selection in another year keeps its date.
            if (nextSelectedDate != null) {
                if (isSameYearAsToday(nextSelectedDate)) {
                    nextSelectedDate = today;
                }
                nextAdapterPosition = TimetableCalendarUtils.daysBetween(today, nextSelectedDate);
            } else {
                // With no selection the position ends at 1000 in either mode, since the branch
                // below subtracts 0 from 1000.
                nextAdapterPosition = 0;
            }
        }
        if (nextSelectedDate != null && today.isBefore(nextSelectedDate)) {
            nextAdapterPosition += 1000;
        } else {
            nextAdapterPosition = 1000 - nextAdapterPosition;
        }
        // Old entries are keyed by positions of the previous unit, so they are dropped before the
        // new position is published.
        clearCachedEvents();
        adapterPosition.setValue(nextAdapterPosition);
        selectedDate.setValue(nextSelectedDate);
    }

    /**
     * anchorPosition takes the first non-zero position and then stays fixed, so months cached by
     * getPageState keep one reference even if initialPosition is set again.
     */
    public void setInitialPosition(int position) {
        this.initialPosition = position;
        if (anchorPosition == 0) {
            anchorPosition = position;
        }
    }

    /**
     * Derives the month shown by the month pager from the selected date: with initialPosition 500,
     * position 502 gives the selected date plus two months and 498 minus two. With no selection
     * frameDate becomes null.
     */
    public void setSelectedPosition(int position) {
        int dayOffset = position - initialPosition;
        DateTime labelDate = selectedDate.getValue();
        labelDate = dayOffset < 0
                ? (labelDate != null
                ? labelDate.minusMonths(dayOffset * -1) : null)
                : (labelDate != null ? labelDate.plusMonths(dayOffset) : null);

        frameDate.setValue(labelDate);
        viewPagerPosition.setValue(position);
    }

    /**
     * Built once per position and reused; entries are never refreshed, so they reflect the date
     * when first requested.
     */
    public CalendarMonth getPageState(int position) {
        if (pageCache.get(position) == null) {
            pageCache.put(position, buildPageState(position));
        }
        return pageCache.get(position);
    }

    /**
     * Counts months from anchorPosition, not initialPosition, and reads the clock afresh instead
     * of the today field; the local name shadows that field.
     */
    private CalendarMonth buildPageState(int position) {
        int dayOffset = position - anchorPosition;
        DateTime today = DateUtils.now();
        DateTime date;
        if (dayOffset < 0) {
            date = today.minusMonths(dayOffset * -1);
        } else {
            date = today.plusMonths(dayOffset);
        }
        CalendarMonth month = TimetableCalendarUtils.createCalendarMonth(date);
        month.setDate(date);
        return month;
    }

    private static void onSubscriptionsChanged(List<Subscription> subscriptions) {
    }

    public LiveData<String> getTitle() {
        return LiveDataCombiner.combine(
                selectedDate,
                frameDate,
                expanded,
                calendarDisplayType,
                this::buildTitle);
    }

    public LiveData<String> getSubtitle() {
        return LiveDataCombiner.combine(
                selectedDate,
                frameDate,
                expanded,
                calendarDisplayType,
                TimetableOverviewViewModel::buildSubtitle);
    }

    /**
     * Built on new title and subtitle LiveData obtained from the getters above.
     */
    public LiveData<String> getAccessibilityTitle() {
        return LiveDataCombiner.combine(getSubtitle(), getTitle(), expanded, this::combineAccessibilityTitle);
    }

    /**
     * Expanded shows the year of frameDate; week mode shows the period around the selected date,
     * starting on the configured first weekday; otherwise the single selected day.
     */
    private String buildTitle(DateTime selectedDate, DateTime frameDate, Boolean expanded, CalendarDisplayType calendarDisplayType) {
        if (Boolean.TRUE.equals(expanded)) {
            return DateTimeStringUtils.getYearString(frameDate);
        }
        if (calendarDisplayType == CalendarDisplayType.WEEK) {
            return DateTimeStringUtils.getFromToDatePeriod(selectedDate, configProvider.getCalendarFirstDayOfWeek(), ResourceUtils.getAppContext());
        }
        return DateTimeStringUtils.getSingleDayString(selectedDate);
    }

    /**
     * Mirrors buildTitle: the month of frameDate when expanded, a week string in week mode, and
     * otherwise the date with its day indicator.
     */
    private static String buildSubtitle(DateTime selectedTime, DateTime frameDate, Boolean expanded, CalendarDisplayType type) {
        if (Boolean.TRUE.equals(expanded)) {
            return DateTimeStringUtils.getMonthString(frameDate);
        }
        if (type == CalendarDisplayType.WEEK) {
            return DateTimeStringUtils.getWeekDateStringForTimetable(selectedTime, ResourceUtils.getAppContext());
        }
        return DateTimeStringUtils.getDateTimeWithOptionalDayIndicator(selectedTime, true, ResourceUtils.getAppContext());
    }

    /**
     * In week mode the visual period is replaced by a spoken form built from the current
     * selectedDate; when expanded only the subtitle and a trailing comma remain.
     */
    private String combineAccessibilityTitle(String subtitle, String title, Boolean expanded) {
        if (title != null && calendarDisplayType.getValue() == CalendarDisplayType.WEEK) {
            if (selectedDate.getValue() != null) {
                title = DateTimeStringUtils.getFromToDatePeriodTalkback(selectedDate.getValue(), configProvider.getCalendarFirstDayOfWeek());
            }
        }
        return subtitle + "," + (expanded ? "" : title);
    }


    public LiveData<Boolean> getGoBackVisibility() {
        return LiveDataCombiner.combine(calendarDisplayType, selectedDate, expanded, this::shouldShowGoBack);
    }

    /**
     * Shown when the button is enabled in config, the calendar is not expanded, and the selection
     * is away from today in day mode or from this week in week mode; a null display type gives
     * false.
     */
    private Boolean shouldShowGoBack(CalendarDisplayType calendarDisplayType, DateTime selectedDate, Boolean expanded) {
        return configProvider.shouldShowGoBackButton() && !Boolean.TRUE.equals(expanded) && ((!DateUtils.isToday(selectedDate) && calendarDisplayType == CalendarDisplayType.DAY) || (!DateUtils.isThisWeek(selectedDate) && calendarDisplayType == CalendarDisplayType.WEEK));
    }

    public LiveData<Integer> getEmptyStateLive() {
        return LiveDataCombiner.combine(calendarDisplayType, visible, subscriptions, this::getEmptyStateText);
    }

    /**
     * True only when there are no subscriptions and the screen is visible; a null visible counts
     * as not visible.
     */
    private static Boolean hasNoSubscriptions(List<Subscription> subscriptions, Boolean visible) {
        return (subscriptions == null || subscriptions.isEmpty()) && Boolean.TRUE.equals(visible);
    }

    @Override
    public void clearError() {
        if (adapterPosition.getValue() != null) {
            failed.setValue(false);
            loadPage(adapterPosition.getValue(), true);
        }
    }

    /**
     * Picks the empty-state text in order. Because && binds tighter than ||, once isHidden() is
     * false a null list gives the no-subscriptions text, while an empty list does so only when the
     * timetable module subscription is configured. Day and week modes then show the no-events
     * text; a null type falls through to the retrieval text.
     */
    private Integer getEmptyStateText(CalendarDisplayType displayType, Boolean visible, List<Subscription> subscriptions) {
        if (isHidden()) {
            return R.string.fragment_timetable_no_internet;
        } else if (subscriptions == null || subscriptions.isEmpty() && configProvider.hasModuleTimetableSubscription()) {
            return R.string.timetable_card_no_subscriptions_text;
        } else if (displayType == CalendarDisplayType.WEEK || displayType == CalendarDisplayType.DAY) {
            return R.string.timetable_card_no_events_empty_state;
        } else {
            return R.string.placeholder_timetable_unable_to_retrieve_data;
        }
    }

    /**
     * Custom header color from the dark mode config when dark mode is on, the default blue
     * otherwise.
     */
    public int getHeaderTextColor2() {
        if (isDarkModeEnabled()) {
            return darkModeConfig.getCustomHeaderTextColor();
        } else {
            return ResourceUtils.getColor(R.color.default_blue);
        }
    }

    public LiveData<Integer> getDayTextColorLive(CalendarDay day) {
        return LiveDataCombiner.combine(selectedDate, calendarDisplayType, new DayTextColorCombiner(this, day));
    }

    /**
     * The selected day in day mode, or the selected week in week mode, gets the selected color,
     * dimmed for days of another month and black in dark mode; unselected days use the header
     * color, dimmed for other-month days, and any other day type is white.
     */
    private Integer getDayTextColor(CalendarDay day, DateTime currentSelected, CalendarDisplayType calendarDisplayType) {
        if (isSameDay(day.getDate(), currentSelected, calendarDisplayType) || isSameWeek(day.getDate(), currentSelected, calendarDisplayType)) {
            if (day.getType() == DayType.OTHER_MONTH) {
                return ColorAlpha.withAlpha(getSelectedDayTextColor(), 100);
            } else if (DarkModeManager.isDarkModeActive()) {
                return ResourceUtils.getColor(R.color.black);
            }
            return getSelectedDayTextColor();
        } else if (day.getType() == DayType.DEFAULT) {
            return getHeaderTextColor();
        } else if (day.getType() == DayType.OTHER_MONTH) {
            return ColorAlpha.withAlpha(getHeaderTextColor(), 100);
        } else {
            return ResourceUtils.getColor(R.color.white);
        }
    }

    public LiveData<Integer> getDayBackgroundLive(CalendarDay day) {
        return LiveDataCombiner.combine(selectedDate, calendarDisplayType, new DayBackgroundColorCombiner(this, day));
    }

    public LiveData<Integer> getDayHeaderColorLive(DateTime date) {
        return LiveDataCombiner.combine(selectedDate, calendarDisplayType, new DayHeaderColorCombiner(this, date));
    }

    /**
     * Meaningful only in day mode: isSameDay is false in week mode, so every day is transparent
     * there. The selected day gets the header color and today a more transparent version of it.
     */
    private Integer getDayHeaderColor(CalendarDay day, DateTime currentSelected, CalendarDisplayType calendarDisplayType) {
        if (isSameDay(day.getDate(), currentSelected, calendarDisplayType)) {
            return getHeaderTextColor();
        } else if (isSameDay(day.getDate(), today, calendarDisplayType)) {
            return ColorAlpha.withAlpha(getHeaderTextColor(), 33);
        } else {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Week-mode counterpart: the selected week gets the header color, the current week a dimmed
     * one, and every date is transparent in day mode.
     */
    private Integer getTodayHeaderColor(DateTime date, DateTime currentSelected, CalendarDisplayType calendarDisplayType) {
        if (isSameWeek(date, currentSelected, calendarDisplayType)) {
            return getHeaderTextColor();
        } else if (isSameWeek(date, today, calendarDisplayType)) {
            return ColorAlpha.withAlpha(getHeaderTextColor(), 100);
        } else {
            return Color.TRANSPARENT;
        }
    }

    /**
     * Empty string when the event, its start date or the parsed date is missing.
     */
    public String getEventDate(TimetableEvent event) {
        String date = "";
        if (event != null && event.startDate != null) {
            DateTime dateTime = DateUtils.parseDateTime(event.startDate);
            if (dateTime != null) {
                date = DateTimeStringUtils.getSingleDayString(dateTime);
            }
        }
        return date;
    }

    public LiveData<Integer> getTitleResource() {
        return Transformations.map(calendarDisplayType, TimetableOverviewViewModel::getReturnButtonText);
    }

    /**
     * Any type other than DAY falls through to the week text by way of default.
     */
    private static Integer getReturnButtonText(CalendarDisplayType type) {
        switch (type) {
            case DAY:
                return R.string.timetable_return_button_day;
            case WEEK:
            default:
                return R.string.timetable_return_button_week;
        }
    }

    public String getEventTime(TimetableEvent event) {
        String date = "";
        if (event != null && event.startDate != null) {
            DateTime dateTime = DateUtils.parseDateTime(event.startDate);
            if (dateTime != null) {
                date = DateTimeStringUtils.getDateTimeWithOptionalDayIndicator(dateTime, false, ResourceUtils.getAppContext());
            }
        }
        return date;
    }

    /**
     * Reads as time, then date, with the no-data text appended only for empty entries while empty
     * events are shown.
     */
    public String buildEventAccessibilityText(TimetableEvent event, boolean hasNoData) {
        String accessibilityText = getEventTime(event) + ", " + getEventDate(event);
        if (hasNoData && showEmptyEvents.getValue().equals(true)) {
            accessibilityText += ",";
            accessibilityText += ResourceUtils.getString(R.string.timetable_event_no_data_available);
        }
        return accessibilityText;
    }

    /**
     * A single-row calendar holding one day for each string in the timetable_days array.
     */
    public CalendarMonth buildWeekDays() {
        CalendarMonth calendarMonth = new CalendarMonth();
        List<CalendarRow> calendarWeeks = new ArrayList<>();
        List<CalendarDay> calendarDays = new ArrayList<>();
        for (String day : ResourceUtils.getStringArray(R.array.timetable_days)) {
            calendarDays.add(new CalendarDay(day));
        }
        calendarWeeks.add(new CalendarRow(calendarDays));
        calendarMonth.setRows(calendarWeeks);
        return calendarMonth;
    }

    /**
     * Toggles only when subscriptions exist; a null value counts as collapsed, so the first toggle
     * expands.
     */
    public void toggleExpanded() {
        if (hasSubscriptions()) {
            Boolean expandValue = expanded.getValue();
            expanded.setValue(!Boolean.TRUE.equals(expandValue));
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        subscriptions.removeObserver(subscriptionsObserver);
        timetableEvents.removeObserver(eventsObserver);
    }

    private void observeSubscriptions() {
        // Replaces the earlier subscriptions source so repeated refreshIfChanged calls do not
        // stack callbacks.
        subscriptionsSource = MediatorSources.replaceSource(subscriptions, subscriptionsSource, timetableRepository.subscriptions(), this::onSubscriptionsLoaded);
    }

    /**
     * Ignores results that are null or not successful. When the repository reports the list's hash
     * as cached, that entry and the repository cache are cleared, all loaded pages dropped and
     * both pagers reset to today.
     */
    private void onSubscriptionsLoaded(Resource<List<Subscription>> subscriptionListResource) {
        if (subscriptionListResource != null && subscriptionListResource.isSuccess()) {
            List<Subscription> subscriptionList = subscriptionListResource.getData();
            subscriptions.setValue(subscriptionList);
            int hash = subscriptionList.hashCode();
            if (timetableRepository.isCached(hash)) {
                timetableRepository.removeCache(hash);
                timetableRepository.clearCache();
                clearCachedEvents();
                resetToToday();
            }
        }
    }

    /**
     * Each TimetableEventChecker method below hands its work to TimetableEventDescriber together
     * with this ViewModel.
     */
    @Override
    public boolean hasNotes(TimetableEvent event) {
        return TimetableEventDescriber.hasNotes(this, event);
    }

    @Override
    public String describeEvent(TimetableEvent event) {
        return TimetableEventDescriber.describeEvent(this, event);
    }

    @Override
    public boolean hasPlaceOrConference(TimetableEvent event) {
        return TimetableEventDescriber.hasPlaceOrConference(this, event);
    }

    @Override
    public boolean isRelevant(TimetableEvent event) {
        return TimetableEventDescriber.isRelevant(this, event);
    }

    @Override
    public boolean isExam(TimetableEvent event) {
        return TimetableEventDescriber.isExam(this, event);
    }

    @Override
    public String toPlainText(String text) {
        return TimetableEventDescriber.toPlainText(this, text);
    }

    @Override
    public boolean hasStartDateInfo(TimetableEvent event) {
        return TimetableEventDescriber.hasStartDateInfo(this, event);
    }

    @Override
    public boolean isConference(TimetableEvent event) {
        return TimetableEventDescriber.isConference(this, event);
    }

    /**
     * Removes no-events header entries in place and returns the same list, but only when the
     * setting is explicitly false; null keeps everything. The list must support Iterator.remove.
     */
    public List<TimetableEvent> filterEmptyEvents(List<TimetableEvent> events) {
        if (events != null && Boolean.FALSE.equals(showEmptyEvents.getValue())) {
            Iterator<TimetableEvent> iter = events.iterator();
            while (iter.hasNext()) {
                TimetableEvent event = iter.next();
                if (event.getNameShort().equals("TT_EVENT_NO_EVENTS")) {
                    iter.remove();
                }
            }
        }
        return events;
    }

    /**
     * Static pass-throughs that let code outside this class reach the private color and
     * subscription checks for a given model.
     */
    public static Integer getDayHeaderColorFor(TimetableOverviewViewModel model, CalendarDay day, DateTime currentSelected, CalendarDisplayType type) {
        return model.getDayHeaderColor(day, currentSelected, type);
    }

    public static Integer getTodayHeaderColorFor(TimetableOverviewViewModel model, DateTime date, DateTime currentSelected, CalendarDisplayType type) {
        return model.getTodayHeaderColor(date, currentSelected, type);
    }

    public static Integer getDayTextColorFor(TimetableOverviewViewModel model, CalendarDay day, DateTime currentSelected, CalendarDisplayType type) {
        return model.getDayTextColor(day, currentSelected, type);
    }

    public static Boolean hasNoSubscriptionsFlag(List<Subscription> subscriptions, Boolean visible) {
        return hasNoSubscriptions(subscriptions, visible);
    }
}
