/*
 * Checks the study-progress screens as a logged-in user, and the pie chart's angle when the target
 * is met. The first test walks from the overview card to the detail with its component picker,
 * then back to the overview, where the programme dropdown scrolls the card list. The second test
 * builds the chart view on its own, without any screen.
 */
package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressPieChart;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Study progress of the logged-in student: programme cards with disclaimer, then a programme's components (job 19). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StudyProgressTest {
  @Test
  public void theOverviewShowsTheProgrammesAndTheDetailTheCoursesOfAComponent() {
    StudyScreens.open("student1", "geheim1", R.id.StudyProgress);
    // The percentage text is the first sign that the overview card has loaded.
    View overview = StudyScreens.awaitShown("75,0%");
    assertTrue(StudyScreens.texts(overview).containsAll(List.of("Software Developer", "Niveau 4", "45,0 / 60,0", "7,20",
        "Je officiële studievoortgang vind je in het studentvolgsysteem.")));

    // The detail button opens the programme's components screen.
    overview.findViewById(R.id.btnProgrammeDetail).performClick();
    AppStart.await(() -> StudyScreens.nav().getCurrentDestination().getId() == R.id.StudyProgressDetail);
    View detail = StudyScreens.awaitShown("Rekenen 2F");
    assertTrue(StudyScreens.texts(detail).containsAll(List.of("Generiek", "Nederlands 1", "7,5", "4,8")));
    // Tapping the component title opens a picker dialog, and choosing another component swaps the
    // course list below it.
    detail.findViewById(R.id.tvComponentTitle).performClick();
    StudyScreens.clickInDialog("Beroepsspecifiek");
    StudyScreens.awaitShown("Programmeren");
    assertTrue(StudyScreens.texts(StudyScreens.screen()).contains("80%"));

    // Popping the back stack returns to the overview, whose view is then read again from the
    // screen.
    StudyScreens.nav().popBackStack();
    View back = StudyScreens.awaitShown("75,0%");
    back.findViewById(R.id.tvStudyProgressDropdown).performClick();
    StudyScreens.clickInDialog("Keuzedeel Ondernemen");
    LinearLayoutManager cards = (LinearLayoutManager) ((RecyclerView) back.findViewById(R.id.rvStudyProgressOverview)).getLayoutManager();
    // Choosing the second programme scrolls the cards until the card at position 1 is fully
    // visible, so the test waits for the scroll to finish.
    AppStart.await(() -> cards.findFirstCompletelyVisibleItemPosition() == 1);
    assertTrue(StudyScreens.texts(cards.findViewByPosition(1)).contains("100,0%"));
  }

  @Test
  public void aReachedTargetFillsThePercentageRingWithTheAchievedSlice() {
    StudyProgressPieChart pie = new StudyProgressPieChart(RuntimeEnvironment.getApplication(), null);
    // When achieved equals target, the first slice must span the full 360 degrees, within 0.01.
    pie.setProgressPercentage(8f, 8f);
    assertEquals(360f, pie.getDrawAngles()[0], 0.01f);
  }
}
