/*
 * Robolectric tests for the jobs screen: the paged overview with its featured jobs, filtering
 * through JobsFilterActivity, and the contact form of JobsContactMeActivity reached from a job's
 * detail. Each test starts from fresh server data, an empty shared JobsFilter and a logged-in
 * MainActivity that has navigated to Jobs. list() waits for the shown fragment's view and lays out
 * the requested RecyclerView before returning it. openContactMe walks from the overview through
 * the detail screen to the contact screen. Results that Android would deliver back to the fragment
 * are handed in by calling onActivityResult on the shown fragment.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.base.ScrollStateNestedScrollView;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.jobs.contact_me.ContactRequestResult;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobsFilter;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.contact_me.JobsContactMeActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.detail.JobsDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import repository.JobsRepository;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
  private MainActivity main;

  @Before
  public void openJobs() throws Exception {
    StandIn.fresh();
    // The filter in JobsRepository is set through a static call, so it is reset before every test.
    JobsRepository.setFilter(new JobsFilter());
    AppStart.logIn("student1", "geheim1");
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.Jobs);
  }

  private Fragment shown() {
    // The destination currently shown in nav_host_fragment, or null before navigation has set one.
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private RecyclerView list(int id) {
    // Blocks until the destination has a view, so the lookup below does not hit a missing view.
    await(() -> shown() != null && shown().getView() != null);
    RecyclerView list = shown().requireView().findViewById(id);
    list.measure(0, 0);
    // Laid out at a fixed size so rows are bound and can be counted and clicked.
    list.layout(0, 0, 320, 2000);
    return list;
  }

  @Test
  public void theOverviewShowsPageOneWithFiveFeaturedAndLoadsPageTwoAtTheEnd() {
    RecyclerView jobs = list(R.id.jobsList);
    await(() -> jobs.getAdapter().getItemCount() == 5);
    // Calls list() on every poll, so each check finds the featured list in the current view.
    await(() -> list(R.id.featuredJobsList).getAdapter().getItemCount() == 5); // six featured, at most five shown
    ScrollStateNestedScrollView scroll = shown().requireView().findViewById(R.id.scrollContainer);
    // The scroll listener is driven by hand. With false the list keeps its five jobs; with true
    // the second page of four arrives, giving nine. A second true adds nothing because there is no
    // third page.
    scroll.getScrollStateListener().onScrollStateChanged(false);
    assertEquals(5, jobs.getAdapter().getItemCount());
    scroll.getScrollStateListener().onScrollStateChanged(true);
    await(() -> jobs.getAdapter().getItemCount() == 9);
    scroll.getScrollStateListener().onScrollStateChanged(true); // no third page
    assertEquals(9, jobs.getAdapter().getItemCount());
  }

  @Test
  public void aFilterFromTheFilterScreenReloadsTheListAndTellsWhenNothingMatches() {
    RecyclerView jobs = list(R.id.jobsList);
    await(() -> jobs.getAdapter().getItemCount() == 5);
    shown().requireView().findViewById(R.id.toolbar_right_icon).performClick();
    JobsFilterActivity filter = AppStart.next(main, JobsFilterActivity.class);
    ((TextView) filter.findViewById(R.id.queryInput)).setText("developer");
    filter.findViewById(R.id.applyButton).performClick();
    // Applying closes the filter screen at once.
    assertTrue(filter.isFinishing());
    // Hands the fragment the filter's OK result; it loads again with the filter now stored in
    // JobsRepository.
    shown().onActivityResult(122, Activity.RESULT_OK, null);
    await(() -> list(R.id.jobsList).getAdapter().getItemCount() == 1); // Junior developer
    // Puts a filter straight into the repository without the filter screen; its first value
    // matches no job, so the reload must show the empty state.
    JobsRepository.setFilter(new JobsFilter("piloot", null, null));
    shown().onActivityResult(122, Activity.RESULT_OK, null);
    TextView empty = shown().requireView().findViewById(R.id.emptyState);
    await(() -> empty.getText().toString().equals(main.getString(R.string.job_overview_empty_state_no_jobs_found_based_on_filters)));
    assertEquals(View.VISIBLE, empty.getVisibility());
  }

  private JobsContactMeActivity openContactMe() {
    RecyclerView jobs = list(R.id.jobsList);
    await(() -> jobs.getAdapter().getItemCount() == 5);
    // The second row is the job whose title is waited for below.
    jobs.getChildAt(1).performClick();
    await(() -> shown() instanceof JobsDetailFragment && shown().getView() != null);
    TextView title = shown().requireView().findViewById(R.id.jobTitle);
    await(() -> title.getText().toString().equals("Junior developer"));
    shown().requireView().findViewById(R.id.tabLayout);
    com.google.android.material.tabs.TabLayout tabs = shown().requireView().findViewById(R.id.tabLayout);
    // The second tab shows the company block, which is checked before switching back to the first
    // tab, where the contact button is pressed.
    tabs.getTabAt(1).select();
    View company = shown().requireView().findViewById(R.id.companyInfo);
    await(() -> company.getVisibility() == View.VISIBLE);
    assertEquals("TechWerk", ((TextView) shown().requireView().findViewById(R.id.companyName)).getText().toString());
    tabs.getTabAt(0).select();
    shown().requireView().findViewById(R.id.contactButton).performClick();
    // Runs the posted work from the click so the contact activity's start is recorded before
    // AppStart.next looks for it.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    return AppStart.next(main, JobsContactMeActivity.class);
  }

  /**
   * Focuses the field before typing, so moving focus elsewhere later counts as leaving it and runs
   * its check.
   */
  private static void enter(Activity a, int id, String text) {
    TextView input = a.findViewById(id);
    input.requestFocus();
    input.setText(text);
  }

  @Test
  public void aJobOpensItsDetailAndAValidContactRequestIsSentAndConfirmed() {
    JobsContactMeActivity contact = openContactMe();
    enter(contact, R.id.contactReasonInput, "Ik wil solliciteren op Junior developer");
    View primary = contact.findViewById(R.id.primaryPhoneCard);
    // The phone field is looked up inside the primary phone card and focused first, so it is
    // checked when focus leaves it.
    primary.findViewById(R.id.phoneInput).requestFocus();
    ((TextView) primary.findViewById(R.id.phoneInput)).setText("06 12345678");
    enter(contact, R.id.mailInput, "student1@example.nl");
    // Moving focus to the switch leaves the mail field; idling then lets the submit button's
    // enabled state catch up.
    contact.findViewById(R.id.switchAppointment).requestFocus();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    View send = contact.findViewById(R.id.submitButton);
    assertTrue(send.isEnabled());
    send.performClick();
    // Sending finishes the contact screen once the request succeeds, and its result carries the
    // SUCCESS value.
    await(contact::isFinishing);
    Intent result = shadowOf(contact).getResultIntent();
    assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
    assertEquals(ContactRequestResult.SUCCESS, result.getSerializableExtra("contactRequestResult"));
    // Passing that result to the detail fragment makes it open a modal dialog among the nav host's
    // child fragments.
    shown().onActivityResult(234, Activity.RESULT_OK, result);
    await(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment));
  }

  @Test
  public void anInvalidEmailOrPhoneIsRefusedWhenTheFieldIsLeft() {
    JobsContactMeActivity contact = openContactMe();
    enter(contact, R.id.contactReasonInput, "Ik heb een vraag over Junior developer");
    View primary = contact.findViewById(R.id.primaryPhoneCard);
    primary.findViewById(R.id.phoneInput).requestFocus();
    ((TextView) primary.findViewById(R.id.phoneInput)).setText("0612");
    enter(contact, R.id.mailInput, "student1-at-example");
    contact.findViewById(R.id.switchAppointment).requestFocus();
    // The errors are set on the TextInputLayout containers as soon as the mail field loses focus.
    assertEquals(contact.getString(R.string.buddy_profile_email_invalid), ((TextInputLayout) contact.findViewById(R.id.mailContainer)).getError().toString());
    assertEquals(contact.getString(R.string.talent_detail_contact_telephone_invalid),
        ((TextInputLayout) primary.findViewById(R.id.phoneContainer)).getError().toString());
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // While either field is invalid, the form cannot be sent.
    assertFalse(contact.findViewById(R.id.submitButton).isEnabled());
    ((TextView) primary.findViewById(R.id.phoneInput)).setText("0612345678");
    enter(contact, R.id.mailInput, "student1@example.nl");
    contact.findViewById(R.id.switchAppointment).requestFocus();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertNull(((TextInputLayout) contact.findViewById(R.id.mailContainer)).getError());
    assertTrue(contact.findViewById(R.id.submitButton).isEnabled());
  }
}
