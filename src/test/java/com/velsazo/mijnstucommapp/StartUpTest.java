package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity;
import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.ServedConfig;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
  private static final String LOGIN = "com.velsazo.mijnstucommapp.ui.screens.login.LoginActivity";

  /**
   * Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so each started
   * activity can be read once; with nothing started this throws on the null intent.
   */
  private static String startedClass(SplashScreenActivity splash) {
    return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
  }

  /**
   * requireView throws while the overlay has no view yet, so callers pass only an overlay that is
   * already shown.
   */
  private static String overlayText(FullscreenOverlayFragment overlay) {
    return ((TextView) overlay.requireView().findViewById(R.id.overlay_text)).getText().toString();
  }

  @Test
  public void firstStartFetchesTheConfigAndOpensLogin() {
    StandIn.fresh();
    SplashScreenActivity splash = AppStart.launch().get();
    // The login module exists only in the config fetched during this launch, so reading its
    // loginType shows the fetch completed before login was opened.
    assertEquals("LDAP", ConfigHandler.getInstance().getModule("login").value("loginType"));
    assertEquals(LOGIN, startedClass(splash));
  }

  @Test
  public void aStoredSessionOpensMain() {
    StandIn.fresh();
    // Storing a session before the launch is what makes start-up skip login.
    AppStart.logIn("student1", "geheim1");
    assertEquals("com.velsazo.mijnstucommapp.ui.MainActivity", startedClass(AppStart.launch().get()));
  }

  @Test
  public void anObsoleteAndroidVersionStopsAtItsOverlay() {
    // The served config is changed on the server returned by fresh() and before launch, so the
    // splash checks these values at start-up.
    ServedConfig.serveAs(StandIn.fresh(), "1", "3");
    SplashScreenActivity splash = AppStart.launch().get();
    assertEquals(splash.getString(R.string.overlay_obsolete_text), overlayText(AppStart.overlay(splash)));
    // Without a button the overlay can't be dismissed, and with no started activity start-up goes
    // no further.
    assertNull(splash.findViewById(R.id.overlay_button));
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void aDeprecatedVersionWarnsOnceThenContinues() {
    ServedConfig.serveAs(StandIn.fresh(), "1", "4");
    SplashScreenActivity splash = AppStart.launch().get();
    FullscreenOverlayFragment overlay = AppStart.overlay(splash);
    assertEquals(splash.getString(R.string.overlay_deprecated_text), overlayText(overlay));
    overlay.requireView().findViewById(R.id.overlay_button).performClick();
    // Continuing after the click is asynchronous; peek waits without taking the intent, so
    // startedClass can still read it.
    AppStart.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
    assertEquals(LOGIN, startedClass(splash));

    // A second launch without fresh() keeps what the first stored, so the warning shown once is
    // not shown again.
    SplashScreenActivity again = AppStart.launch().get();
    assertNull(AppStart.overlay(again));
    assertEquals(LOGIN, startedClass(again));
  }

  @Test
  public void withoutTheBackendTheStartShowsNoInternet() {
    StandInServer server = StandIn.fresh();
    // Stopping the server before launch makes the config fetch fail.
    server.stop();
    SplashScreenActivity splash = AppStart.launch().get();
    assertEquals(splash.getString(R.string.no_internet_available), overlayText(AppStart.overlay(splash)));
    assertFalse(shadowOf(splash).getNextStartedActivity() != null);
  }
}
