/*
 * Checks MainActivity's shell under Robolectric: the bottom bar and More menu, sharing, device
 * registration, back handling, logout, the notification center, push routing, what's-new
 * highlights and the web view. Before each test the default time zone is fixed and a session is
 * logged in through AppStart, and the StandInServer is kept for tests that read what the server
 * received. The helpers either start Main as the launched start activity does or build it from a
 * given intent, and they idle the main looper so that pending work is done before any assertion.
 */
package com.velsazo.mijnstucommapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.data.services.MessagingService;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewActivity;
import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import kotlin.Pair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.ServedConfig;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
  /**
   * Compared as plain strings against the class names of started intents' components.
   */
  private static final String LOGIN = "com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity";
  private static final String SPLASH = "com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity";

  /**
   * Returned by StandIn.fresh(). ServedConfig reads the registered device tokens from it.
   */
  private StandInServer server;

  @Before
  public void loggedIn() {
    // A fixed time zone makes the formatted times, such as the notification center's, the same on
    // any machine that runs the tests.
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
    server = StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
  }

  /** Main as the start opens it for the stored session. */
  private static MainActivity startMain() {
    MainActivity main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static MainActivity main(Intent intent) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static NavController nav(MainActivity main) {
    return Navigation.findNavController(main, R.id.nav_host_fragment);
  }

  private static Fragment shown(MainActivity main) {
    // Takes the first child of the nav host as the shown screen. Dialogs are added to the same
    // manager, so dialog() searches the whole list instead.
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().get(0);
  }

  private static ModalDialogFragment dialog(MainActivity main) {
    for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments())
      if (f instanceof ModalDialogFragment) return (ModalDialogFragment) f;
    // Null until a ModalDialogFragment has been added, so callers poll for it.
    return null;
  }

  private static void openMore(MainActivity main) {
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    // Waits for both the destination and the screen's view, because navigation can complete before
    // the view is created.
    AppStart.await(() -> nav(main).getCurrentDestination().getId() == R.id.More && shown(main).getView() != null);
  }

  @Test
  public void mainShowsTheConfiguredBottomBarAndMoreListsItsItems() {
    MainActivity main = startMain();
    Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
    // Five configured items, the first Home and the fifth More. After More opens, its list must
    // hold as many rows as ConfigProviderMenuItems gives, and the selected tab position must be 4.
    assertEquals(5, menu.size());
    assertEquals("Home", menu.getItem(0).getTitle().toString());
    assertEquals("Meer", menu.getItem(4).getTitle().toString());
    openMore(main);
    RecyclerView list = shown(main).requireView().findViewById(R.id.menu_list);
    AppStart.await(() -> list.getAdapter().getItemCount() == new ConfigProviderMenuItems().getMoreMenuItems().size());
    assertEquals(4, main.getSelectedTabPosition());
  }

  @Test
  public void moreShowsTheUnreadNotificationsOnTheirRow() {
    MainActivity main = startMain();
    openMore(main);
    View more = shown(main).requireView();
    // The More screen is laid out again on each poll, until the Meldingen row shows the unread
    // count 2.
    AppStart.await(() -> {
      MainScreens.layOut(more, 3000);
      return MainScreens.shows(MainScreens.rowWith(more, "Meldingen"), "2");
    });
  }

  @Test
  public void shareAppAsksForStorageThenOpensTheShareSheet() {
    MainActivity main = startMain();
    openMore(main);
    shown(main).requireView().findViewById(R.id.share_app).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The first click finds storage permission missing, so it requests that permission.
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    // Draining the started-activity queue ensures that the last assertion reads only what the
    // second click starts.
    shadowOf(main).getNextStartedActivity();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Robolectric's package manager has no chooser activity, so one is registered with an
    // ACTION_CHOOSER filter for the share intent to resolve.
    ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
    shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
    IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, filter);
    shown(main).requireView().findViewById(R.id.share_app).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
  }

  @Test
  public void mainRegistersTheDeviceOnceThenUpdatesItsToken() {
    SharedPreferencesLocalStorage storage = SharedPreferencesLocalStorage.getInstance();
    startMain();
    // -1 means the device is not registered yet. The id is kept to check that a new token updates
    // this registration instead of making a new one.
    AppStart.await(() -> storage.getDeviceId() != -1);
    int id = storage.getDeviceId();
    assertEquals(List.of(storage.getDeviceToken()), ServedConfig.deviceTokens(server, "student1"));
    // The new token is handed to MessagingService directly. The second start must send it, leaving
    // only the new token on the server and the same device id in storage.
    new MessagingService().onNewToken("nieuw-token");
    startMain();
    AppStart.await(() -> ServedConfig.deviceTokens(server, "student1").equals(List.of("nieuw-token")));
    assertEquals(id, storage.getDeviceId());
  }

  @Test
  public void backOnATabAsksOnceThenCloses() {
    MainActivity main = startMain();
    openMore(main);
    // Pops the nav host's back stack first, so the next two presses reach the tab's own back
    // handling: the first only asks, and the second finishes Main.
    while (main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getBackStackEntryCount() > 0) {
      main.onBackPressed();
      shadowOf(Looper.getMainLooper()).idle();
    }
    main.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(main.isFinishing());
    main.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(main.isFinishing());
  }

  @Test
  public void logoutAsksThenLogsOutAtTheBackendAndReturnsToTheSplash() {
    MainActivity main = startMain();
    openMore(main);
    shown(main).requireView().findViewById(R.id.logout).performClick();
    AppStart.await(() -> dialog(main) != null && dialog(main).getView() != null);
    // Confirming the dialog logs out. Main then finishes and starts the splash, the session
    // requires a login again, and a new launch goes to the login screen.
    dialog(main).requireView().findViewById(R.id.positive_button).performClick();
    AppStart.await(() -> main.isFinishing());
    assertEquals(SPLASH, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    assertTrue(SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin());
    assertEquals(LOGIN, shadowOf(AppStart.launch().get()).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theNotificationCenterListsTheUsersNotificationsAndOpensOne() {
    MainActivity main = startMain();
    openMore(main);
    nav(main).navigate(R.id.NotificationCenter);
    AppStart.await(() -> shown(main).getView() != null);
    RecyclerView list = shown(main).requireView().findViewById(R.id.rv_notification_center);
    // Two notifications are expected. The list is then measured and laid out by hand so that its
    // rows exist.
    AppStart.await(() -> list.getAdapter().getItemCount() == 2);
    list.measure(0, 0);
    list.layout(0, 0, 320, 480);
    assertTrue(MainScreens.texts(list.getChildAt(0)).toString(), MainScreens.shows(list.getChildAt(0), "2026 om 10:00"));
    list.getChildAt(0).performClick();
    AppStart.await(() -> dialog(main) != null && dialog(main).getView() != null);
    assertEquals("Maandag vervalt het eerste uur.", ((android.widget.TextView) dialog(main).requireView().findViewById(R.id.message)).getText().toString());
    dialog(main).requireView().findViewById(R.id.positive_button).performClick();
    // Once the first row's dialog is dismissed, the second row opens the news item titled Open
    // dag.
    list.getChildAt(1).performClick();
    MainScreens.awaitShown(MainScreens.awaitAt(main, R.id.NewsDetail), "Open dag");
  }

  @Test
  public void aNewsPushOpensItsItem() {
    startMain();
    // Type 5 with a content item id is posted as a notification. The Main built from its content
    // intent starts another activity, and the Main built from that intent shows the item.
    MessagingService.notify(RuntimeEnvironment.getApplication(), Map.of("notification_type", "5", "content_item_id", "121", "title", "Sportdag"));
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    main(shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
    MainActivity main = main(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    MainScreens.awaitShown(MainScreens.awaitAt(main, R.id.NewsDetail), "Sportdag");
  }

  @Test
  public void aRecreatedMainStillNavigates() {
    // Main is built through a controller so it can be recreated. The More destination must survive
    // the recreation, and the bottom bar must still navigate afterwards.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(AppStart.launch().get()).getNextStartedActivity()).setup();
    openMore(controller.get());
    controller.recreate();
    MainActivity main = controller.get();
    assertEquals(R.id.More, nav(main).getCurrentDestination().getId());
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.News);
    MainScreens.awaitAt(main, R.id.News);
  }

  @Test
  public void aPushMessageOpensItsChannelsScreenThroughTheMenu() {
    startMain();
    MessagingService service = Robolectric.setupService(MessagingService.class);
    // Type 0 leads through the menu to the notification center: the center must be on the back
    // stack with its message dialog open.
    service.onMessageReceived(Map.of("notification_type", "0", "content_item_id", "1", "title", "Melding"));
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    MainActivity tapped = main(shadowOf(notification.contentIntent).getSavedIntent());
    Intent deepLink = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull(deepLink);
    MainActivity main = main(deepLink);
    AppStart.await(() -> dialog(main) != null && dialog(main).getView() != null);
    assertNotNull(nav(main).getBackStackEntry(R.id.NotificationCenter));
    assertEquals("Maandag vervalt het eerste uur.", ((android.widget.TextView) dialog(main).requireView().findViewById(R.id.message)).getText().toString());
    assertNotNull(tapped);
  }

  @Test
  public void pushRoutingPicksTheMenuPlaceOfTheChannelsScreen() {
    AppStart.launch();
    // AppStart.launch() runs first, so the app has started before the view model is created
    // without any activity.
    MainViewModel vm = new MainViewModel();
    assertEquals(R.id.News, route(vm, "5").getFirst().intValue());
    Pair<Integer, Bundle> center = route(vm, "9");
    assertEquals(R.id.More, center.getFirst().intValue());
    // For a screen reached through More, the target screen id travels in the bundle under
    // navigation_screen.
    assertEquals(R.id.NotificationCenter, center.getSecond().getInt("navigation_screen"));
    assertEquals(R.id.TalentStart, route(vm, "13").getFirst().intValue());
  }

  /**
   * Hands the push data to the view model, idles the looper, and reads the pair it last set on
   * screenNavigation.
   */
  private static Pair<Integer, Bundle> route(MainViewModel vm, String type) {
    Bundle push = new Bundle();
    push.putString("notification_type", type);
    vm.handleNotification(push);
    shadowOf(Looper.getMainLooper()).idle();
    return vm.screenNavigation.getValue();
  }

  @Test
  public void unseenHighlightsOpenWhatsNewAndAreMarkedSeen() {
    var seen = RuntimeEnvironment.getApplication().getSharedPreferences("feature_highlights", Context.MODE_PRIVATE);
    // Seen id 1 is stored before Main starts. Main then opens WhatsNew with one unseen item, and
    // pressing done must add id 2 to the set and finish the activity.
    seen.edit().putStringSet("seen_ids", Set.of("1")).commit();
    MainActivity main = startMain();
    AppStart.await(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent intent = shadowOf(main).getNextStartedActivity();
    WhatsNewActivity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, intent).setup().get();
    RecyclerView list = whatsNew.findViewById(R.id.recycler_view);
    AppStart.await(() -> list.getAdapter().getItemCount() == 1);
    whatsNew.findViewById(R.id.done_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Set.of("1", "2"), seen.getStringSet("seen_ids", null));
    assertTrue(whatsNew.isFinishing());
  }

  @Test
  public void theWebViewLoadsTheGivenPage() {
    Intent intent = new Intent().putExtra(WebViewActivity.WEB_VIEW_URL, "https://www.school.example/");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    // The page loaded is the one passed under WEB_VIEW_URL.
    assertEquals("https://www.school.example/", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
  }
}
