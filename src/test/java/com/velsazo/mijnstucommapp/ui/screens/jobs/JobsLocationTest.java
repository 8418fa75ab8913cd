/*
 * Robolectric tests for choosing a place in the jobs filter. Each test starts from fresh server
 * data and an empty shared JobsFilter, logs in and opens Jobs on MainActivity. It waits for the
 * five unfiltered jobs and then opens JobsFilterActivity from the toolbar. pick clicks the
 * location button and lets the test act on JobsLocationActivity; it then waits until that screen
 * finishes and feeds its result code and intent back into the filter through Robolectric's shadow,
 * as the system would. Checks then read the filter button's label, the filter stored in
 * JobsRepository, or the job list's count.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.jobs.filter.JobsFilter;
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterActivity;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationActivity;
import android.content.pm.PackageManager;
import geo.LocationService;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import repository.JobsRepository;

@RunWith(RobolectricTestRunner.class)
public class JobsLocationTest {
  private MainActivity main;
  private JobsFilterActivity filter;

  @Before
  public void openFilter() throws Exception {
    // The filter in JobsRepository is set through a static call, so it is reset here as well;
    // without this, one test's filter would carry into the next test.
    StandIn.fresh();
    JobsRepository.setFilter(new JobsFilter());
    AppStart.logIn("student1", "geheim1");
    // launch opens the splash screen, and AppStart.next follows the started activities to
    // MainActivity.
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.Jobs);
    // jobs() returns null until the fragment has a view, which keeps the wait polling; five is the
    // count before any filter.
    await(() -> jobs() != null && jobs().getAdapter().getItemCount() == 5);
    // The right icon in the jobs toolbar starts the filter activity.
    shown().requireView().findViewById(R.id.toolbar_right_icon).performClick();
    filter = AppStart.next(main, JobsFilterActivity.class);
  }

  private Fragment shown() {
    // The destination currently shown in nav_host_fragment, or null before navigation has set one.
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private RecyclerView jobs() {
    if (shown() == null || shown().getView() == null) return null;
    RecyclerView list = shown().requireView().findViewById(R.id.jobsList);
    // Measured and laid out at a fixed 320 by 2000 on every call, so the rows are bound for the
    // counts and clicks that follow.
    list.measure(0, 0);
    list.layout(0, 0, 320, 2000);
    return list;
  }

  /** Picks on the location screen as the user does and hands its result back to the filter. */
  private void pick(Consumer<JobsLocationActivity> onLocationScreen) {
    filter.findViewById(R.id.locationButton).performClick();
    JobsLocationActivity location = AppStart.next(filter, JobsLocationActivity.class);
    onLocationScreen.accept(location);
    // The location screen finishes itself once a choice is made; waiting for that ensures its
    // result is set before it is read.
    await(location::isFinishing);
    ShadowActivity shadow = shadowOf(location);
    // receiveResult matches the location screen's start intent to its request and calls the
    // filter's onActivityResult with the code and intent that screen set.
    shadowOf(filter).receiveResult(location.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
  }

  @Test
  public void aPlaceFoundByTypingNarrowsTheJobsToItsRadius() {
    pick(location -> {
      ((TextView) location.findViewById(R.id.searchInput)).setText("deven");
      RecyclerView predictions = location.findViewById(R.id.predictionsList);
      await(() -> {
        // Laid out inside the poll, so the prediction row exists as a child once the answer
        // arrives.
        predictions.measure(0, 0);
        predictions.layout(0, 0, 320, 2000);
        return predictions.getChildCount() == 1;
      });
      assertEquals("Deventer, Nederland", ((TextView) predictions.getChildAt(0)).getText().toString());
      predictions.getChildAt(0).performClick();
    });
    // After the pick, the filter button shows only the place name, without the country.
    assertEquals("Deventer", ((TextView) filter.findViewById(R.id.locationButton)).getText().toString());
    ((TextView) filter.findViewById(R.id.radiusInput)).setText("10");
    filter.findViewById(R.id.applyButton).performClick();
    // Nothing delivers the filter's result to the fragment in this test, so it is handed in
    // directly, as a return from the filter screen would be.
    shown().onActivityResult(122, Activity.RESULT_OK, null);
    await(() -> jobs().getAdapter().getItemCount() == 3); // TechWerk's three jobs in Deventer
  }

  @Test
  public void myLocationAsksForThePermissionAndTakesTheDevicePosition() {
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(52.5168);
    here.setLongitude(6.0830);
    // The fix is stamped with the current time and put on the GPS provider of the shadow
    // LocationManager as its last known position.
    here.setTime(System.currentTimeMillis());
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    pick(location -> {
      location.findViewById(R.id.myLocationButton).performClick();
      // Clicking my location first asks for fine location, and the screen stays open while the
      // request is unanswered.
      assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(location).getLastRequestedPermission().requestedPermissions[0]);
      assertFalse(location.isFinishing());
      // The grant is set in the shadow app before the callback runs, so a permission check made
      // inside the callback also passes.
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
      // Calls the callback as the system would after the user accepts; the screen then takes the
      // device position and finishes.
      location.onRequestPermissionsResult(LocationService.PERMISSION_REQUEST_CODE,
          new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
    });
    // With the device position chosen, the button shows the my-location string rather than a place
    // name.
    assertEquals(filter.getString(R.string.jobs_filter_my_location), ((TextView) filter.findViewById(R.id.locationButton)).getText().toString());
    ((TextView) filter.findViewById(R.id.radiusInput)).setText("");
    filter.findViewById(R.id.applyButton).performClick();
    // Applying stores the chosen filter in JobsRepository, so it is read from there rather than
    // from the screen.
    SelectedLocation picked = JobsRepository.getFilter().getLocation();
    // The latitude must equal the GPS fix set above, within 1e-6.
    assertEquals(52.5168, picked.getLatitude(), 1e-6);
    assertEquals(Integer.valueOf(25), JobsRepository.getFilter().getRadius()); // a place without a radius gets 25 km
  }
}
