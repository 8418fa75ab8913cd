package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.news.NewsViewModel;
import dashboard.InfoBox;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import repository.DashboardRepository;

/** Dashboard cards, the paged news and event lists and their details, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DashboardNewsEventsTest {
  private static final String BASE = "http://127.0.0.1:" + StandIn.PORT;
  private String token;

  /** From the app's start: student1 logged in. */
  @Before
  public void loggedInStudent() {
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
    token = SharedPreferencesLocalStorage.getInstance().getAccessToken();
    DashboardRepository.getInstance().clearCache();
  }

  @Test
  public void dashboardFillsTheConfiguredCardsAndARefreshShowsNewNews() throws Exception {
    DashboardViewModel vm = new DashboardViewModel(DashboardRepository.getInstance());
    assertEquals(Arrays.asList(InfoBox.TIMETABLE, InfoBox.ENROLLMENT_PROGRESS, InfoBox.NEWS, InfoBox.RESULTS), vm.getInfoBoxes().getValue());
    AppStart.await(() -> vm.getTimetableSource().getValue() != null && vm.getNewsSource().getValue() != null
        && vm.getResultsSource().getValue() != null && vm.getEnrollmentsSource().getValue() != null);
    List<TimetableEvent> events = vm.getTimetableSource().getValue();
    assertEquals(5, events.size()); // today's two up to day 8; not yesterday's, not day 20's
    for (TimetableEvent e : events) assertFalse(new DateTime(e.startDate).toLocalDate().isBefore(DateTime.now().toLocalDate()));
    assertEquals(DashboardRepository.NEWS_COUNT, vm.getNewsSource().getValue().size());
    assertEquals("Nederlands 1", vm.getResultsSource().getValue().get(1).getLongName()); // newest first
    assertEquals(2, vm.getEnrollmentsSource().getValue().size());

    http("POST", "/cms/news", "Bearer " + token, "{\"title\":\"Nieuw rooster\",\"description\":\"Vanaf maandag.\"}");
    vm.refresh();
    AppStart.await(() -> "Nieuw rooster".equals(vm.getNewsSource().getValue().get(0).getTitle()));

    vm.navigateToNewsDetail(vm.getNewsSource().getValue().get(0));
    Bundle nav = navigation(vm.screenBundleEvents);
    assertEquals(R.id.action_Dashboard_to_NewsDetail, nav.getInt("navigation_screen"));
    assertEquals("Nieuw rooster", ((News) nav.getSerializable("news")).getTitle());
  }

  @Test
  public void newsListsPageOneThenPageTwoAndOpensAnItem() throws Exception {
    NewsViewModel vm = new NewsViewModel();
    AppStart.await(() -> vm.getNewsLiveData().getValue() != null);
    List<News> page = vm.getNewsLiveData().getValue();
    assertEquals(10, page.size());
    assertEquals("Open dag", page.get(0).getTitle());
    vm.loadMore();
    vm.loadMore(); // ignored while the first request runs
    AppStart.await(() -> vm.getNewsLiveData().getValue().size() > 10);
    assertEquals(20, vm.getNewsLiveData().getValue().size());
    vm.loadMore();
    AppStart.await(() -> vm.getNewsLiveData().getValue().size() > 20);
    vm.loadMore(); // a short page was the last one
    idle();
    assertEquals(23, vm.getNewsLiveData().getValue().size());

    vm.onNewsItemClicked(page.get(3));
    Bundle nav = navigation(vm.screenBundleEvents);
    assertEquals(R.id.action_News_to_NewsDetail, nav.getInt("navigation_screen"));
    assertEquals(page.get(3), nav.getSerializable("news"));
  }

  @Test
  public void newsRefreshDropsTheKeptPagesAndShowsANewItem() throws Exception {
    NewsViewModel vm = new NewsViewModel();
    AppStart.await(() -> vm.getNewsLiveData().getValue() != null);
    http("POST", "/cms/news", "Bearer " + token, "{\"title\":\"Extra bericht\",\"description\":\"Tekst\"}");
    vm.onScreenChanged(); // the kept first page
    idle();
    assertEquals("Open dag", vm.getNewsLiveData().getValue().get(0).getTitle());
    vm.clearError(); // pull to refresh
    AppStart.await(() -> "Extra bericht".equals(vm.getNewsLiveData().getValue().get(0).getTitle()));
    assertEquals(10, vm.getNewsLiveData().getValue().size());
  }

  @Test
  public void eventsListsPagesAndOpensAnEventAndItsImage() {
    EventsViewModel vm = new EventsViewModel();
    AppStart.await(() -> vm.getEvents().getValue() != null);
    assertEquals(10, vm.getEvents().getValue().size());
    vm.loadMore();
    AppStart.await(() -> vm.getEvents().getValue().size() > 10);
    assertEquals(14, vm.getEvents().getValue().size());
    Event first = vm.getEvents().getValue().get(0);
    assertEquals("Introductieweek", first.getTitle());

    vm.openEventDetail(first);
    Bundle nav = navigation(vm.screenBundleEvents);
    assertEquals(R.id.action_EventCalendar_to_EventsDetail, nav.getInt("navigation_screen"));
    assertEquals(first, nav.getSerializable("events"));
    assertFalse(vm.hasVisibleImage(first)); // it has an image and the config shows it
    vm.openFullscreenImage(first);
    nav = navigation(vm.screenBundleEvents);
    assertEquals(R.id.action_EventCalendarDetail_to_FullscreenImage, nav.getInt("navigation_screen"));
    assertEquals(first.getImageUrl(), nav.getString("image_url"));
  }

  @Test
  public void aFailedLoadShowsTheErrorTextAndARefreshRecovers() {
    SharedPreferencesLocalStorage.getInstance().storeAccessToken("expired");
    EventsViewModel vm = new EventsViewModel();
    LiveData<Integer> message = vm.errorMessage();
    message.observeForever(m -> { });
    AppStart.await(() -> Integer.valueOf(R.string.fragment_events_unable_to_retrieve_data).equals(message.getValue()));
    assertTrue(vm.getEvents().getValue() == null);
    SharedPreferencesLocalStorage.getInstance().storeAccessToken(token);
    vm.clearError();
    AppStart.await(() -> vm.getEvents().getValue() != null);
    assertEquals(Integer.valueOf(R.string.fragment_events_empty_state_text), message.getValue());
  }

  private static Bundle navigation(LiveData<Bundle> events) {
    idle();
    return events.getValue();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String http(String method, String path, String auth, String body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
    c.setRequestMethod(method);
    if (auth != null) c.setRequestProperty("Authorization", auth);
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
