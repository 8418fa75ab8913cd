package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import app.data.repository.LoginViewModel;
import app.network.HttpClientHolder;
import app.login.LoginType;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity;
import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayFragment;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import resource.Resource;

/**
 * Starts the app as its launcher does: {@link #launch()} creates the launcher activity (the
 * Application has already run, as on a device) and waits until the start leaves the splash, which
 * fetches the config from the stand-in (start it first with {@link StandIn#fresh()}).
 * {@link #next(Activity, Class)} builds the activity that an activity started.
 * {@link #logIn(String, String)} starts once and leaves the storage as a completed credentials login
 * does, through the app's own auth repository.
 */
public final class AppStart {
  private AppStart() {}

  /** Runs the main looper (where network answers arrive) until the condition holds; fails after 10 s. */
  public static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      assertTrue("timed out", System.currentTimeMillis() < end);
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /** The launcher activity, set up; waits until it has started the next activity or shown an overlay. */
  public static ActivityController<SplashScreenActivity> launch() {
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
    await(() -> shadowOf(splash.get()).peekNextStartedActivity() != null || overlay(splash.get()) != null);
    return splash;
  }

  /** The fullscreen overlay that the activity's navigation shows, or null. */
  public static FullscreenOverlayFragment overlay(androidx.fragment.app.FragmentActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getFragments()) {
      if (f instanceof FullscreenOverlayFragment) return (FullscreenOverlayFragment) f;
    }
    return null;
  }

  /**
   * The activity that {@code from} started last, created, started and resumed. Main is given the
   * moment a user waits before a first tap: its start's requests and what their answers open come
   * first (a navigation that an answer posts after the tap would open on top of the tapped screen).
   */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("no activity started", intent);
    assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    if (activity instanceof MainActivity) settle();
    return activity;
  }

  /** Runs the main looper until no request of the app has been running for a few turns. */
  public static void settle() {
    okhttp3.Dispatcher requests = HttpClientHolder.Companion.getInstance().client().dispatcher();
    int[] quiet = {0};
    await(() -> (quiet[0] = requests.runningCallsCount() + requests.queuedCallsCount() == 0 ? quiet[0] + 1 : 0) >= 5);
  }

  /**
   * A first start (which stores the config), then a login at the stand-in with user name and
   * password, the session stored as the login screen does. The next {@link #launch()} opens Main.
   */
  public static void logIn(String username, String password) {
    launch();
    LoginViewModel auth = new LoginViewModel();
    MutableLiveData<Resource<Login>> result = auth.loginWithCredentials(username, password);
    await(() -> result.getValue() != null && result.getValue().hasResult());
    assertTrue("login failed", result.getValue().isSuccess());
    auth.saveLogin(result.getValue().data(), LoginType.LDAP);
    auth.setUserLoggedIn(true);
    auth.markAppUsedOnce();
  }
}
