/*
 * Tests the start-up lock end to end. The lock appears only when the app returns from the
 * background after the reset time, and a locked app opens at the lock screen. A passcode is
 * created from settings with a repeat check, and the lock can then be opened by biometrics. Time
 * is moved with Joda's millis offset, which the @After hook resets to the system clock, and each
 * test starts from StandIn.fresh(). The static helpers type a code and idle the looper, read the
 * error view, and name the next started activity; SettingsTest's navigation helpers are reused to
 * reach the passcode settings.
 */
package com.velsazo.mijnstucommapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;
import app.data.repository.LoginViewModel;
import app.login.LoginType;
import com.velsazo.mijnstucommapp.models.authentication.Login;
import app.util.PassCodeUtils;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_crud.PassCodeActivity;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_enter.PassCodeStartupActivity;
import com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity;
import java.time.Duration;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import resource.Resource;

/** The start-up lock: asked for when the app returns from the background past the reset time. */
@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {

  @Before
  public void standIn() {
    StandIn.fresh();
  }

  @After
  public void realTime() {
    // The millis offset is process-wide, so without this reset later tests would run with the
    // clock moved ahead.
    DateTimeUtils.setCurrentMillisSystem();
  }

  /** Types a code into the screen's input and lets the screen settle. */
  static void enter(Activity screen, String code) {
    ((EditText) screen.findViewById(R.id.passCodeInput)).setText(code);
    // The 250 ms idle lets delayed handling of the typed code run before the test checks its
    // outcome.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
  }

  static boolean errorShown(Activity screen) {
    return screen.findViewById(R.id.passCodeError).getVisibility() == View.VISIBLE;
  }

  static String started(Activity from) {
    // getNextStartedActivity gives null when nothing was started, so this helper is only called
    // where a start is expected.
    return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void theLockAsksForThePasscodeAfterTheResetTimeOnly() {
    // the theme the splash applies is already in force, so no screen is recreated under the counter
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    // AppStart.logIn's first start, with that screen closed afterwards: only the app's screen below counts
    ActivityController<SplashScreenActivity> first = AppStart.launch();
    // Saving the login, flagging the user as logged in and marking the app as used once together
    // make the next launch go straight to Main.
    LoginViewModel auth = new LoginViewModel();
    MutableLiveData<Resource<Login>> login = auth.loginWithCredentials("student1", "geheim1");
    // The LiveData is filled asynchronously, so the test waits until it holds a result before
    // reading its data.
    AppStart.await(() -> login.getValue() != null && login.getValue().hasResult());
    auth.saveLogin(login.getValue().data(), LoginType.LDAP);
    auth.setUserLoggedIn(true);
    auth.markAppUsedOnce();
    first.pause().stop().destroy();

    ActivityController<SplashScreenActivity> app = AppStart.launch();
    assertEquals(MainActivity.class.getName(), started(app.get()));
    // The passcode is set only after Main has started, so this launch is not itself locked.
    PassCodeUtils.setPassCode("1234");

    app.pause().stop();
    app.restart();
    // A stop and restart with no time passing must start nothing.
    assertNull(shadowOf(app.get()).getNextStartedActivity());

    app.stop();
    // Moves the clock 301 seconds ahead, past the reset time, before the app comes back.
    DateTimeUtils.setCurrentMillisOffset(301_000);
    app.restart();
    PassCodeStartupActivity lock = AppStart.next(app.get(), PassCodeStartupActivity.class);
    // A wrong code shows the error and keeps the lock open.
    enter(lock, "4321");
    assertTrue(errorShown(lock));
    assertFalse(lock.isFinishing());
    // The right code finishes the lock, starts Main and clears the lock requirement.
    enter(lock, "1234");
    assertTrue(lock.isFinishing());
    assertEquals(MainActivity.class.getName(), started(lock));
    assertFalse(PassCodeUtils.isLockRequired());
  }

  @Test
  public void aLockedAppStartsAtTheLock() {
    AppStart.logIn("student1", "geheim1");
    PassCodeUtils.setPassCode("1234");
    // lockApp and storeLeaveTime mark the app as left. With the clock moved ahead, a cold launch
    // then goes to the lock instead of Main.
    PassCodeUtils.lockApp();
    PassCodeUtils.storeLeaveTime();
    DateTimeUtils.setCurrentMillisOffset(301_000);
    assertEquals(PassCodeStartupActivity.class.getName(), started(AppStart.launch().get()));
  }

  @Test
  public void aPasscodeIsSetFromSettingsOnlyWhenTheRepeatMatches() {
    AppStart.logIn("student1", "geheim1");
    MainActivity main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    SettingsTest.openSettings(main);
    SettingsTest.open(main, R.string.settings_manage_pass_code, R.id.PasscodeSettings)
        .findViewById(R.id.passCodeSwitch).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    PassCodeActivity create = AppStart.next(main, PassCodeActivity.class);
    // The first entry is the new code and the second must repeat it. A mismatch shows the
    // not-matching text and stores nothing.
    enter(create, "1234");
    enter(create, "1243");
    assertTrue(errorShown(create));
    assertEquals(create.getString(R.string.pass_code_not_matching_highlight_description),
        ((TextView) create.findViewById(R.id.passCodeError)).getText().toString());
    assertFalse(PassCodeUtils.hasPassCode());
    // A matching pair stores the code, makes it valid and finishes the screen.
    enter(create, "1234");
    enter(create, "1234");
    assertTrue(PassCodeUtils.hasPassCode());
    assertTrue(PassCodeUtils.isPassCodeValid("1234"));
    assertTrue(create.isFinishing());

    // With a passcode set, the lock offers the device's biometric unlock, and a recognised finger opens the app.
    BiometricManager biometrics = main.getSystemService(BiometricManager.class);
    ((ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(biometrics)).setCanAuthenticate(true);
    PassCodeUtils.lockApp();
    PassCodeUtils.storeLeaveTime();
    DateTimeUtils.setCurrentMillisOffset(301_000);
    PassCodeStartupActivity lock = AppStart.next(AppStart.launch().get(), PassCodeStartupActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    // Completes the current prompt as a recognised finger, and the idle that follows lets the
    // success callback finish the lock.
    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(lock.isFinishing());
  }
}
