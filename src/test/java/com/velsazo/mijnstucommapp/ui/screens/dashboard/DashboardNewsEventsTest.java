/*
 * Robolectric tests that log in through MainScreens before each test and then drive the dashboard,
 * news and events screens of MainActivity against the server at StandIn.PORT. Each test uses
 * awaitAt, awaitShown or AppStart.await to poll until asynchronous loads have put the expected
 * text or row count into a RecyclerView. It then clicks a row and checks the detail screen that
 * opens. publishNews and post add server data with the logged-in user's access token, so they only
 * work after a login has stored that token, and a pull-to-refresh then makes the screen fetch
 * again.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import static com.velsazo.mijnstucommapp.MainScreens.awaitAt;
import static com.velsazo.mijnstucommapp.MainScreens.awaitShown;
import static com.velsazo.mijnstucommapp.MainScreens.layOut;
import static com.velsazo.mijnstucommapp.MainScreens.pullToRefresh;
import static com.velsazo.mijnstucommapp.MainScreens.rowWith;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 15-17 from Main after a login: the dashboard's cards, the paged news and events and their details. */
@RunWith(RobolectricTestRunner.class)
public class DashboardNewsEventsTest {
  private MainActivity main;

  @Before
  public void loggedIn() {
    // Runs before every test, so each test starts on Main as this user, and the token it stores is
    // the one post sends.
    main = MainScreens.logInToMain("student1", "geheim1");
  }

  @Test
  @Config(qualifiers = "h4000dp") // all cards in view
  public void theDashboardFillsTheConfiguredCardsAndARefreshShowsAddedNews() throws Exception {
    // awaitAt waits until this destination is shown and gives its view, in which the dashboard's
    // list is looked up.
    View dashboard = awaitAt(main, R.id.Dashboard);
    RecyclerView cards = dashboard.findViewById(R.id.rvDashboard);
    awaitShown(cards, "Programmeren 1"); // the class timetable's next lessons
    awaitShown(cards, "Software Developer 2024-2025");
    awaitShown(cards, "Open dag");
    awaitShown(cards, "Nederlands 1");

    // The item is created on the server after the dashboard's first load, so it can only appear
    // once the refresh below fetches news again.
    publishNews("Nieuw rooster");
    pullToRefresh(dashboard.findViewById(R.id.srlDashboard));
    RecyclerView carousel = cards.findViewById(R.id.newsList);
    // The scroll sits inside the polled check so every retry brings position 0 back into view
    // after refetched data rebinds the carousel.
    AppStart.await(() -> {
      carousel.scrollToPosition(0); // the new item comes in before the one shown
      return MainScreens.shows(carousel, "Nieuw rooster");
    });
    // The detail screen that opens should show "Vanaf maandag.", the fixed description that
    // publishNews sends.
    rowWith(cards, "Nieuw rooster").performClick();
    awaitShown(awaitAt(main, R.id.NewsDetail), "Vanaf maandag.");
  }

  @Test
  public void newsShowsPageOneLoadsPageTwoOnScrollAndOpensAnItem() throws Exception {
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.News);
    View news = awaitAt(main, R.id.News);
    RecyclerView list = news.findViewById(R.id.rvNewsOverview);
    // The first page holds ten items; scrolling to the last row must bring a second page of ten,
    // for 20 in all.
    AppStart.await(() -> list.getAdapter().getItemCount() == 10);
    scrollToEnd(list);
    AppStart.await(() -> list.getAdapter().getItemCount() == 20);

    publishNews("Nieuw rooster");
    pullToRefresh(news.findViewById(R.id.srlNewsOverview));
    // After the refresh the published item sits at the top, so the list is scrolled back and laid
    // out to bind that row before it is looked for.
    list.scrollToPosition(0);
    layOut(list, 800);
    awaitShown(list, "Nieuw rooster");
    // An older item, still in the list after the refresh, opens its own detail screen.
    rowWith(list, "Open dag").performClick();
    awaitShown(awaitAt(main, R.id.NewsDetail), "Open dag");
  }

  @Test
  public void eventsShowPageOneLoadPageTwoOnScrollAndOpenAnEvent() {
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    View more = awaitAt(main, R.id.More);
    // Gives the More screen a tall layout so the Evenementen row is bound before rowWith searches
    // for it.
    layOut(more, 2000);
    awaitShown(more, "Evenementen");
    rowWith(more, "Evenementen").performClick();
    RecyclerView list = awaitAt(main, R.id.EventCalendar).findViewById(R.id.rvEventsOverview);
    AppStart.await(() -> list.getAdapter().getItemCount() == 10);
    scrollToEnd(list);
    // The second page adds four events to the first ten, and nothing more is expected after it.
    AppStart.await(() -> list.getAdapter().getItemCount() == 14);
    list.scrollToPosition(0);
    layOut(list, 800);
    awaitShown(list, "Introductieweek");
    rowWith(list, "Introductieweek").performClick();
    awaitShown(awaitAt(main, R.id.EventsDetail), "Introductieweek");
  }

  /** Scrolls the list to its last row, as a user's swipe does. */
  private static void scrollToEnd(RecyclerView list) {
    // Laying out first gives the list children and a size to scroll in; laying out again after the
    // jump binds the last row, which the waits that follow rely on to see the next page.
    layOut(list, 800);
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    layOut(list, 800);
  }

  @Test
  @Config(qualifiers = "h4000dp")
  public void aCardsPlaceholderLoadsTheCardAgain() throws Exception {
    // This user's dashboard shows the no-subscriptions placeholder instead of the timetable card.
    main = MainScreens.logInToMain("student3", "geheim4"); // no timetable yet; a survey prompt over the dashboard
    // Polls the shown fragment itself until it is the dashboard with a view, and the card list is
    // then read from that view.
    AppStart.await(() -> MainScreens.shown(main) instanceof DashboardFragment && MainScreens.shown(main).getView() != null);
    RecyclerView cards = MainScreens.shown(main).requireView().findViewById(R.id.rvDashboard);
    // Read from resources so the check follows whatever text the placeholder string holds.
    String none = main.getString(R.string.dashboard_timetable_placeholder_no_subscriptions);
    awaitShown(cards, none);
    // Subscribes this user to a group on the server; the card only picks that up when its
    // placeholder is clicked, after which a lesson appears.
    post("/api/timetable/subscriptions", "{\"id\":\"group-ICT1A\"}");
    rowWith(cards, none).performClick();
    awaitShown(cards, "Programmeren 1");
  }

  /** A news item published at the CMS. */
  private static void publishNews(String title) throws Exception {
    // The description is fixed, and it is the text the dashboard test waits for on the news detail
    // screen.
    post("/cms/news", "{\"title\":\"" + title + "\",\"description\":\"Vanaf maandag.\"}");
  }

  /** A request of the logged-in user to the stand-in. */
  private static void post(String path, String json) throws Exception {
    // Goes to the local server on StandIn.PORT, and the Bearer header carries the token from the
    // test's login.
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.PORT + path).openConnection();
    c.setRequestMethod("POST");
    c.setRequestProperty("Authorization", "Bearer " + SharedPreferencesLocalStorage.getInstance().getAccessToken());
    c.setRequestProperty("Content-Type", "application/json");
    // Must be set before getOutputStream; the try block then closes the stream, which ends the
    // request body.
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    // getResponseCode sends the request and reads the status, and the test fails unless the server
    // answers 201.
    assertEquals(201, c.getResponseCode());
  }
}
