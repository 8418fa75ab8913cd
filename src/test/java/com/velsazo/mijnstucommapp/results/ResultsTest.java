/*
 * Drives the results screens in Main as a logged-in user, through the StudyScreens helpers. The
 * first test covers the list grouped by month and split into two tabs, the search filter, a mark's
 * colour, and the detail screen reached by tapping a row. The second logs in as a user without
 * results and checks that the empty-state text appears instead of the load-failure text. Each test
 * begins with StudyScreens.open, which resets the backend, logs in and navigates to the results
 * destination.
 */
package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The results list of the logged-in student and a result's detail, from Main (job 18). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ResultsTest {
  @Test
  public void theListShowsTheResultsOfATypeByMonthAndOpensOneInDetail() {
    // Every later helper call reads the screen of the MainActivity that open stored.
    StudyScreens.open("student1", "geheim1", R.id.Results);
    // Waiting for a result that sits lower in the list shows that the list has loaded.
    View list = StudyScreens.awaitShown("Rekenen 2F");
    List<String> texts = StudyScreens.texts(list);
    // The first four texts are both tab titles, then the newest month header, then that month's
    // first result.
    assertEquals(List.of("Toetsen", "Opdrachten", "May 2024", "Nederlands 1"), texts.subList(0, 4));
    assertTrue(texts.containsAll(List.of("7,5", "April 2024", "4,8")));
    // A result that belongs to the second tab is absent while the first tab is selected.
    assertFalse(texts.contains("Projectverslag"));
    TextView insufficient = StudyScreens.rowWith("Rekenen 2F").findViewById(R.id.tvResultMark);
    // The mark of an insufficient result must be drawn in this colour.
    assertEquals(Color.parseColor("#D32F2F"), insufficient.getCurrentTextColor());

    ((EditText) list.findViewById(R.id.etResultsSearch)).setText("rek");
    // The filter may apply after setText returns, so the test waits for the non-matching row to go
    // instead of checking at once.
    AppStart.await(() -> !StudyScreens.texts(StudyScreens.screen()).contains("Nederlands 1"));
    assertTrue(StudyScreens.texts(StudyScreens.screen()).contains("Rekenen 2F"));
    ((EditText) list.findViewById(R.id.etResultsSearch)).setText("");

    ((TabLayout) list.findViewById(R.id.tlResults)).getTabAt(1).select();
    // Waiting for a second-tab row confirms the tab switch took effect before the absence check.
    StudyScreens.awaitShown("Projectverslag");
    assertFalse(StudyScreens.texts(StudyScreens.screen()).contains("Rekenen 2F"));
    ((TabLayout) list.findViewById(R.id.tlResults)).getTabAt(0).select();

    StudyScreens.awaitShown("Nederlands 1");
    StudyScreens.rowWith("Nederlands 1").performClick();
    // Waits until the nav controller reaches the detail destination before reading its view.
    AppStart.await(() -> StudyScreens.nav().getCurrentDestination().getId() == R.id.ResultDetail);
    View detail = StudyScreens.awaitShown("Anna de Vries");
    TextView mark = detail.findViewById(R.id.tvResultMark);
    assertEquals("7,5", mark.getText().toString());
    // A sufficient mark gets a different colour from the insufficient one checked in the list.
    assertEquals(Color.parseColor("#43A047"), mark.getCurrentTextColor());
    List<String> rows = StudyScreens.texts(detail);
    // Passing the collected texts as the message prints every row when an expected one is missing.
    assertTrue(rows.toString(), rows.containsAll(List.of("NED1", "NED-101", "Schrijfopdracht", "1,5", "3,0", "Ja")));
  }

  @Test
  public void aStudentWithoutResultsIsToldSoNotThatLoadingFailed() {
    StudyScreens.open("demo", "demo123", R.id.Results);
    View list = StudyScreens.awaitShown(StudyScreens.screen().getContext().getString(R.string.placeholder_results_no_latest_results_found));
    // The empty state must replace the failure text, not appear next to it.
    assertFalse(StudyScreens.texts(list).contains(list.getContext().getString(R.string.placeholder_results_unable_to_retrieve_data)));
  }
}
