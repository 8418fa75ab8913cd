/*
 * Robolectric tests of the timetable screens reached from MainActivity, which @Before logs in
 * fresh for each test. Each test opens the timetable from the bottom bar and polls with
 * AppStart.await until the expected texts appear. Inside a poll it calls layOut again, so that
 * pages or rows arriving while it waits are laid out before shows or rowWith look at them. The
 * subscription tests click settingsButton to start TimetableSettingsActivity and confirm changes
 * in its ModalDialog destination. They then press back to finish that activity and reopen the
 * timetable to see which events it now loads.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable;

import static com.velsazo.mijnstucommapp.MainScreens.awaitAt;
import static com.velsazo.mijnstucommapp.MainScreens.awaitShown;
import static com.velsazo.mijnstucommapp.MainScreens.layOut;
import static com.velsazo.mijnstucommapp.MainScreens.rowWith;
import static com.velsazo.mijnstucommapp.MainScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import java.time.DayOfWeek;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import sc.CalendarRowView;

/** Jobs 22-24 from Main after a login: the day and week timetable, the month calendar, an event's detail, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
  /**
   * Set anew before every test; openTimetable, openSettings and every test body read it.
   */
  private MainActivity main;

  @Before
  public void loggedIn() {
    main = MainScreens.logInToMain("student1", "geheim1");
  }

  /** The timetable, opened from the bottom bar (through Home, so that it loads anew), laid out. */
  private View openTimetable() {
    BottomNavigationView bar = main.findViewById(R.id.bottom_navigation);
    bar.setSelectedItemId(R.id.Dashboard);
    // The wait for Dashboard keeps the two navigations in order; the second selection then always
    // leaves Home, so the timetable view is created again.
    awaitAt(main, R.id.Dashboard);
    bar.setSelectedItemId(R.id.TimetableNew);
    View timetable = awaitAt(main, R.id.TimetableNew);
    layOut(timetable, 1600);
    return timetable;
  }

  /** The page the pager shows. */
  private static View page(ViewPager2 pager) {
    // ViewPager2's child 0 is its internal RecyclerView, which gives the current page's view;
    // findViewByPosition returns null while that page isn't laid out, and the pager as a whole is
    // used instead.
    View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    return page != null ? page : pager;
  }

  /**
   * Counts views tagged EVENT_MARK in the whole subtree, the view itself included; for example, a
   * group holding two tagged children gives 2.
   */
  private static int marks(View view) {
    int marked = CalendarRowView.EVENT_MARK.equals(view.getTag()) ? 1 : 0;
    if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) marked += marks(((ViewGroup) view).getChildAt(i));
    return marked;
  }

  @Test
  public void thisWeekPagesByWeekMarksTheMonthAndOpensAnEvent() {
    View timetable = openTimetable();
    awaitShown(timetable, "Programmeren 1");
    assertTrue(shows(timetable, "Webdesign"));
    TextView week = timetable.findViewById(R.id.timetableSubtitle);
    assertEquals(main.getString(R.string.this_week), week.getText().toString());
    TextView title = timetable.findViewById(R.id.timetableTitle);
    // with(MONDAY) stays in the ISO week, Monday to Sunday. On a Wednesday the 10th it gives the
    // 8th, so the title must start with "8 " and contain " 14 ". Month names are not checked.
    LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
    assertTrue(title.getText().toString(), title.getText().toString().startsWith(monday.getDayOfMonth() + " ")
        && title.getText().toString().contains(" " + monday.plusDays(6).getDayOfMonth() + " "));

    ViewPager2 pager = timetable.findViewById(R.id.eventsPager);
    // No smooth scroll, so the page changes at once; the wait below holds until the next week's
    // page has its lessons.
    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    layOut(timetable, 1600);
    AppStart.await(() -> shows(page(pager), "Programmeren 1"));
    assertEquals(main.getString(R.string.next_week), week.getText().toString());
    // Going back to this week, so that the later rowWith finds this week's Webdesign on the
    // current page.
    pager.setCurrentItem(pager.getCurrentItem() - 1, false);

    timetable.findViewById(R.id.titleContainer).performClick();
    // In month mode the title holds the year rather than the week's range.
    assertEquals(String.valueOf(LocalDate.now().getYear()), title.getText().toString()); // the month calendar's header
    assertFalse(week.getText().toString().isEmpty());
    // Passes once at least one day in the month pager carries an event mark.
    AppStart.await(() -> {
      layOut(timetable, 1600);
      return marks(timetable.findViewById(R.id.monthPager)) >= 1;
    });

    rowWith(page(pager), "Webdesign").performClick();
    View detail = awaitAt(main, R.id.TimetableEventDetail);
    awaitShown(detail, "WEB1");
    awaitShown(detail, "Laptop meenemen");
  }

  /** One lesson of each weekday of student1's group ICT1A, Monday first (Friday has none). */
  private static final String[] LESSONS = {"Nederlands", "Webdesign", "Studieloopbaanbegeleiding", "Engels verdieping"};

  /** Whether the timetable's page shows the lesson of the day and none of another weekday's, once laid out. */
  private static boolean showsOnly(View timetable, LocalDate day) {
    layOut(timetable, 1600);
    View page = page(timetable.findViewById(R.id.eventsPager));
    // Lesson i must be shown exactly when i equals the ISO weekday minus one. For a Tuesday (2),
    // only index 1, "Webdesign", may show. For a Friday (5) or a weekend day, no index matches, so
    // no lesson may show.
    for (int i = 0; i < LESSONS.length; i++) if (shows(page, LESSONS[i]) != (i == day.getDayOfWeek().getValue() - 1)) return false;
    return true;
  }

  @Test
  public void dayPagesShowTheirOwnLessonsAndTheWeekThenShowsAll() {
    View timetable = openTimetable();
    awaitShown(timetable, "Programmeren 1");
    // The button toggles between week and day view; from the week view it opens today's page.
    timetable.findViewById(R.id.viewModeButton).performClick(); // day view, today
    LocalDate today = LocalDate.now();
    AppStart.await(() -> showsOnly(timetable, today));
    ViewPager2 pager = timetable.findViewById(R.id.eventsPager);
    LocalDate tuesday = today.with(DayOfWeek.TUESDAY);
    // Day pages are one day apart, so the offset is the difference in epoch days. Tuesday of the
    // same ISO week lies from 5 days back (today Sunday) to 1 ahead (today Monday).
    pager.setCurrentItem(pager.getCurrentItem() + (int) (tuesday.toEpochDay() - today.toEpochDay()), false);
    AppStart.await(() -> showsOnly(timetable, tuesday));
    pager.setCurrentItem(pager.getCurrentItem() - 1, false); // the day before: Monday
    LocalDate monday = tuesday.minusDays(1);
    AppStart.await(() -> showsOnly(timetable, monday));
    AppStart.settle();
    // Both start and end are Monday, so a day page asks for one day. The count must be exactly 1
    // even when today is Monday and that page was left and shown again.
    assertEquals(1, StandIn.current().asked("GET /api/timetable/events?start=" + monday + "&end=" + monday)); // one request a page

    // Back to the week view of the shown day, Monday's week, so all four weekday lessons must be
    // on one page.
    timetable.findViewById(R.id.viewModeButton).performClick(); // that day's week
    AppStart.await(() -> {
      layOut(timetable, 1600);
      for (String lesson : LESSONS) if (!shows(page(pager), lesson)) return false;
      return true;
    });
  }

  @Test
  public void aSubscriptionFoundBySearchShowsItsEventsAndRemovingItTakesThemAway() {
    awaitShown(openTimetable(), "Programmeren 1");
    TimetableSettingsActivity settings = openSettings();
    View list = awaitAt(settings, R.id.TimetableSettings);
    awaitShown(list, "ICT1A");
    list.findViewById(R.id.addSubscriptionButton).performClick();
    View search = awaitAt(settings, R.id.TimetableSubscriptionSearch);
    layOut(search, 1600);
    EditText query = search.findViewById(R.id.searchQueryInput);
    // "I" is one character, so its results must vanish; the second "ICT" brings them back.
    for (String text : new String[] {"ICT", "I", "ICT"}) {
      query.setText(text); // one character is not searched: the results go
      AppStart.await(() -> {
        layOut(search, 1600);
        // Java's > binds tighter than ==, so this compares shows with (length > 1).
        return shows(search, "ICT1B") == text.length() > 1;
      });
    }
    rowWith(search, "ICT1B").performClick();
    // Choosing a search result asks for confirmation; confirm waits until the settings list is
    // back.
    confirm(settings);
    closeSettings(settings);
    // openTimetable runs on every poll, so each try navigates through Home again and reloads until
    // the new subscription's lesson appears.
    AppStart.await(() -> shows(openTimetable(), "Databases"));

    TimetableSettingsActivity again = openSettings();
    View subscriptions = awaitAt(again, R.id.TimetableSettings);
    layOut(subscriptions, 1600);
    awaitShown(subscriptions, "ICT1B");
    rowWith(subscriptions, "ICT1B").performClick();
    confirm(again);
    // ICT1A must survive the removal of ICT1B.
    AppStart.await(() -> shows(subscriptions, "ICT1A") && !shows(subscriptions, "ICT1B"));
    closeSettings(again);
    View timetable = openTimetable();
    AppStart.await(() -> shows(timetable, "Programmeren 1") && !shows(timetable, "Databases"));
  }

  @Test
  public void switchingASubscriptionsOptionOffTakesItsLessonsAway() {
    // Engels verdieping is the Thursday lesson in LESSONS, so the week page must show it before
    // its option is switched off.
    awaitShown(openTimetable(), "Engels verdieping");
    TimetableSettingsActivity settings = openSettings();
    View list = awaitAt(settings, R.id.TimetableSettings);
    layOut(list, 1600);
    awaitShown(list, "ICT1A");
    rowWith(list, "ICT1A").performClick();
    View detail = awaitAt(settings, R.id.TimetableSubscriptionDetail);
    AppStart.await(() -> {
      layOut(detail, 1600);
      return shows(detail, "Engels verdieping");
    });
    assertTrue(((SwitchCompat) detail.findViewById(R.id.optionSwitch)).isChecked());
    // Clicking the option's row flips optionSwitch; the wait below holds until it reads unchecked.
    rowWith(detail, "Engels verdieping").performClick();
    AppStart.await(() -> {
      layOut(detail, 1600);
      return !((SwitchCompat) detail.findViewById(R.id.optionSwitch)).isChecked();
    });
    // This back press leaves the subscription detail; closeSettings then presses back once more to
    // finish the activity.
    settings.onBackPressed();
    awaitAt(settings, R.id.TimetableSettings);
    closeSettings(settings);
    View timetable = openTimetable();
    AppStart.await(() -> shows(timetable, "Programmeren 1") && !shows(timetable, "Engels verdieping"));
  }

  private TimetableSettingsActivity openSettings() {
    main.findViewById(R.id.settingsButton).performClick();
    // Robolectric records the started intent, and peekNextStartedActivity reads it without taking
    // it off the record.
    AppStart.await(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
    return AppStart.next(main, TimetableSettingsActivity.class);
  }

  private static void closeSettings(TimetableSettingsActivity settings) {
    settings.onBackPressed();
    AppStart.await(settings::isFinishing);
  }

  /** Presses OK in the confirmation dialog and waits until the settings show again. */
  private static void confirm(TimetableSettingsActivity settings) {
    // The dialog's fragment and view come after the navigation, so both waits are needed before
    // requireView, which throws while there is no view.
    AppStart.await(() -> MainScreens.nav(settings).getCurrentDestination().getId() == R.id.ModalDialog);
    AppStart.await(() -> dialog(settings) != null && dialog(settings).getView() != null);
    dialog(settings).requireView().findViewById(R.id.positive_button).performClick();
    awaitAt(settings, R.id.TimetableSettings);
  }

  private static ModalDialogFragment dialog(TimetableSettingsActivity settings) {
    // Searches the nav host's child fragments; gives null while no ModalDialogFragment has been
    // added yet.
    for (Fragment f : settings.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments())
      if (f instanceof ModalDialogFragment) return (ModalDialogFragment) f;
    return null;
  }
}
