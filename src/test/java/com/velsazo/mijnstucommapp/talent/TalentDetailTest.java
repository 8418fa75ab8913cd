/*
 * Drives the talent screens of MainActivity and TalentWizardActivity under Robolectric, logging in
 * through AppStart before each test. openContactMe sends a profile through TalentRepository, waits
 * for the matches list to fill, opens the first match, checks its company tab and reaches the
 * contact form with the phone option chosen. enterPhone then fills the phone and appointment
 * fields, and the two contact tests check the send button against them. The location test answers
 * most wizard steps by calling TalentWizardViewModel directly, but drives the location step
 * through its search field and radius row.
 */
package com.velsazo.mijnstucommapp.talent;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.talent.Answer;
import com.velsazo.mijnstucommapp.models.talent.Profile;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.TalentDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.detail.contact.TalentContactMeActivity;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardActivity;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.location.TalentWizardStepLocationFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.preferences.TalentWizardStepPreferencesFragment;
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.steptypes.single_choice.TalentWizardStepSingleChoiceFragment;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import repository.TalentRepository;

/** A match's detail and its contact-me form; the wizard's location step. */
@RunWith(RobolectricTestRunner.class)
public class TalentDetailTest {
  /**
   * Set by logIn. Every helper that navigates reads it, so logIn must run first in each test.
   */
  private MainActivity main;

  /**
   * Calls StandIn.fresh() before AppStart.logIn, then takes the MainActivity that the launched
   * start activity opens next.
   */
  private void logIn(String user, String password) {
    StandIn.fresh();
    AppStart.logIn(user, password);
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
  }

