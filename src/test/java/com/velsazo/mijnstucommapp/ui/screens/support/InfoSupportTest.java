/*
 * Exercises the information and support screens of a logged-in Main activity under Robolectric:
 * the FAQ list, dynamic content pages with their page dropdown, reporting a support issue with a
 * camera photo, and the survey prompts and survey flow. startAs builds the main controller that
 * every other helper reads, so it must run first in each test. Views are found by their visible
 * text through a recursive tree search. Most steps poll with AppStart.await until asynchronous
 * loads reach the UI. Activities that Main starts are taken from its shadow and built by hand, and
 * settle runs after each test so loads begun at start finish inside it.
 */
package com.velsazo.mijnstucommapp.ui.screens.support;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.TorvaLinReportIssueActivity;
import com.velsazo.mijnstucommapp.ui.screens.survey.questions.SurveyActivity;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewActivity;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import stubs.ServedConfig;
import stubs.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** FAQ, dynamic content, student support and surveys, from the app's start for a logged-in student. */
@RunWith(RobolectricTestRunner.class)
public class InfoSupportTest {
  /**
   * Set by startAs; it stays null when a test fails before that, and settle then does nothing.
   */
  private ActivityController<MainActivity> main;

  private void startAs(String user, String password) {
    // Passes a serving step that changes nothing, for tests that keep the default served data.
    startAs(user, password, server -> {});
  }

  /** Main for the user, logged in at a fresh stand-in (student3 has two open surveys) that serves what the test sets first. */
  private void startAs(String user, String password, java.util.function.Consumer<StandInServer> serving) {
    // Sets the JDK default zone before any data is loaded, so date texts are formatted in
    // Europe/Amsterdam.
    java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Amsterdam"));
    StandInServer server = StandIn.fresh();
    // The serving step runs after the fresh server exists but before login, so served changes are
    // in place when the app first loads them.
    serving.accept(server);
    AppStart.logIn(user, password);
    Activity splash = AppStart.launch().get();
    // Main is built from the intent the splash activity started, so it gets the extras a real
    // start would pass; setup creates, starts and resumes it.
    main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
  }

  /** Lets the start's survey and status loads land within this test, not in the next one's setup. */
  @After
  public void settle() {
    if (main != null) AppStart.settle();
  }

