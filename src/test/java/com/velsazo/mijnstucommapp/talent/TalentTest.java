/*
 * Runs the talent wizard from MainActivity's More tab under Robolectric and checks which matches
 * Main lists for the chosen interest. startWizard logs in, reaches the talent start through the
 * More list and opens TalentWizardActivity. walk then taps the wizard's rows by their text,
 * submits the location answer straight to TalentWizardViewModel, confirms the summary and returns
 * the match titles Main shows afterwards. The fields carry the Main controller and the wizard from
 * startWizard to walk, so startWizard must run first.
 */
package com.velsazo.mijnstucommapp.talent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.talent.overview.TalentOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardActivity;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.interests.TalentWizardStepInterestsFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceFragment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The talent wizard from Main's talent start: its steps, the summary, and the matches of the chosen interests. */
@RunWith(RobolectricTestRunner.class)
public class TalentTest {
  /**
   * Kept so that walk can pause and resume Main once the wizard has finished.
   */
  private ActivityController<MainActivity> mainController;
  private MainActivity main;
  private TalentWizardActivity wizard;

  private static Fragment screen(FragmentActivity activity) {
    // Idling first applies pending navigation, so the primary navigation fragment is the screen
    // now shown.
    shadowOf(Looper.getMainLooper()).idle();
    return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /**
   * Waits until the shown screen is of the given fragment type, has its view, and has at least one
   * child row in the list with listId. It then returns that screen's view.
   */
  private <T extends Fragment> View await(FragmentActivity activity, Class<T> type, int listId) {
    AppStart.await(() -> type.isInstance(screen(activity)) && screen(activity).getView() != null
        && ((RecyclerView) screen(activity).requireView().findViewById(listId)).getChildCount() > 0);
    return screen(activity).requireView();
  }

  /**
   * Reads each row's text: from the row itself when it is a TextView, otherwise from its
   * matchTitle view on match rows, or from tvDetailValue on summary rows. Only rows that are bound
   * as children are read.
   */
  private static List<String> rows(RecyclerView list) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      TextView text = row instanceof TextView ? (TextView) row : row.findViewById(row.findViewById(R.id.matchTitle) != null ? R.id.matchTitle : R.id.tvDetailValue);
      out.add(text.getText().toString());
    }
    return out;
  }

  private static void tap(View screen, int listId, String text) {
    RecyclerView list = screen.findViewById(listId);
    // For text that is not shown, indexOf gives -1 and getChildAt(-1) returns null, so the click
    // then fails at once.
    list.getChildAt(rows(list).indexOf(text)).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Logs in, opens Talent from Main's More menu (with no answers sent yet, the talent start) and starts the wizard. */
  private void startWizard(String user, String password) {
    StandIn.fresh();
    AppStart.logIn(user, password);
    // Main is built through a controller from the start activity's next started intent, rather
    // than with AppStart.next, so that walk can pause and resume it later.
    mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(AppStart.launch().get()).getNextStartedActivity()).setup();
    main = mainController.get();
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    View more = MainScreens.awaitAt(main, R.id.More);
    // The More list is laid out on each poll, because its rows exist only after layout, until one
    // row shows Talent.
    AppStart.await(() -> {
      MainScreens.layOut(more, 3000);
      return MainScreens.shows(more, "Talent");
    });
    MainScreens.rowWith(more, "Talent").performClick();
    MainScreens.awaitAt(main, R.id.TalentStart).findViewById(R.id.startButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    wizard = AppStart.next(main, TalentWizardActivity.class);
  }

  /** Walks the wizard with the given interest, sends it and returns the matches that Main then lists. */
  private List<String> walk(String interest, boolean checkRules) {
    // Each step is awaited by its fragment type and a filled list before a row is tapped.
    tap(await(wizard, TalentWizardStepSingleChoiceFragment.class, R.id.recyclerView), R.id.recyclerView, "MBO niveau 4");
    View multiple = await(wizard, TalentWizardStepMultipleChoiceFragment.class, R.id.recyclerView);
    // With checkRules set, Next is pressed with nothing chosen. A toast is expected and the wizard
    // must stay on the multiple-choice step.
    if (checkRules) {
      multiple.findViewById(R.id.nextButton).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("Kies minstens één antwoord.", ShadowToast.getTextOfLatestToast());
      assertTrue("no answer, no next step", screen(wizard) instanceof TalentWizardStepMultipleChoiceFragment);
    }
    tap(multiple, R.id.recyclerView, "Stage");
    multiple.findViewById(R.id.nextButton).performClick();
    View interests = await(wizard, TalentWizardStepInterestsFragment.class, R.id.stepItemsList);
    tap(interests, R.id.stepItemsList, interest);
    // The chosen interest must appear as exactly one row in answersList before the step is
    // submitted.
    AppStart.await(() -> ((RecyclerView) interests.findViewById(R.id.answersList)).getChildCount() == 1);
    interests.findViewById(R.id.submitButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The location step (its own screen) answers with a place and a radius, as it does for the wizard.
    Answer place = new Answer("Zwolle", 0, "job", "map");
    new ViewModelProvider(wizard).get(TalentWizardViewModel.class)
        .submitAnswers(place, 4, Arrays.asList(place, new Answer("25", 43, "radius", null), new Answer("Zwolle", 0, "city_name", null)));
    tap(await(wizard, TalentWizardStepSingleChoiceFragment.class, R.id.recyclerView), R.id.recyclerView, "Nederlands");
    View summary = await(wizard, TalentWizardStepPreferencesFragment.class, R.id.recyclerView);
    if (checkRules) {
      assertEquals(Arrays.asList("MBO niveau 4", "Stage,\nZwolle, straal 25", "Nederlands"), rows(summary.findViewById(R.id.recyclerView)));
    }
    summary.findViewById(R.id.nextButton).performClick();
    // Next on the summary finishes the wizard, and the wait runs until the activity is finishing.
    AppStart.await(() -> wizard.isFinishing());
    // Back in Main, talent start hands on to the matches.
    mainController.pause().resume();
    // Returns the match titles in list order, as read by rows.
    return rows(await(main, TalentOverviewFragment.class, R.id.matchesList).findViewById(R.id.matchesList));
  }

  @Test
  public void theWizardNeedsAnAnswerPerStepAndItsMatchesFollowTheChosenInterest() {
    startWizard("student1", "geheim1");
    // ICT gives two matches in this order, and with checkRules the step rules and summary text are
    // checked along the way.
    assertEquals(Arrays.asList("Stagiair helpdesk", "Junior webdeveloper"), walk("ICT", true));
  }

  @Test
  public void anotherInterestGivesOtherMatches() {
    startWizard("student2", "geheim2");
    // A second user choosing Zorg gets a single, different match, with the rule checks skipped.
    assertEquals(Arrays.asList("Helpende zorg en welzijn"), walk("Zorg", false));
  }
}
