/*
 * Checks exam registration for the logged-in student: exams listed by period in the first tab,
 * registering and deregistering one exam, and a failing registration for a closed one. The exams
 * land in the second tab when registered and leave it when deregistered, which is how the tests
 * confirm each change. Every action waits for the progress bar to leave before the next, because
 * loads run asynchronously and overlapping ones would mix results. outcome presses the detail's
 * button, checks its label and returns the fullscreen overlay showing the message, and ok closes a
 * success overlay back to the list. The tall screen qualifier keeps the list rows laid out so they
 * can be found by their text.
 */
package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Exams of the logged-in student by period; registering, deregistering, and a closed registration (job 21). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ExamRegistrationTest {
  @Test
  public void registeringAndDeregisteringChangeTheExamsStatusAndAClosedOneFails() {
    StudyScreens.open("student1", "geheim1", R.id.ExamRegistration);
    // The first tab shows period headers and their exams, but not the exam that is only in the
    // other tab.
    List<String> all = StudyScreens.texts(StudyScreens.awaitShown("Burgerschap"));
    assertTrue(all.toString(), all.containsAll(List.of("Periode 1", "Nederlands 1", "Engels B1", "Wiskunde", "Periode 2")));
    assertFalse(all.contains("Rekenen 2F"));
    // Reloads keep the chosen tab: a finished load flips none.
    for (int pull = 0; pull < 2; pull++) {
      awaitLoaded();
      // Each pull starts a reload; settle lets the refresh begin before the wait for it to end.
      MainScreens.pullToRefresh(StudyScreens.screen().findViewById(R.id.swipeRefresh));
      AppStart.settle();
      awaitLoaded();
      assertTrue(StudyScreens.texts(StudyScreens.screen()).contains("Burgerschap"));
      assertFalse(StudyScreens.texts(StudyScreens.screen()).contains("Rekenen 2F"));
    }

    open("Nederlands 1");
    assertTrue(StudyScreens.texts(StudyScreens.screen()).containsAll(List.of("Open", "NED-101", "Lokaal A1.05", "Neem je studentenpas mee.")));
    // Registering shows a success overlay, and ok returns to the list.
    ok(outcome(R.string.exam_register, "Je bent ingeschreven voor de toets."));
    tab(1);
    // The second tab lists registered exams, so the newly registered one must appear there.
    StudyScreens.awaitShown("Rekenen 2F");
    assertTrue(StudyScreens.texts(StudyScreens.screen()).contains("Nederlands 1"));

    open("Nederlands 1");
    ok(outcome(R.string.exam_deregister, "Je bent uitgeschreven voor de toets."));
    tab(1);
    StudyScreens.awaitShown("Rekenen 2F");
    // After deregistering, the exam disappears from that tab once it reloads.
    AppStart.await(() -> !StudyScreens.texts(StudyScreens.screen()).contains("Nederlands 1"));

    tab(0);
    StudyScreens.awaitShown("Engels B1");
    open("Engels B1");
    // Registering for this exam fails, and its overlay offers a retry.
    Dialog failed = outcome(R.string.exam_register, "Inschrijven voor de toets is mislukt.");
    assertTrue(StudyScreens.texts(failed.getWindow().getDecorView()).contains("Opnieuw proberen"));
  }

  /** Selects the tab (through the other one, so that it loads even when selected), one load at a time. */
  private static void tab(int position) {
    TabLayout tabs = StudyScreens.screen().findViewById(R.id.tabs);
    awaitLoaded();
    // 1 - position is the other of the two tabs; tab(1), for example, selects tab 0 and then tab
    // 1, so a tab already selected still loads.
    tabs.getTabAt(1 - position).select();
    awaitLoaded();
    tabs.getTabAt(position).select();
    awaitLoaded();
  }

  private static void awaitLoaded() {
    // The progress bar is visible only while a load runs, and any other visibility counts as
    // loaded.
    AppStart.await(() -> StudyScreens.screen().findViewById(R.id.pbExamRegistration).getVisibility() != View.VISIBLE);
  }

  private static void open(String course) {
    StudyScreens.rowWith(course).performClick();
    // The row opens the detail; waiting for its title ensures its data has arrived.
    AppStart.await(() -> StudyScreens.nav().getCurrentDestination().getId() == R.id.ExamRegistrationDetail);
    StudyScreens.awaitShown(course);
  }

  /** Presses the detail's button, which must read as given, and returns the overlay that shows the message. */
  private static Dialog outcome(int button, String message) {
    View detail = StudyScreens.screen();
    // The label decides the action: register for an open exam, deregister for one already
    // registered.
    assertEquals(detail.getContext().getString(button), StudyScreens.texts(detail.findViewById(R.id.btnExamRegistration)).get(0));
    detail.findViewById(R.id.btnExamRegistration).performClick();
    AppStart.await(() -> StudyScreens.nav().getCurrentDestination().getId() == R.id.FullscreenOverlay);
    // The overlay is a dialog, so its text is read from the latest dialog's window.
    Dialog overlay = ShadowDialog.getLatestDialog();
    AppStart.await(() -> StudyScreens.texts(overlay.getWindow().getDecorView()).contains(message));
    return overlay;
  }

  /** Closes a success overlay with its button, back to the list. */
  private static void ok(Dialog overlay) {
    overlay.getWindow().getDecorView().findViewById(R.id.overlay_button).performClick();
    // Closing the overlay must bring back the exam list.
    AppStart.await(() -> StudyScreens.nav().getCurrentDestination().getId() == R.id.ExamRegistration);
  }
}
