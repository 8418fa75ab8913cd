package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.data.repository.BaseViewModel;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressPieChart;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Study progress of the logged-in student: programme cards with disclaimer, then a programme's components (job 19). */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressTest {
  @Before
  public void loggedIn() {
    BaseViewModel.clearCache();
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
  }

  @Test
  public void theOverviewShowsTheProgrammesAndTheDetailTheCoursesOfAComponent() {
    StudyProgressOverviewFragment overview = new StudyProgressOverviewFragment();
    FragmentActivity activity = StudyScreens.show(overview, new Bundle());
    View root = activity.findViewById(android.R.id.content);
    AppStart.await(() -> StudyScreens.texts(root).contains("75,0%"));
    List<String> texts = StudyScreens.texts(root);
    assertTrue(texts.toString(), texts.containsAll(List.of("Software Developer", "Niveau 4", "45,0 / 60,0", "7,20",
        "Je officiële studievoortgang vind je in het studentvolgsysteem.")));

    List<Bundle> opened = new ArrayList<>();
    new ViewModelProvider(overview).get(StudyProgressOverviewViewModel.class).screenBundleEvents.observeForever(opened::add);
    root.findViewById(R.id.btnProgrammeDetail).performClick();
    AppStart.await(() -> !opened.isEmpty());
    assertEquals(R.id.action_StudyProgress_to_StudyProgressDetail, opened.get(0).getInt("navigation_screen"));

    View detail = StudyScreens.show(new StudyProgressDetailFragment(), opened.get(0)).findViewById(android.R.id.content);
    AppStart.await(() -> StudyScreens.texts(detail).contains("Rekenen 2F"));
    assertTrue(StudyScreens.texts(detail).containsAll(List.of("Generiek", "Nederlands 1", "7,5", "4,8")));
    detail.findViewById(R.id.tvComponentTitle).performClick();
    clickInDialog("Beroepsspecifiek");
    AppStart.await(() -> StudyScreens.texts(detail).contains("Programmeren"));
    assertTrue(StudyScreens.texts(detail).contains("80%"));

    root.findViewById(R.id.tvStudyProgressDropdown).performClick();
    clickInDialog("Keuzedeel Ondernemen");
    LinearLayoutManager cards = (LinearLayoutManager) ((RecyclerView) root.findViewById(R.id.rvStudyProgressOverview)).getLayoutManager();
    AppStart.await(() -> cards.findFirstCompletelyVisibleItemPosition() == 1);
    assertTrue(StudyScreens.texts(cards.findViewByPosition(1)).contains("100,0%"));
  }

  @Test
  public void aReachedTargetFillsThePercentageRingWithTheAchievedSlice() {
    StudyProgressPieChart pie = new StudyProgressPieChart(RuntimeEnvironment.getApplication(), null);
    pie.setProgressPercentage(8f, 8f);
    assertEquals(360f, pie.getDrawAngles()[0], 0.01f);
  }

  static void clickInDialog(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    AppStart.await(() -> dialog.isShowing());
    for (View v : dialog.getWindow().getDecorView().getTouchables()) {
      if (StudyScreens.texts(v).contains(text)) {
        v.performClick();
        return;
      }
    }
    throw new AssertionError("no " + text + " in " + StudyScreens.texts(dialog.getWindow().getDecorView()));
  }
}
