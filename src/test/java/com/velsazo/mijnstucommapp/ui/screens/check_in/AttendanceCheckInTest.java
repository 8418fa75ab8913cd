package com.velsazo.mijnstucommapp.ui.screens.check_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.check_in.qr_code_scanner.QRCodeScannerActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Attendance, absence and space check-in, each reached from Main after a login at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCheckInTest {
  private static final String BASE = "http://127.0.0.1:" + StandIn.PORT;
  private MainActivity main;

  private Fragment open(int destination) {
    StandIn.fresh();
    AppStart.logIn("student1", "geheim1");
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination);
    return screen();
  }

  private Fragment screen() {
    shadowOf(Looper.getMainLooper()).idle();
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private String text(int id) {
    TextView view = screen().requireView().findViewById(id);
    return view == null ? "" : view.getText().toString();
  }

  private static String overlayText(FragmentActivity activity) {
    return AppStart.overlay(activity) == null ? "" : ((TextView) AppStart.overlay(activity).requireView().findViewById(R.id.overlay_text)).getText().toString();
  }

  /** Waits as {@link AppStart#await} does, letting time pass so that bindings run on their frames. */
  private static void awaitFrames(java.util.function.BooleanSupplier done) {
    AppStart.await(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      return done.getAsBoolean();
    });
  }

  @Test
  public void attendanceShowsTheUsersFiguresAndRecentAbsences() {
    open(R.id.Attendance);
    AppStart.await(() -> !text(R.id.attendedHours).isEmpty());
    assertEquals("30,0 / 40,0", text(R.id.attendedHours));
    assertEquals("75,0%", text(R.id.attendedPercentage));
    AppStart.await(() -> ((RecyclerView) screen().requireView().findViewById(R.id.recentAbsences)).getAdapter().getItemCount() == 2);
  }

  @Test
  public void absenceIsReportedAfterConfirmingAndReachesTheBackend() throws Exception {
    open(R.id.Absence);
    AppStart.await(() -> screen().requireView().findViewById(R.id.callInSick).getVisibility() == View.VISIBLE);
    screen().requireView().findViewById(R.id.callInSick).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ModalDialogFragment dialog = null;
    for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments())
      if (f instanceof ModalDialogFragment) dialog = (ModalDialogFragment) f;
    dialog.requireDialog().findViewById(R.id.positive_button).performClick();
    String confirmed = RuntimeEnvironment.getApplication().getString(R.string.absence_confirmed_title);
    AppStart.await(() -> text(R.id.absenceTitle).equals(confirmed));

    HttpResponse<String> reports = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(BASE + "/api/absences"))
        .header("Authorization", "Bearer " + SharedPreferencesLocalStorage.getInstance().getAccessToken()).build(), HttpResponse.BodyHandlers.ofString());
    assertTrue(reports.body(), reports.body().contains(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString()));
  }

  @Test
  public void aDeepLinkToAFullSpaceIsTooCrowded() {
    open(R.id.CheckIn);
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BASE + "/api/check-in/13"), main, QRCodeScannerActivity.class);
    QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, link).setup().get();
    awaitFrames(() -> overlayText(scanner).equals("Studieplein C0.01 is vol. Inchecken is niet mogelijk."));
    assertTrue(FileLocalStorage.getInstance().getSpaceRegistrations().isEmpty());
  }
}
