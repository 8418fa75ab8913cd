package com.velsazo.mijnstucommapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): starts the stand-in backend, launches
 * the launcher activity as a user would, lets it reach its first screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @Test
  public void start() {
    java.util.logging.LogManager.getLogManager().reset(); // the HTTP log; the screen is the output here
    StandIn.fresh();
    SplashScreenActivity splash = AppStart.launch().get();
    Activity screen = splash;
    Intent next = shadowOf(splash).getNextStartedActivity();
    if (next != null) {
      try {
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        screen = Robolectric.buildActivity(type, next).setup().get();
        AppStart.await(() -> true);
      } catch (ClassNotFoundException e) {
        System.out.println("The start opens " + next.getComponent().getClassName() + ", which is not in the build yet.");
        return;
      }
    }
    System.out.println("=== First screen: " + screen.getClass().getSimpleName() + " ===");
    print(screen.getWindow().getDecorView(), "");
  }

  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
    }
  }
}
