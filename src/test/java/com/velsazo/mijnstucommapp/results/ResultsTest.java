package com.velsazo.mijnstucommapp.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.data.repository.BaseViewModel;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.ResultDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The results list of the logged-in student and a result's detail (job 18). */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
  @Before
  public void freshBackend() {
    BaseViewModel.clearCache();
    StandIn.fresh();
  }

  @Test
  public void theListShowsTheResultsOfATypeByMonthAndOpensOneInDetail() {
    AppStart.logIn("student1", "geheim1");
    ResultsOverviewFragment fragment = new ResultsOverviewFragment();
    FragmentActivity activity = StudyScreens.show(fragment, new Bundle());
    View root = activity.findViewById(android.R.id.content);
    AppStart.await(() -> StudyScreens.texts(root).contains("Rekenen 2F"));
    List<String> texts = StudyScreens.texts(root);
    assertEquals(List.of("Toetsen", "Opdrachten", "May 2024", "Nederlands 1"), texts.subList(0, 4));
    assertTrue(texts.containsAll(List.of("7,5", "April 2024", "4,8")));
    assertFalse(texts.contains("Projectverslag"));
    assertEquals(Color.parseColor("#D32F2F"), markView(root, "4,8").getCurrentTextColor());

    ((EditText) root.findViewById(R.id.etResultsSearch)).setText("rek");
    AppStart.await(() -> !StudyScreens.texts(root).contains("Nederlands 1"));
    assertTrue(StudyScreens.texts(root).contains("Rekenen 2F"));
    ((EditText) root.findViewById(R.id.etResultsSearch)).setText("");

    ((TabLayout) root.findViewById(R.id.tlResults)).getTabAt(1).select();
    AppStart.await(() -> StudyScreens.texts(root).contains("Projectverslag"));
    assertFalse(StudyScreens.texts(root).contains("Rekenen 2F"));

    ResultsOverviewViewModel viewModel = new ViewModelProvider(fragment).get(ResultsOverviewViewModel.class);
    List<Bundle> opened = new ArrayList<>();
    viewModel.screenBundleEvents.observeForever(opened::add);
    ((TabLayout) root.findViewById(R.id.tlResults)).getTabAt(0).select();
    AppStart.await(() -> StudyScreens.texts(root).contains("Nederlands 1"));
    ((View) markView(root, "7,5").getParent()).performClick();
    AppStart.await(() -> !opened.isEmpty());
    assertEquals(R.id.action_Results_to_ResultDetail, opened.get(0).getInt("navigation_screen"));

    View detail = StudyScreens.show(new ResultDetailFragment(), opened.get(0)).findViewById(android.R.id.content);
    AppStart.await(() -> StudyScreens.texts(detail).contains("Anna de Vries"));
    TextView mark = detail.findViewById(R.id.tvResultMark);
    assertEquals("7,5", mark.getText().toString());
    assertEquals(Color.parseColor("#43A047"), mark.getCurrentTextColor());
    List<String> rows = StudyScreens.texts(detail);
    assertTrue(rows.toString(), rows.containsAll(List.of("NED1", "NED-101", "Schrijfopdracht", "2", "3,0", "Ja")));
  }

  @Test
  public void aStudentWithoutResultsIsToldSoNotThatLoadingFailed() {
    AppStart.logIn("demo", "demo123");
    FragmentActivity activity = StudyScreens.show(new ResultsOverviewFragment(), new Bundle());
    View root = activity.findViewById(android.R.id.content);
    String none = activity.getString(R.string.placeholder_results_no_latest_results_found);
    AppStart.await(() -> StudyScreens.texts(root).contains(none));
    assertFalse(StudyScreens.texts(root).contains(activity.getString(R.string.placeholder_results_unable_to_retrieve_data)));
  }

  private static TextView markView(View root, String mark) {
    for (View v : root.getTouchables()) {
      TextView found = v.findViewById(R.id.tvResultMark);
      if (found != null && found.getText().toString().equals(mark)) return found;
    }
    throw new AssertionError("no mark " + mark);
  }
}