  private static Fragment screen(FragmentActivity activity) {
    // Idling the main looper first applies pending navigation and fragment transactions, so the
    // primary navigation fragment returned is the screen now shown.
    shadowOf(Looper.getMainLooper()).idle();
    return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /**
   * A RecyclerView creates child rows only once it has been measured and laid out, so the list is
   * laid out by hand in a 320 by 2000 box that leaves room for the rows being counted. It returns
   * the same list so the call can sit inside an await condition.
   */
  private static RecyclerView laidOut(RecyclerView list) {
    list.measure(0, 0);
    list.layout(0, 0, 320, 2000);
    return list;
  }

  /** The ICT answers sent as the wizard sends them, then the first match opened from the matches and its contact form. */
  private TalentContactMeActivity openContactMe() {
    logIn("student1", "geheim1");
    Profile profile = new Profile();
    profile.put(3, Collections.singletonList(new Answer("ICT", 31, "interests", "interests")));
    // A one-element array lets the lambda record the result, since a lambda can only capture
    // effectively final locals. await then polls it until the submit callback reports success.
    boolean[] sent = new boolean[1];
    // The callback is a Kotlin function type, so it has to return kotlin.Unit.INSTANCE.
    new TalentRepository().submitProfile(profile, r -> { sent[0] = r.isSuccess(); return kotlin.Unit.INSTANCE; });
    await(() -> sent[0]);
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.Talent);
    // Match rows appear only after the matches load, so the list is laid out again on each poll
    // until it has a first child to click.
    await(() -> screen(main).getView() != null && laidOut(screen(main).requireView().findViewById(R.id.matchesList)).getChildCount() > 0);
    ((RecyclerView) screen(main).requireView().findViewById(R.id.matchesList)).getChildAt(0).performClick();
    await(() -> screen(main) instanceof TalentDetailFragment && screen(main).getView() != null);
    View detail = screen(main).requireView();
    assertEquals("Stagiair helpdesk", ((TextView) detail.findViewById(R.id.matchTitle)).getText().toString());
    // Company details stay hidden on the first tab. Selecting the tab at index 1 shows them, and
    // the next await waits for that.
    assertEquals(View.GONE, detail.findViewById(R.id.companyInfo).getVisibility());
    ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(1).select();
    await(() -> detail.findViewById(R.id.companyInfo).getVisibility() == View.VISIBLE);
    assertEquals("https://netwerken.example", ((TextView) detail.findViewById(R.id.companyWebsite)).getText().toString());
    detail.findViewById(R.id.contactButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The contact button starts TalentContactMeActivity from Main, and AppStart.next builds it
    // from that started intent.
    TalentContactMeActivity contact = AppStart.next(main, TalentContactMeActivity.class);
    AutoCompleteTextView types = contact.findViewById(R.id.contactTypeInput);
    assertEquals(2, types.getAdapter().getCount()); // only the match's: phone and e-mail
    // The item-click listener reads the chosen item through the parent's adapter, so a new
    // ListView backed by the field's own adapter is passed as the parent.
    ListView parent = new ListView(contact);
    parent.setAdapter(types.getAdapter());
    types.getOnItemClickListener().onItemClick(parent, null, 0, 0); // "Telefonisch"
    shadowOf(Looper.getMainLooper()).idle();
    return contact;
  }

  /**
   * Sets the phone field and then moves focus to the preference field and back, so any
   * focus-driven check on the phone field runs with the number in place. The preference item at
   * position 1 is clicked through its listener with a ListView parent, as openContactMe does for
   * the contact type.
   */
  private static void enterPhone(TalentContactMeActivity contact, String number) {
    TextView phone = contact.findViewById(R.id.phoneInput);
    phone.requestFocus();
    phone.setText(number);
    AutoCompleteTextView preference = contact.findViewById(R.id.appointmentPreferenceInput);
    preference.requestFocus();
    // Passing false as the filter argument sets the text without starting the dropdown's
    // filtering.
    preference.setText("Ochtend", false);
    ListView parent = new ListView(contact);
    parent.setAdapter(preference.getAdapter());
    preference.getOnItemClickListener().onItemClick(parent, null, 1, 1);
    phone.requestFocus();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void aMatchOpensAndItsContactMeWithAPhoneIsSentAndConfirmed() {
    TalentContactMeActivity contact = openContactMe();
    enterPhone(contact, "0612345678");
    View send = contact.findViewById(R.id.submitButton);
    // Submitting needs a valid phone, a chosen preference and the opt-in checkbox, which is
    // checked next.
    assertFalse("the opt-in is asked first", send.isEnabled());
    ((android.widget.CompoundButton) contact.findViewById(R.id.optInShareData)).setChecked(true);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(send.isEnabled());
    send.performClick();
    // A successful send shows a ModalDialogFragment among the children of the contact activity's
    // nav host, and the test ends once it appears.
    await(() -> contact.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        .getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ModalDialogFragment));
  }

  @Test
  public void aShortPhoneNumberIsRefused() {
    TalentContactMeActivity contact = openContactMe();
    enterPhone(contact, "12345");
    // The error is read from the TextInputLayout after enterPhone's focus changes, using the app's
    // own string for the invalid-phone message.
    assertEquals(contact.getString(R.string.talent_detail_contact_telephone_invalid),
        String.valueOf(((TextInputLayout) contact.findViewById(R.id.phoneInputLayout)).getError()));
    ((android.widget.CompoundButton) contact.findViewById(R.id.optInShareData)).setChecked(true);
    shadowOf(Looper.getMainLooper()).idle();
    // Even with the opt-in checked, the invalid number keeps submit disabled.
    assertFalse(contact.findViewById(R.id.submitButton).isEnabled());
  }

  @Test
  public void theLocationStepAnswersWithAPlaceFoundBySearchAndARadius() {
    logIn("student2", "geheim2"); // no answers sent yet: the start opens the wizard
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.TalentStart);
    screen(main).requireView().findViewById(R.id.startButton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The start button launches the wizard activity from Main, and AppStart.next builds it from
    // that intent.
    TalentWizardActivity wizard = AppStart.next(main, TalentWizardActivity.class);
    await(() -> screen(wizard) instanceof TalentWizardStepSingleChoiceFragment);
    // Passing the wizard activity as owner returns the wizard's own view model, so answers
    // submitted here move the wizard's screens.
    TalentWizardViewModel steps = new ViewModelProvider(wizard).get(TalentWizardViewModel.class);
    // The first three steps answered as their screens answer them.
    steps.submitAnswers(new Answer("MBO niveau 4", 13, "education", "single_choice"), 1, null);
    steps.submitAnswers(new Answer("Stage", 21, "job", "multiple_choice"), 2, null);
    steps.submitAnswers(new Answer("ICT", 31, "interests", "interests"), 3, null);
    // Step 4 is the location screen, reached once the first three answers are in.
    await(() -> screen(wizard) instanceof TalentWizardStepLocationFragment && screen(wizard).getView() != null);
    View location = screen(wizard).requireView();
    ((TextView) location.findViewById(R.id.etSearchLocation)).setText("zwol");
    RecyclerView options = location.findViewById(R.id.rvOptions);
    await(() -> laidOut(options).getChildCount() == 2); // Zwolle and Station Zwolle
    assertEquals("Zwolle, Nederland", ((TextView) options.getChildAt(0)).getText().toString());
    // Next stays disabled until a place has been picked.
    assertFalse(location.findViewById(R.id.nextButton).isEnabled());
    options.getChildAt(0).performClick();
    android.view.ViewGroup radius = location.findViewById(R.id.llRadiusOptions);
    // Picking a result puts the short place name into the search field. The radius row is then
    // expected to hold four options, and index 2 is clicked.
    await(() -> ((TextView) location.findViewById(R.id.etSearchLocation)).getText().toString().equals("Zwolle"));
    assertEquals(4, radius.getChildCount());
    radius.getChildAt(2).performClick(); // 25 km
    shadowOf(Looper.getMainLooper()).idle();
    location.findViewById(R.id.nextButton).performClick();
    await(() -> screen(wizard) instanceof TalentWizardStepSingleChoiceFragment && screen(wizard).getView() != null);
    // Step 5 is answered directly, as steps 1 to 3 were, which leads to the preferences summary.
    steps.submitAnswers(new Answer("Nederlands", 51, "language", "single_choice"), 5, null);
    await(() -> screen(wizard) instanceof TalentWizardStepPreferencesFragment && screen(wizard).getView() != null
        && laidOut(screen(wizard).requireView().findViewById(R.id.recyclerView)).getChildCount() == 3);
    RecyclerView summary = screen(wizard).requireView().findViewById(R.id.recyclerView);
    // The summary's second row joins the step 2 answer with the place and radius chosen on the
    // location screen.
    assertEquals("Stage,\nZwolle, straal 25", ((TextView) summary.getChildAt(1).findViewById(R.id.tvDetailValue)).getText().toString());
  }
}
