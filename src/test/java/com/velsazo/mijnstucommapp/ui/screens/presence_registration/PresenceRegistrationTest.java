/*
 * Drives the presence registration screen from a logged-in Main activity under Robolectric. A
 * shared helper walks the Bluetooth and location-permission states. Each test then moves a
 * simulated beacon in and out of range and checks the state texts and the registration kept in
 * shared preferences. The field main is set by that helper and read by screen() and closeMain, so
 * the helper must run before any screen lookup. The timetable test also pins the JDK and Joda
 * default zones and the Joda clock, and restores all three in its finally block.
 */
package com.velsazo.mijnstucommapp.ui.screens.presence_registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.navigation.Navigation;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.TimeZone;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import presence.BeaconScanner;
import stubs.ServedConfig;
import stubs.StandInServer;

/** Presence registration from Main: Bluetooth, permission, register in the beacon's room, leave early, come back, deregister. */
@RunWith(RobolectricTestRunner.class)
public class PresenceRegistrationTest {
  /**
   * Beacon id passed to every BeaconScanner call; only the two trailing numbers change between
   * cases, and 1 with 12 makes the screen show room B1.12.
   */
  private static final String BEACON = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
  /**
   * Set only by openWithBluetoothAndLocation; it stays null when a test fails before that, which
   * is why closeMain checks it first.
   */
  private MainActivity main;

