package com.velsazo.mijnstucommapp.settings;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.base.NavigationViewModel;
import app.data.repository.PreferenceStore;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer.DisclaimerFragment;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsFragment;
import com.velsazo.mijnstucommapp.ui.screens.settings.notifications.NotificationSettingsViewModel;
import com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyFragment;
import com.velsazo.mijnstucommapp.ui.screens.settings.privacy.PrivacyViewModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, notification settings, privacy and disclaimer, each shown after a login and the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  @Before
  public void startAndLogIn() {
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
    AppStart.launch();
  }

  /** The theme choice is process-wide: back to the light one the start applies. */
  @After
  public void lightTheme() {
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
  }

  static <F extends Fragment> F show(F fragment) {
    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    return fragment;
  }

  /** Every shown view below root with the given id. */
  static List<View> all(View root, int id) {
    List<View> found = new ArrayList<>();
    if (root.getVisibility() != View.VISIBLE) return found;
    if (root.getId() == id) found.add(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
    }
    return found;
  }

  static View rowTitled(View root, String title) {
    for (View v : all(root, R.id.itemTitle)) {
      if (((TextView) v).getText().toString().equals(title)) return (View) v.getParent();
    }
    throw new AssertionError("no row " + title);
  }

  /** Where the fragment's view model last asked to go. */
  static int navigatedTo(Fragment fragment, Class<? extends NavigationViewModel> type) {
    shadowOf(Looper.getMainLooper()).idle();
    Bundle event = new ViewModelProvider(fragment).get(type).screenBundleEvents.getValue();
    return event == null ? 0 : event.getInt("navigation_screen");
  }

  @Test
  public void settingsListTheConfiguredSectionsAndActOnClicks() {
    SettingsFragment settings = show(new SettingsFragment());
    View root = settings.requireView();
    RecyclerView sections = root.findViewById(R.id.settingsList);
    assertEquals(4, sections.getAdapter().getItemCount());
    assertEquals(11, all(root, R.id.itemRow).size());

    rowTitled(root, "Meldingen beheren").performClick();
    assertEquals(R.id.action_Settings_to_NotificationSettings, navigatedTo(settings, SettingsViewModel.class));
    rowTitled(root, "Pincode beheren").performClick();
    assertEquals(R.id.action_Settings_to_PasscodeSettings, navigatedTo(settings, SettingsViewModel.class));
    rowTitled(root, "Afbeeldingen alleen via wifi downloaden").performClick();
    assertTrue(PreferenceStore.getBoolean("news_download_images"));

    rowTitled(root, "Donkere modus").performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    View dark = all(dialog.getWindow().getDecorView(), R.id.themeTitle).get(1);
    assertEquals("Donker", ((TextView) dark).getText().toString());
    ((View) dark.getParent()).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("dark_theme", PreferenceStore.getString("dark_mode_theme_type"));
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    assertFalse(dialog.isShowing());
  }

  static View switchOf(View root, String title) {
    for (View v : all(root, R.id.settingTitle)) {
      if (((TextView) v).getText().toString().equals(title)) return ((View) v.getParent()).findViewById(R.id.settingSwitch);
    }
    throw new AssertionError("no setting " + title);
  }

  @Test
  public void aNotificationToggleIsKeptByTheBackend() {
    NotificationSettingsFragment first = show(new NotificationSettingsFragment());
    await(() -> all(first.requireView(), R.id.settingTitle).size() == 5);
    SwitchCompat absence = (SwitchCompat) switchOf(first.requireView(), "Absentie");
    assertFalse(absence.isChecked());
    absence.performClick();
    await(() -> !Boolean.TRUE.equals(new ViewModelProvider(first).get(NotificationSettingsViewModel.class).loading.getValue()));

    NotificationSettingsFragment reloaded = show(new NotificationSettingsFragment());
    await(() -> all(reloaded.requireView(), R.id.settingTitle).size() == 5);
    assertTrue(((SwitchCompat) switchOf(reloaded.requireView(), "Absentie")).isChecked());
  }

  @Test
  public void aToggleTheBackendRefusesSaysSo() {
    NotificationSettingsFragment page = show(new NotificationSettingsFragment());
    await(() -> all(page.requireView(), R.id.settingTitle).size() == 5);
    StandIn.fresh(); // a new backend knows no session: 401
    NotificationSettingsViewModel vm = new ViewModelProvider(page).get(NotificationSettingsViewModel.class);
    switchOf(page.requireView(), "Nieuws").performClick();
    await(() -> vm.tabSelection.getValue() != null);
    assertEquals(R.string.settings_notification_change_error, (int) vm.tabSelection.getValue());
  }

  @Test
  public void privacyAndDisclaimerShowTheCmsText() {
    PrivacyFragment privacy = show(new PrivacyFragment());
    TextView statement = privacy.requireView().findViewById(R.id.privacyStatement);
    await(() -> statement.getText().toString().startsWith("Wij gaan zorgvuldig"));
    new ViewModelProvider(privacy).get(PrivacyViewModel.class).clearError();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(((SwipeRefreshLayout) privacy.requireView().findViewById(R.id.refreshLayout)).isRefreshing());

    DisclaimerFragment disclaimer = show(new DisclaimerFragment());
    TextView text = disclaimer.requireView().findViewById(R.id.disclaimerText);
    await(() -> text.getText().toString().startsWith("Aan de informatie"));
    assertEquals(View.GONE, disclaimer.requireView().findViewById(R.id.disclaimerPlaceholder).getVisibility());
  }
}
