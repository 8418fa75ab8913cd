package com.velsazo.mijnstucommapp.ui.screens.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;
import app.ui.base.DetailItem;
import app.ui.base.NavigationViewModel;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;
import com.velsazo.mijnstucommapp.ui.screens.timetable.calendar_manager.CalendarMonthView;
import com.velsazo.mijnstucommapp.ui.screens.timetable.detail.TimetableDetailViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sc.CalendarRowView;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
  private static final LocalDate MONDAY = LocalDate.now().withDayOfWeek(1);

  @Before
  public void logIn() {
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
  }

  private static <T> T awaitValue(LiveData<T> data) {
    data.observeForever(v -> {});
    AppStart.await(() -> data.getValue() != null);
    return data.getValue();
  }

  /** The events (no day headers) of a timetable page, once loaded. */
  private static List<TimetableEvent> page(TimetableOverviewViewModel vm, int position) {
    vm.loadPage(position, false);
    AppStart.await(() -> vm.timetableEvents.getValue().get(position) != null);
    List<TimetableEvent> events = new ArrayList<>();
    for (TimetableEvent e : vm.timetableEvents.getValue().get(position)) {
      if (!"TT_EVENT_DAY_HEADER".equals(e.getNameLong())) events.add(e);
    }
    return events;
  }

  private static List<String> names(List<TimetableEvent> events) {
    List<String> names = new ArrayList<>();
    for (TimetableEvent e : events) names.add(e.getNameLong());
    return names;
  }

  /** Runs the confirmation that the view model asked for (the modal dialog's OK). */
  private static void confirm(NavigationViewModel vm) {
    AppStart.await(() -> vm.screenBundleEvents.getValue() != null);
    Bundle navigation = vm.screenBundleEvents.getValue();
    ((ModalDialogBuilder) navigation.getSerializable("modal_dialog")).positiveAction.run();
  }

  private static List<View> views(View root, List<View> into) {
    into.add(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), into);
    }
    return into;
  }

  private static TextView textView(View root, String text) {
    for (View v : views(root, new ArrayList<>())) {
      if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
    }
    return null;
  }

  @Test
  public void timetableShowsThisWeekPagesByWeekMarksTheMonthAndOpensAnEvent() {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    TimetableOverviewFragment fragment = new TimetableOverviewFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    TimetableOverviewViewModel vm = new ViewModelProvider(fragment).get(TimetableOverviewViewModel.class);
    ViewPager2 pager = fragment.requireView().findViewById(R.id.eventsPager);
    AppStart.await(() -> textView(fragment.requireView(), "Programmeren 1") != null);
    for (TimetableEvent e : page(vm, 1000)) {
      assertEquals(MONDAY, new DateTime(e.startDate).toLocalDate().withDayOfWeek(1));
    }

    pager.setCurrentItem(1001, false);
    AppStart.await(() -> vm.timetableEvents.getValue().get(1001) != null);
    List<TimetableEvent> next = page(vm, 1001);
    assertTrue(names(next).contains("Webdesign"));
    for (TimetableEvent e : next) assertEquals(MONDAY.plusWeeks(1), new DateTime(e.startDate).toLocalDate().withDayOfWeek(1));
    assertEquals(MONDAY.plusWeeks(1), vm.selectedDate.getValue().toLocalDate());

    vm.toggleExpanded();
    AppStart.await(() -> fragment.requireView().findViewById(R.id.monthPager).getVisibility() == View.VISIBLE);
    CalendarMonthView month = new CalendarMonthView(host, 1000, vm, fragment.getViewLifecycleOwner());
    AppStart.await(() -> true);
    int marked = 0;
    for (View v : views(month, new ArrayList<>())) {
      if (CalendarRowView.EVENT_MARK.equals(v.getTag())) marked++;
    }
    assertTrue("days with events are marked", marked >= 2);

    textView(fragment.requireView(), "Programmeren 1").performClick();
    AppStart.await(() -> vm.screenBundleEvents.getValue() != null);
    Bundle navigation = vm.screenBundleEvents.getValue();
    assertEquals(R.id.action_TimetableNew_to_TimetableEventDetail, navigation.getInt("navigation_screen"));
    TimetableEvent event = (TimetableEvent) navigation.getSerializable("event");
    TimetableDetailViewModel detail = new TimetableDetailViewModel();
    detail.setTimetableEvent(event);
    List<String> values = new ArrayList<>();
    for (DetailItem item : awaitValue(detail.getDetailItems())) values.add(item.getText());
    assertTrue(values.contains("PRG1"));
    assertTrue(values.contains("A1.01"));
    assertEquals(1, awaitValue(detail.getLecturers()).size());
  }

  @Test
  public void subscriptionFoundAndAddedShowsItsEventsAndRemovingTakesThemAway() {
    TimetableSubscriptionSearchViewModel search = new TimetableSubscriptionSearchViewModel();
    search.onQueryChanged("I");
    assertNull("one character is not searched", search.searchResults.getValue());
    search.onQueryChanged("ICT");
    List<SearchResult> found = awaitValue(search.searchResults);
    AppStart.await(() -> search.searchResults.getValue().size() == 2);
    SearchResult ict1b = found.get(1);
    assertEquals("ICT1B", ict1b.getName());
    search.toastMessage.observeForever(t -> {});
    search.onResultClicked(ict1b);
    confirm(search);
    AppStart.await(() -> Integer.valueOf(R.string.subscription_successfully_added).equals(search.tabSelection.getValue()));

    TimetableOverviewViewModel timetable = new TimetableOverviewViewModel();
    timetable.refreshIfChanged();
    awaitValue(timetable.getLoadingState());
    AppStart.await(timetable::hasSubscriptions);
    assertTrue(names(page(timetable, 1000)).contains("Databases"));

    TimetableSettingsViewModel settings = new TimetableSettingsViewModel();
    AppStart.await(() -> settings.subscriptions.getValue() != null);
    Subscription added = settings.subscriptions.getValue().get(1);
    settings.onSubscriptionClicked(added);
    confirm(settings);
    AppStart.await(() -> Integer.valueOf(R.string.timetable_subscription_remove_success).equals(settings.tabSelection.getValue()));
    AppStart.await(() -> settings.subscriptions.getValue().size() == 1);

    TimetableOverviewViewModel reloaded = new TimetableOverviewViewModel();
    reloaded.refreshIfChanged();
    AppStart.await(reloaded::hasSubscriptions);
    assertFalse(names(page(reloaded, 1000)).contains("Databases"));
  }

  @Test
  public void theClassTimetableCannotBeRemoved() {
    TimetableSettingsViewModel settings = new TimetableSettingsViewModel();
    AppStart.await(() -> settings.subscriptions.getValue() != null);
    settings.requestRemove(settings.subscriptions.getValue().get(0), false);
    assertEquals(Integer.valueOf(R.string.toast_subscription_cannot_remove), settings.tabSelection.getValue());
    assertNull(settings.screenBundleEvents.getValue());
  }

  @Test
  public void hiddenFreeDaysLeaveOnlyDaysWithEvents() {
    TimetableSettingsViewModel settings = new TimetableSettingsViewModel();
    settings.setHideFreeDays(true);
    TimetableOverviewViewModel vm = new TimetableOverviewViewModel();
    page(vm, 1000);
    List<TimetableEvent> shown = vm.filterEmptyEvents(new ArrayList<>(vm.timetableEvents.getValue().get(1000)));
    int headers = 0;
    for (TimetableEvent e : shown) if ("TT_EVENT_DAY_HEADER".equals(e.getNameLong())) headers++;
    assertEquals("Monday to Thursday have lessons", 4, headers);
  }

  @Test
  public void aSearchTheBackendRefusesReportsAnError() {
    TimetableSubscriptionSearchViewModel search = new TimetableSubscriptionSearchViewModel();
    search.searchResults.observeForever(r -> {});
    search.selectedTypeIndex.setValue(7);
    search.onQueryChanged("ICT");
    AppStart.await(() -> Integer.valueOf(R.string.error_occurred).equals(search.tabSelection.getValue()));
    assertNull(search.searchResults.getValue());
  }
}