  /** Closes the screen within this test, while its receivers are still registered. */
  @After
  public void closeMain() {
    if (main != null) {
      Navigation.findNavController(main, R.id.nav_host_fragment).popBackStack();
      // Idling runs the queued pop transaction now; without it the fragment's teardown would wait
      // on the paused main looper past the end of the test.
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private PresenceRegistrationFragment screen() {
    // Idles first so pending navigation and fragment transactions have run; otherwise the primary
    // navigation fragment could still be the previous destination.
    shadowOf(Looper.getMainLooper()).idle();
    // The cast assumes the current destination is PresenceRegistration; on any other screen it
    // throws ClassCastException.
    return (PresenceRegistrationFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private String text(int id) {
    // Re-reads the view on each call, so it can be polled inside AppStart.await as the state
    // changes.
    return ((TextView) screen().requireView().findViewById(id)).getText().toString();
  }

  private void awaitDetail(int stringId) {
    // Resolves the string resource once, then polls until the stateDetail text equals it exactly.
    String wanted = RuntimeEnvironment.getApplication().getString(stringId);
    AppStart.await(() -> text(R.id.stateDetail).equals(wanted));
  }

  /** Opens presence registration from Main after a login, switches Bluetooth on and grants the location permission. */
  private void openWithBluetoothAndLocation(String user, String password) {
    // Drops beacons left in range by an earlier test, so the screen starts with none seen.
    BeaconScanner.clear();
    AppStart.logIn(user, password);
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.PresenceRegistration);

    // Bluetooth is off at first, so the first state asks to switch it on; after the action click
    // the next state asks for the location permission.
    awaitDetail(R.string.presence_registration_enable_bluetooth_title);
    screen().requireView().findViewById(R.id.stateAction).performClick();
    awaitDetail(R.string.presence_registration_enable_location_permission_title);

    // The user grants the permission that the screen asked for.
    screen().requireView().findViewById(R.id.stateAction).performClick();
    // Confirms the click asked for fine location before the grant is simulated.
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    // Robolectric shows no permission dialog, so the grant is recorded on the shadow application
    // and the result callback is called by hand, with request code 123.
    screen().onRequestPermissionsResult(123, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
    // The providers-changed broadcast reaches receivers registered for location changes, so they
    // re-check the state.
    main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    screen().onResume(); // back from the permission dialog
    // With no beacon in range yet, the wait expects the wrong-room title.
    awaitDetail(R.string.presence_registration_wrong_room_title);
  }

  @Test
  public void walksFromBluetoothToRegisteredAndBack() {
    // StandIn.fresh() gives this test its own server state before the login.
    StandIn.fresh();
    openWithBluetoothAndLocation("student1", "geheim1");

    // In range with 1 and 12, the screen shows room B1.12 and the Aanmelden action.
    BeaconScanner.inRange(BEACON, 1, 12);
    awaitDetail(R.string.presence_registration_register_description);
    assertEquals("B1.12", text(R.id.stateMessage));
    assertEquals("Aanmelden", text(R.id.stateAction));
    screen().requireView().findViewById(R.id.stateAction).performClick();
    AppStart.await(() -> text(R.id.stateAction).equals("Afmelden"));
    String registration = SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent();
    assertTrue(registration.startsWith("presence-"));

    // Out of the room: the countdown of the allowed away time (600 s) runs.
    BeaconScanner.outOfRange(BEACON, 1, 12);
    // Only the start of the countdown text is matched, since the seconds part changes while the
    // test polls; 600 s of away time shows as 9 minutes once any time has passed.
    AppStart.await(() -> text(R.id.stateDetail).startsWith("Je bent te vroeg vertrokken. Kom binnen 9 minutes"));

    BeaconScanner.inRange(BEACON, 1, 12);
    // Returning within the away time keeps the registration, so the action is still Afmelden
    // without a new register click.
    AppStart.await(() -> text(R.id.stateAction).equals("Afmelden"));
    // Afmelden deregisters; the screen goes back to the register description and the stored event
    // becomes empty.
    screen().requireView().findViewById(R.id.stateAction).performClick();
    awaitDetail(R.string.presence_registration_register_description);
    assertEquals("", SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent());
    BeaconScanner.clear();
  }

  /**
   * The manager is a process-wide singleton made once, with the config handler of the Application
   * then running; here each test has an Application of its own, so it is pointed at this one's.
   */
  private static void readsThisTestsConfig(PresenceRegistrationManager manager) {
    try {
      // The field is private, so reflection is used; a renamed field makes this throw
      // NoSuchFieldException, rethrown as IllegalStateException.
      java.lang.reflect.Field config = PresenceRegistrationManager.class.getDeclaredField("configProvider");
      config.setAccessible(true);
      config.set(manager, new com.velsazo.mijnstucommapp.data.config.ConfigProviderPresenceRegistration());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** With the timetable mode on, the lesson under way (demo's Tuesday 10:00 lesson in A0.01) is registered by its room's beacon. */
  @Test
  public void theTimetableModeRegistersForTheLessonInItsRoom() {
    // JDK and Joda each keep their own default zone, so both are saved here, both set below and
    // both restored in finally.
    TimeZone zone = TimeZone.getDefault();
    DateTimeZone jodaZone = DateTimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
    DateTimeZone.setDefault(DateTimeZone.forID("Europe/Amsterdam"));
    try {
      StandInServer server = StandIn.fresh();
      // Switches the served config for key "1" from room mode to timetable mode by replacing the
      // use_timetable flag in its JSON text.
      ServedConfig.serve(server, "1", ServedConfig.served(server, "1").replace("\"use_timetable\": false", "\"use_timetable\": true"));
      // nextOrSame keeps today when it is a Tuesday, else moves to the coming one; from a
      // Wednesday that is six days ahead.
      LocalDate tuesday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY));
      // Pins Joda's clock at 10:05 on that Tuesday, five minutes into the 10:00 lesson, so the
      // lesson counts as under way.
      DateTimeUtils.setCurrentMillisFixed(tuesday.atTime(10, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
      // Runs before the screen opens so the manager reads the timetable config when presence
      // registration starts.
      readsThisTestsConfig(PresenceRegistrationManager.getInstance());
      openWithBluetoothAndLocation("demo", "demo123");

      BeaconScanner.inRange(BEACON, 1, 12); // the room mode's beacon is not this lesson's room
      // Idling instead of awaiting checks the state right after the scan, because the wrong-room
      // title is already shown and an await would pass at once.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(RuntimeEnvironment.getApplication().getString(R.string.presence_registration_wrong_room_title), text(R.id.stateDetail));
      // With 1 and 1 the beacon matches the lesson's room, and the detail shows the lesson name
      // rather than a fixed text.
      BeaconScanner.inRange(BEACON, 1, 1);
      AppStart.await(() -> text(R.id.stateDetail).equals("Kennismaking"));
      assertEquals("Aanmelden", text(R.id.stateAction));
      screen().requireView().findViewById(R.id.stateAction).performClick();
      AppStart.await(() -> SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent().startsWith("presence-"));
      // Expected end text is the pinned Tuesday's date joined with T11:30+01:00, passed into the
      // class-end string.
      String end = main.getString(R.string.presence_registration_class_end, tuesday + "T11:30+01:00");
      AppStart.await(() -> text(R.id.stateMessage).equals(end));
    } finally {
      // Runs even when an assertion fails, so later tests in the same JVM see no beacon, the
      // system clock and the original zones.
      BeaconScanner.clear();
      DateTimeUtils.setCurrentMillisSystem();
      TimeZone.setDefault(zone);
      DateTimeZone.setDefault(jodaZone);
    }
  }
}
