package com.velsazo.mijnstucommapp.results;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Opens a screen of this area in Main after a login at a fresh stand-in, and reads what it shows. */
final class StudyScreens {
  private static MainActivity main;

  private StudyScreens() {}

  static void open(String user, String password, int destination) {
    StandIn.fresh();
    AppStart.logIn(user, password);
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    nav().navigate(destination, new android.os.Bundle());
    shadowOf(Looper.getMainLooper()).idle();
  }

  static NavController nav() {
    return Navigation.findNavController(main, R.id.nav_host_fragment);
  }

  /** The view of the screen Main shows now. */
  static View screen() {
    shadowOf(Looper.getMainLooper()).idle();
    Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getPrimaryNavigationFragment();
    return shown.requireView();
  }

  /** Waits until the screen shows the text. */
  static View awaitShown(String text) {
    try {
      AppStart.await(() -> texts(screen()).contains(text));
    } catch (AssertionError e) {
      throw new AssertionError("no " + text + " in " + texts(screen()), e);
    }
    return screen();
  }

  /** The row (a clickable view) of the screen that shows the text. */
  static View rowWith(String text) {
    for (View v : screen().getTouchables()) if (texts(v).contains(text)) return v;
    throw new AssertionError("no row with " + text + " in " + texts(screen()));
  }

  /** Clicks the row of the latest dialog that shows the text. */
  static void clickInDialog(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    AppStart.await(dialog::isShowing);
    for (View v : dialog.getWindow().getDecorView().getTouchables()) {
      if (texts(v).contains(text)) {
        v.performClick();
        return;
      }
    }
    throw new AssertionError("no " + text + " in " + texts(dialog.getWindow().getDecorView()));
  }

  /** The texts of all visible text views under the view, in layout order. */
  static List<String> texts(View view) {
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
