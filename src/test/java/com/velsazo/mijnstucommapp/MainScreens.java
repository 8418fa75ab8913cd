package com.velsazo.mijnstucommapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** Main (or another activity with a nav host) after a login at a fresh stand-in, and what its screen shows. */
public final class MainScreens {
  private MainScreens() {}

  /** In the school's time zone (another one makes Main ask about it first). */
  public static MainActivity logInToMain(String user, String password) {
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Amsterdam"));
    StandIn.fresh();
    AppStart.logIn(user, password);
    MainActivity main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  public static NavController nav(FragmentActivity activity) {
    return Navigation.findNavController(activity, R.id.nav_host_fragment);
  }

  /** Waits until the activity shows the destination, and gives its view. */
  public static View awaitAt(FragmentActivity activity, int destination) {
    try {
      AppStart.await(() -> nav(activity).getCurrentDestination().getId() == destination && shown(activity).getView() != null);
    } catch (AssertionError e) {
      throw new AssertionError("at " + nav(activity).getCurrentDestination() + ", shown " + shown(activity), e);
    }
    return shown(activity).requireView();
  }

  public static Fragment shown(FragmentActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Waits until the view shows the text (in a visible text view). */
  public static void awaitShown(View view, String text) {
    try {
      AppStart.await(() -> shows(view, text));
    } catch (AssertionError e) {
      throw new AssertionError("no " + text + " in " + texts(view), e);
    }
  }

  /** The clickable view under the view that shows the text, innermost. */
  public static View rowWith(View view, String text) {
    List<View> touchables = view.getTouchables();
    for (int i = touchables.size() - 1; i >= 0; i--) if (shows(touchables.get(i), text)) return touchables.get(i);
    throw new AssertionError("no row with " + text + " in " + texts(view));
  }

  /** Lays the view out at a phone's width and the given height. */
  public static void layOut(View view, int height) {
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, height);
  }

  /** A pull to refresh, as the user's swipe ends. */
  public static void pullToRefresh(SwipeRefreshLayout layout) {
    ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
  }

  /** Whether a visible text view under the view holds the text. */
  public static boolean shows(View view, String text) {
    for (String t : texts(view)) if (t.contains(text)) return true;
    return false;
  }

  /** The texts of all visible text views under the view, in layout order. */
  public static List<String> texts(View view) {
    List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString().trim());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }
}
