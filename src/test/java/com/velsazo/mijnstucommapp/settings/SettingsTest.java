/*
 * UI tests of the settings area. Each test starts from a fresh backend, a login and a launched
 * Main. Static helpers navigate as a user would, through the More tab, the Settings entry and then
 * a titled row, and wait until the nav destination matches and its fragment has a view. They also
 * collect shown views by id, map a title to its row or switch, name the next started intent, and
 * trigger a pull-to-refresh. The tests cover which rows exist and what each one does, rows hidden
 * by a served config, image downloads limited to Wi-Fi, notification toggles kept or refused by
 * the backend, and the privacy and disclaimer texts with their refresh. PassCodeTest reuses
 * openSettings and open.
 */
package com.velsazo.mijnstucommapp.settings;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.data.repository.PreferenceStore;
import app.ui.base.NavigationViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.deltion.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.ServedConfig;
import stubs.StandInServer;

/** Settings, notification settings, privacy and disclaimer, reached from Main's More menu after a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Replaced in rowsTheConfigHidesStayOut, after a new config is served, so that the helpers act
   * on the newer activity.
   */
  private MainActivity main;
  /**
   * Kept so that a test can serve a changed config through it.
   */
  private StandInServer server;

  @Before
  public void startAndLogIn() {
    server = StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
    // AppStart.next returns the activity the splash screen started, which must be Main after a
    // login.
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
  }

  /** The theme choice is process-wide: back to the light one the start applies. */
  @After
  public void lightTheme() {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
  }

  static Fragment shown(MainActivity main) {
    // The nav host's primary child fragment is the one for the current destination.
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  static boolean at(MainActivity main, int destination) {
    // Both conditions must hold, because a matching destination whose fragment has no view yet
    // would make the callers' requireView throw.
    return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId() == destination
        && shown(main).getView() != null;
  }

  /** Main's More tab, then its Settings entry, as a user taps them; the settings screen's view. */
  static View openSettings(MainActivity main) {
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    // Each step waits for its destination, because navigation may not have finished when the call
    // returns.
    await(() -> at(main, R.id.More));
    shown(main).requireView().findViewById(R.id.settings).performClick();
    await(() -> at(main, R.id.Settings));
    return shown(main).requireView();
  }

  /** Taps the settings row with the title and waits for the destination; its view. */
  static View open(MainActivity main, int title, int destination) {
    // Callers must be on the settings screen, since the row is looked up in the fragment that is
    // shown now.
    rowTitled(shown(main).requireView(), main.getString(title)).performClick();
    await(() -> at(main, destination));
    return shown(main).requireView();
  }

  static void back(MainActivity main) {
    // Back must land on Settings again, because the next open call looks for its row there.
    main.onBackPressed();
    await(() -> at(main, R.id.Settings));
  }

  /** Every shown view below root with the given id. */
  static List<View> all(View root, int id) {
    List<View> found = new ArrayList<>();
    // A view that is not visible prunes its whole subtree, so rows inside a hidden section are
    // never counted. The root itself is included in the search.
    if (root.getVisibility() != View.VISIBLE) return found;
    if (root.getId() == id) found.add(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
    }
    return found;
  }

  static View rowTitled(View root, String title) {
    for (View v : all(root, R.id.itemTitle)) {
      // The title's parent is taken as the tappable row. Only an exact text match counts.
      if (((TextView) v).getText().toString().equals(title)) return (View) v.getParent();
    }
    throw new AssertionError("no row " + title);
  }

  static String started() {
    // Idles first so that any start posted by the click has happened.
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // An intent with a component gives its short class name. One without a component, such as a
    // web link or mail intent, gives its data string.
    return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
  }

  @Test
  public void eachListedSettingOpensOrActs() {
    View root = openSettings(main);
    // With the default config, eleven rows are shown.
    assertEquals(11, all(root, R.id.itemRow).size());
    int[][] screens = {{R.string.settings_manage_notifications, R.id.NotificationSettings},
        {R.string.settings_manage_pass_code, R.id.PasscodeSettings}, {R.string.settings_external_access, R.id.FollowFunction},
        {R.string.settings_privacy_statement, R.id.Privacy}, {R.string.settings_disclaimer, R.id.Disclaimer}};
    // Each of these rows must reach its own destination, and back must return to Settings before
    // the next one.
    for (int[] screen : screens) {
      open(main, screen[0], screen[1]);
      back(main);
    }
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_manage_timetable_subscriptions)).performClick();
    // These two rows start separate activities rather than navigating inside Main.
    assertTrue(started().endsWith("TimetableSettingsActivity"));
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_beta_tester)).performClick();
    assertTrue(started().endsWith("BetaTesterActivity"));
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_faq)).performClick();
    // The FAQ row starts an intent without a component, so its data string is compared.
    assertEquals("https://support.example/faq", started());
    // Registers an activity that handles SENDTO with the mailto scheme so that the feedback intent
    // resolves. The test then reads that intent's mailto data.
    ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
    shadowOf(main.getPackageManager()).addActivityIfNotPresent(mail);
    IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
    mailto.addDataScheme("mailto");
    mailto.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(main.getPackageManager()).addIntentFilterForActivity(mail, mailto);
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_feedback_item)).performClick();
    assertEquals("mailto:support@school.example", started());

    // The first tap switches the image-download limit on and stores true under this key.
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_limit_image_downloads)).performClick();
    assertTrue(PreferenceStore.getBoolean("news_download_images"));
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_toggle_dark_mode)).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The dialog lists one title view per theme, and the second is the dark option. It is tapped
    // through its parent row.
    View dark = all(dialog.getWindow().getDecorView(), R.id.themeTitle).get(1);
    assertEquals(main.getString(R.string.settings_dark_mode_dialog_dark), ((TextView) dark).getText().toString());
    ((View) dark.getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Choosing dark stores the theme, switches night mode to yes and closes the dialog.
    assertEquals("dark_theme", PreferenceStore.getString("dark_mode_theme_type"));
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertFalse(dialog.isShowing());
  }

  @Test
  public void rowsTheConfigHidesStayOut() throws Exception {
    // Reads the config file relative to the working directory. It then sets visible to false on
    // three named rows inside every section of settings_menu.
    JsonObject config = JsonParser.parseString(Files.readString(Path.of("stubs/data/config-1.json"))).getAsJsonObject();
    for (JsonElement section : config.getAsJsonObject("settings_menu").getAsJsonArray("modules"))
      for (JsonElement row : section.getAsJsonObject().getAsJsonArray("modules"))
        if (List.of("manage_timetable_subscriptions", "external_access", "beta_tester").contains(row.getAsJsonObject().get("name").getAsString()))
          row.getAsJsonObject().addProperty("visible", false);
    // The changed config is served under "1", and a fresh launch then replaces main so that the
    // helpers use the activity that read it.
    ServedConfig.serve(server, "1", config.toString());
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    View root = openSettings(main);
    // Hiding three of the eleven rows leaves eight, and the passcode row, which was not hidden,
    // remains.
    assertEquals(8, all(root, R.id.itemRow).size());
    List<String> titles = new ArrayList<>();
    for (View v : all(root, R.id.itemTitle)) titles.add(((TextView) v).getText().toString());
    assertFalse(titles.contains(main.getString(R.string.settings_beta_tester)));
    assertTrue(titles.contains(main.getString(R.string.settings_manage_pass_code)));
  }

  @Test
  public void limitedImageDownloadsLeaveNewsImagesToWifi() {
    openSettings(main);
    // A single tap switches the image-download limit on.
    rowTitled(shown(main).requireView(), main.getString(R.string.settings_limit_image_downloads)).performClick();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.News);
    // A null request tag means no image load was set up for the header.
    assertNull(newsImageRequest("Excursie")); // Robolectric's device is on mobile data
    // Returns to the news list so the same item can be opened again after the network changes.
    main.onBackPressed();
    ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Makes the active network a connected Wi-Fi one, so the same item now loads its header image.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertNotNull(newsImageRequest("Excursie"));
  }

  /** Opens the news item from the news list; the image request of its header, if any. */
  private Object newsImageRequest(String title) {
    // Waits for the News destination to show before reaching into its list.
    RecyclerView list = MainScreens.awaitAt(main, R.id.News).findViewById(R.id.rvNewsOverview);
    AppStart.await(() -> {
      // Lays the list out again on each try, so that rows arriving after the last layout are bound
      // before the title check.
      MainScreens.layOut(list, 2000);
      return MainScreens.shows(list, title);
    });
    MainScreens.rowWith(list, title).performClick();
    View detail = MainScreens.awaitAt(main, R.id.NewsDetail);
    // Reads the tag Glide keeps on a view target for its request. null means no load was started.
    return detail.findViewById(R.id.headerImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
  }

  static View switchOf(View root, String title) {
    for (View v : all(root, R.id.settingTitle)) {
      // The switch is searched for only inside the title's parent, so each title finds the switch
      // of its own row.
      if (((TextView) v).getText().toString().equals(title)) return ((View) v.getParent()).findViewById(R.id.settingSwitch);
    }
    throw new AssertionError("no setting " + title);
  }

  private View notificationSettings() {
    View page = open(main, R.string.settings_manage_notifications, R.id.NotificationSettings);
    // The rows come from the backend, so the test waits until all five settings are shown.
    await(() -> all(page, R.id.settingTitle).size() == 5);
    return page;
  }

  @Test
  public void aNotificationToggleIsKeptByTheBackend() {
    openSettings(main);
    // Starts unchecked, so a single click turns it on.
    SwitchCompat absence = (SwitchCompat) switchOf(notificationSettings(), "Absentie");
    assertFalse(absence.isChecked());
    absence.performClick();
    NotificationSettingsViewModel vm = new ViewModelProvider(shown(main)).get(NotificationSettingsViewModel.class);
    // Waits for the save to finish before leaving, so that reopening does not race the request.
    await(() -> !Boolean.TRUE.equals(vm.loading.getValue()));
    back(main);
    // Reopening loads the settings again, so a checked switch shows that the backend kept the
    // change.
    assertTrue(((SwitchCompat) switchOf(notificationSettings(), "Absentie")).isChecked());
  }

  @Test
  public void aToggleTheBackendRefusesSaysSo() {
    openSettings(main);
    // The page loads first, before the backend is reset.
    View page = notificationSettings();
    StandIn.fresh(); // a new backend knows no session: 401
    // The fragment is the ViewModelProvider owner, so this returns the view model the page itself
    // uses.
    NotificationSettingsViewModel vm = new ViewModelProvider(shown(main)).get(NotificationSettingsViewModel.class);
    boolean before = ((SwitchCompat) switchOf(page, "Nieuws")).isChecked();
    switchOf(page, "Nieuws").performClick();
    // On failure, tabSelection carries the resource id of the error string.
    await(() -> vm.tabSelection.getValue() != null);
    assertEquals(R.string.settings_notification_change_error, (int) vm.tabSelection.getValue());
    // The refused change is undone on the switch as well.
    await(() -> ((SwitchCompat) switchOf(page, "Nieuws")).isChecked() == before);
  }

  /** Pulls the page down: the layout's refresh listener runs as after a user's pull. */
  static NavigationViewModel pull(Fragment page, int layout, Class<? extends NavigationViewModel> type) throws Exception {
    // The listener field is private, so reflection reads it. Calling onRefresh runs the same
    // listener a user's pull would.
    java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.requireView().findViewById(layout))).onRefresh();
    // Uses the page as the ViewModelProvider owner, so this returns the page's own view model.
    return new ViewModelProvider(page).get(type);
  }

  @Test
  public void privacyAndDisclaimerShowTheCmsTextAndAPullAsksTheBackendAgain() throws Exception {
    openSettings(main);
    View privacy = open(main, R.string.settings_privacy_statement, R.id.Privacy);
    TextView statement = privacy.findViewById(R.id.privacyStatement);
    // The statement text arrives asynchronously, so the test waits for its first words.
    await(() -> statement.getText().toString().startsWith("Wij gaan zorgvuldig"));
    NavigationViewModel vm = pull(shown(main), R.id.refreshLayout,
        com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyViewModel.class);
    // Right after the pull, loading is true, which shows the request went to the backend.
    assertTrue("the pull goes to the backend, not to the cache", vm.loading.getValue());
    // Waits until both the refresh spinner and loading have stopped before checking that the text
    // survived the reload.
    await(() -> !((SwipeRefreshLayout) privacy.findViewById(R.id.refreshLayout)).isRefreshing() && !vm.loading.getValue());
    assertTrue(statement.getText().toString().startsWith("Wij gaan zorgvuldig"));
    back(main);

    View disclaimer = open(main, R.string.settings_disclaimer, R.id.Disclaimer);
    TextView text = disclaimer.findViewById(R.id.disclaimerText);
    await(() -> text.getText().toString().startsWith("Aan de informatie"));
    // Once the text is shown, the placeholder is gone.
    assertEquals(View.GONE, disclaimer.findViewById(R.id.disclaimerPlaceholder).getVisibility());
    // The same pull check runs on the disclaimer's own refresh layout and view model.
    assertTrue(pull(shown(main), R.id.swipeRefresh, com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer.DisclaimerViewModel.class)
        .loading.getValue());
  }
}
