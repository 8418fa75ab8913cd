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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import presence.BeaconScanner;

/** Presence registration from Main: Bluetooth, permission, register in the beacon's room, leave early, come back, deregister. */
@RunWith(RobolectricTestRunner.class)
public class PresenceRegistrationTest {
  private static final String BEACON = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
  private MainActivity main;

  /** Closes the screen within this test, while its receivers are still registered. */
  @After
  public void closeMain() {
    if (main != null) {
      Navigation.findNavController(main, R.id.nav_host_fragment).popBackStack();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private PresenceRegistrationFragment screen() {
    shadowOf(Looper.getMainLooper()).idle();
    return (PresenceRegistrationFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private String text(int id) {
    return ((TextView) screen().requireView().findViewById(id)).getText().toString();
  }

  private void awaitDetail(int stringId) {
    String wanted = RuntimeEnvironment.getApplication().getString(stringId);
    AppStart.await(() -> text(R.id.stateDetail).equals(wanted));
  }

  @Test
  public void walksFromBluetoothToRegisteredAndBack() {
    BeaconScanner.clear();
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.PresenceRegistration);

    awaitDetail(R.string.presence_registration_enable_bluetooth_title);
    screen().requireView().findViewById(R.id.stateAction).performClick();
    awaitDetail(R.string.presence_registration_enable_location_permission_title);

    // The user grants the permission that the screen asked for.
    screen().requireView().findViewById(R.id.stateAction).performClick();
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    screen().onRequestPermissionsResult(123, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
    main.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
    awaitDetail(R.string.presence_registration_wrong_room_title);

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
    AppStart.await(() -> text(R.id.stateDetail).startsWith("Je bent te vroeg vertrokken. Kom binnen 9 minutes"));

    BeaconScanner.inRange(BEACON, 1, 12);
    AppStart.await(() -> text(R.id.stateAction).equals("Afmelden"));
    screen().requireView().findViewById(R.id.stateAction).performClick();
    awaitDetail(R.string.presence_registration_register_description);
    assertEquals("", SharedPreferencesLocalStorage.getInstance().getRegisteredPresenceRegistrationEvent());
    BeaconScanner.clear();
  }
}