  private Fragment shown() {
    // Fragment of the current destination inside the nav host; it can be null or lack a view while
    // navigation settles, which is why callers check both.
    return main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private static View find(View root, String text) {
    // Depth-first search for the first TextView whose whole text equals the given text; Button,
    // CheckBox and RadioButton match too, being TextView subclasses.
    if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    // Null means no match yet, for example before a list has loaded.
    return null;
  }

  /** Waits for a view showing the text in the view tree and returns it. */
  private static View await(View root, String text) {
    AppStart.await(() -> find(root, text) != null);
    // Searched again after the wait, because the polled lambda only reports whether a match
    // exists.
    return find(root, text);
  }

  /** Opens the More menu entry with the title and waits until its screen has a view. */
  private Fragment openFromMore(String title, Class<? extends Fragment> type) {
    ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    // Selecting the tab navigates asynchronously, so the wait lasts until the More screen's menu
    // list exists.
    AppStart.await(() -> shown() != null && shown().getView() != null && shown().requireView().findViewById(R.id.menu_list) != null);
    View row = await(shown().requireView(), title);
    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
    // The click goes to the RecyclerView's direct child, reached above by climbing from the title
    // text, since the item's listener sits on the row, not on the text.
    row.performClick();
    // isInstance also rejects the More screen, which stays shown until navigation completes.
    AppStart.await(() -> type.isInstance(shown()) && shown().getView() != null);
    return shown();
  }

  /** The activity Main started last, created and resumed. */
  private <T extends Activity> ActivityController<T> started(Class<T> type) {
    // peek leaves the intent in place; getNextStartedActivity then removes it, so a later call
    // sees the following start.
    AppStart.await(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
    Intent intent = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    // The matched intent is used to build the activity, which setup creates, starts and resumes.
    return Robolectric.buildActivity(type, intent).setup();
  }

  @Test
  public void faqListsTheQuestionsAndATapShowsTheAnswer() {
    startAs("student1", "geheim1");
    View faq = openFromMore("Veelgestelde vragen", com.velsazo.mijnstucommapp.ui.screens.faq.FaqFragment.class).requireView();
    View question = await(faq, "Waar vind ik mijn rooster?");
    // The served FAQ has four entries; the count comes from the adapter, so rows not laid out
    // still count.
    assertEquals(4, ((RecyclerView) faq.findViewById(R.id.rvFaq)).getAdapter().getItemCount());
    View card = question;
    while (card.getId() != R.id.card) card = (View) card.getParent();
    // The answer is taken from the card holding the question, found by climbing parents to the
    // view with id card.
    TextView answer = card.findViewById(R.id.bodyText);
    // Answers start collapsed; a click on the card makes the body text visible.
    assertEquals(View.GONE, answer.getVisibility());
    card.performClick();
    assertEquals(View.VISIBLE, answer.getVisibility());
    assertEquals("Je rooster staat onder Rooster in de onderste balk.", answer.getText().toString());
  }

  @Test
  public void dynamicContentOpensAChildPageAndThePageDropdownSwitchesPages() {
    startAs("student1", "geheim1");
    View page = openFromMore("Informatie", dynamiccontent.CustomerDynamicContentFragment.class).requireView();
    TextView title = page.findViewById(R.id.tvContentTitle);
    // The first page's title arrives after a load, so the wait polls the title text.
    AppStart.await(() -> "Algemene informatie".equals(title.getText().toString()));
    // The Contact page's text must be absent before the switch, proving the switch loads it.
    assertNull(find(page, "Stel je vraag via WhatsApp"));
    dropdownRow(title, "Contact").performClick();
    await(page, "Stel je vraag via WhatsApp");
    assertEquals("Contact", title.getText().toString());

    dropdownRow(title, "Algemene informatie").performClick();
    // The child's text row is found first; its parent takes the click, as in the menu lists.
    View child = await(page, "Openingstijden");
    ((View) child.getParent()).performClick();
    // The new page must have a view different from page, since the old page stays shown until
    // navigation ends, and must show the child's body text.
    AppStart.await(() -> shown() != null && shown().getView() != null && shown().requireView() != page
        && find(shown().requireView(), "Maandag tot en met vrijdag van 8.00 tot 17.00 uur.") != null);
    assertEquals("Openingstijden", ((TextView) shown().requireView().findViewById(R.id.tvContentTitle)).getText().toString());
  }

  /** The page dropdown's row; the title is tapped again when a page load that lands later closed the dropdown. */
  private static View dropdownRow(TextView title, String text) {
    // Each poll clicks the title at most once and checks right after, so the loop ends as soon as
    // a showing dialog holds the row.
    AppStart.await(() -> {
      if (findInDialogs(text) == null) title.performClick();
      return findInDialogs(text) != null;
    });
    return findInDialogs(text);
  }

  private static View findInDialogs(String text) {
    // Only the latest dialog is searched; one that is no longer showing yields null, so a closed
    // dropdown is not matched.
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
  }

  @Test
  public void aReportedIssueListsInMyIssuesAndOpensItsDetail() {
    startAs("student1", "geheim1");
    View overview = openFromMore("Studentondersteuning", com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewFragment.class).requireView();
    // Waits for the served issue list before acting, so the new issue is later added to a loaded
    // list.
    await(overview, "Ik kan niet inloggen op de wifi.");
    overview.findViewById(R.id.btnReportIssue).performClick();
    ActivityController<TorvaLinReportIssueActivity> report = started(TorvaLinReportIssueActivity.class);
    TorvaLinReportIssueActivity form = report.get();
    android.widget.AutoCompleteTextView category = form.findViewById(R.id.categoryDropdown);
    View submit = form.findViewById(R.id.btnSubmitIssue);
    // The category field is awaited visible with an adapter, because categories load after the
    // form opens.
    AppStart.await(() -> category.getVisibility() == View.VISIBLE && category.getAdapter() != null);
    // The item listener is called directly with position and id 1, as no popup is opened here; the
    // following wait shows this selects Roosters.
    category.getOnItemClickListener().onItemClick(new android.widget.ListView(form), null, 1, 1);
    AppStart.await(() -> "Roosters".equals(category.getText().toString()));
    EditText description = form.findViewById(R.id.etDescription);
    description.setText("Mijn rooster klopt niet.");
    // Submit follows the description: enabled with text, disabled when emptied, enabled again when
    // refilled.
    AppStart.await(submit::isEnabled);
    description.setText("");
    AppStart.await(() -> !submit.isEnabled());
    description.setText("Mijn rooster klopt niet.");
    AppStart.await(submit::isEnabled);

    // a photo taken with the camera, once the device has one and the camera may be used
    shadowOf(form.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    // Adding an attachment opens a chooser dialog; its camera entry is found by its string
    // resource.
    form.findViewById(R.id.btnAddAttachment).performClick();
    AppStart.await(() -> findInDialogs(form.getString(R.string.student_support_report_issue_use_camera)) != null);
    findInDialogs(form.getString(R.string.student_support_report_issue_use_camera)).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The camera permission must have been requested; it is then granted and the result delivered
    // by hand with request code 10.
    assertEquals(Manifest.permission.CAMERA, shadowOf(form).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    form.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
    // Other activities may have been started for result before the capture intent; the loop below
    // skips them until the image capture one.
    Intent taking = shadowOf(form).getNextStartedActivityForResult().intent;
    while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(taking.getAction())) taking = shadowOf(form).getNextStartedActivityForResult().intent;
    // Returns a 4 by 4 bitmap in the data extra, the thumbnail form of a camera result, which the
    // form then shows as its preview.
    shadowOf(form).receiveResult(taking, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    assertNotNull(((android.widget.ImageView) form.findViewById(R.id.attachmentPreview)).getDrawable());
    submit.performClick();
    // The confirmation overlay is awaited by view and text, since it appears only after the submit
    // completes.
    AppStart.await(() -> AppStart.overlay(form) != null && AppStart.overlay(form).getView() != null
        && find(AppStart.overlay(form).requireView(), "Melding verstuurd") != null);
    // The overlay button closes the form, and the wait confirms the activity is finishing.
    AppStart.overlay(form).requireView().findViewById(R.id.overlay_button).performClick();
    AppStart.await(form::isFinishing);

    // Pausing and resuming Main makes the overview reload, so the new issue appears in its list.
    main.pause().resume();
    View issue = await(overview, "Mijn rooster klopt niet.");
    while (!(issue.getParent() instanceof RecyclerView)) issue = (View) issue.getParent();
    issue.performClick();
    // The destination id is checked as well, because shown() can briefly still be the overview.
    AppStart.await(() -> shown() != null && shown().getView() != null
        && Navigation.findNavController(main.get(), R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.TorvaLinDetail);
    View detail = shown().requireView();
    AppStart.await(() -> "Roosters".equals(((TextView) detail.findViewById(R.id.tvDetailTitle)).getText().toString()));
    assertEquals("Mijn rooster klopt niet.", ((TextView) detail.findViewById(R.id.tvDetailDescription)).getText().toString());
    assertEquals("Open", ((TextView) detail.findViewById(R.id.tvDetailStatus)).getText().toString());
    // The attachment view is visible only when the issue carries a photo.
    assertEquals(View.VISIBLE, detail.findViewById(R.id.ivDetailAttachment).getVisibility()); // the photo was sent
  }

  /** The survey prompt that Main shows on top, or null. */
  private View prompt() {
    // Scans every child fragment and keeps the last modal dialog with a view, the one added most
    // recently; null when none is shown.
    View top = null;
    for (Fragment f : main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments())
      if (f instanceof ModalDialogFragment && f.getView() != null) top = f.getView();
    return top;
  }

  @Test
  public void mainPromptsTheOpenSurveysInTurn() {
    startAs("student3", "geheim4");
    // student3's first open survey is prompted at start with its count, 1 of 2.
    AppStart.await(() -> prompt() != null && find(prompt(), "Wat vind je van de app?") != null);
    assertTrue(MainScreens.shows(prompt(), "Vragenlijst 1 van 2"));
    // Declining the first prompt brings the second survey's prompt, counted 2 of 2.
    prompt().findViewById(R.id.negative_button).performClick();
    AppStart.await(() -> prompt() != null && find(prompt(), "Hoe was de introductieweek?") != null);
    assertTrue(MainScreens.shows(prompt(), "Vragenlijst 2 van 2"));
  }

  @Test
  public void mainShowsACurrentStatusMessageBeforeTheSurveyPromptAndNewHighlightsAtTheSameStart() {
    // Marks highlight 1 as seen before the start, so only other served highlights count as new and
    // WhatsNewActivity is started at the same start.
    RuntimeEnvironment.getApplication().getSharedPreferences("feature_highlights", Context.MODE_PRIVATE).edit().putStringSet("seen_ids", Set.of("1")).commit();
    // The status message is served with an end far ahead, so it is current at the start.
    startAs("student3", "geheim4", server -> ServedConfig.serveStatusMessageUntil(server, "2", "2099-12-31T23:59:00Z"));
    AppStart.await(() -> prompt() != null && find(prompt(), "Onderhoud") != null);
    // The highlights activity is started alongside the status prompt, which must still be shown
    // after it.
    started(WhatsNewActivity.class);
    // Confirming the status message lets the survey prompt follow it.
    prompt().findViewById(R.id.positive_button).performClick();
    AppStart.await(() -> prompt() != null && find(prompt(), "Wat vind je van de app?") != null);
  }

  @Test
  public void moreOffersTheOpenSurveysInTheChooser() {
    // Adds a More menu item of type survey titled Vragenlijsten to the served config.
    startAs("student3", "geheim4", server -> ServedConfig.serveWithMoreItem(server, "survey", "Vragenlijsten"));
    // Waits for the start's prompt, so the open surveys have loaded before More is opened.
    AppStart.await(() -> prompt() != null);
    ((BottomNavigationView) main.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    AppStart.await(() -> shown() != null && shown().getView() != null && find(shown().requireView(), "Vragenlijsten") != null);
    View row = find(shown().requireView(), "Vragenlijsten");
    while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
    // The row shows 2, the number of open surveys.
    assertTrue(MainScreens.shows(row, "2"));
    row.performClick();
    AppStart.await(() -> shown() != null && shown().getView() != null && find(shown().requireView(), "Evaluatie introductieweek") != null);
    await(shown().requireView(), "Tevredenheid over de app").performClick();
    // Tapping the second survey starts SurveyActivity with survey_id s1 in its extras.
    assertEquals("s1", started(SurveyActivity.class).get().getIntent().getExtras().get("survey_id"));
  }

  @Test
  public void aSurveyAnsweredToTheEndLeavesTheOverview() {
    startAs("student3", "geheim4");
    AppStart.await(() -> prompt() != null); // the start's survey prompt comes first, as for a user
    // Navigates straight to the survey chooser instead of through More.
    Navigation.findNavController(main.get(), R.id.nav_host_fragment).navigate(R.id.SurveyChooser);
    AppStart.await(() -> shown() != null && shown().getView() != null);
    View overview = shown().requireView();
    await(overview, "Evaluatie introductieweek");
    await(overview, "Tevredenheid over de app").performClick();
    ActivityController<SurveyActivity> controller = started(SurveyActivity.class);
    SurveyActivity survey = controller.get();
    TextView question = survey.findViewById(R.id.questionText);
    View next = survey.findViewById(R.id.btnNextQuestion);

    AppStart.await(() -> "Hoe tevreden ben je over de app?".equals(question.getText().toString()));
    View explanation = survey.findViewById(R.id.star_rating_explanation_container);
    // The explanation container stays hidden until a rating is given; a rating of 4 makes it
    // appear.
    assertEquals(View.GONE, explanation.getVisibility());
    ((RatingBar) survey.findViewById(R.id.star_rating)).setRating(4);
    AppStart.await(() -> explanation.getVisibility() == View.VISIBLE);
    next.performClick();
    AppStart.await(() -> "Welk onderdeel gebruik je het meest?".equals(question.getText().toString()));
    ((RadioButton) find(survey.findViewById(R.id.questionContainer), "Nieuws")).setChecked(true);
    // Back goes to the previous question without closing the survey.
    survey.onBackPressed();
    AppStart.await(() -> "Hoe tevreden ben je over de app?".equals(question.getText().toString()));
    next.performClick();
    // Going forward rebuilds the question's views, so the radio option is awaited again; it is
    // then still checked, so the earlier answer was kept.
    AppStart.await(() -> ((RadioButton) find(survey.findViewById(R.id.questionContainer), "Nieuws")) != null);
    assertTrue(((RadioButton) find(survey.findViewById(R.id.questionContainer), "Nieuws")).isChecked());
    next.performClick();
    AppStart.await(() -> "Wat wil je nog in de app zien?".equals(question.getText().toString()));
    ((CheckBox) find(survey.findViewById(R.id.questionContainer), "Agenda")).setChecked(true);
    next.performClick();
    AppStart.await(() -> "Heb je nog tips?".equals(question.getText().toString()));
    // On the last question the next button reads Versturen; its click sends the answers and
    // finishes the activity.
    assertEquals("Versturen", ((TextView) next).getText().toString());
    next.performClick();
    AppStart.await(survey::isFinishing);

    // After resume the overview reloads: the answered survey is gone while the other one stays.
    main.pause().resume();
    AppStart.await(() -> find(overview, "Tevredenheid over de app") == null);
    assertFalse(find(overview, "Evaluatie introductieweek") == null);
  }
}
