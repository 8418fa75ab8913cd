package com.velsazo.mijnstucommapp.ui.screens.check_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.di.ServiceLocator;
import app.util.BaseAppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.screens.attendance.AttendanceFragment;
import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewFragment;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import network.InternetHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Attendance figures and space check-in against the stand-in, for a logged-in student. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCheckInTest {
  private static final String BASE = "http://127.0.0.1:" + StandIn.PORT;

  @Before
  public void loggedInStudent() throws Exception {
    StandIn.fresh();
    // Until the app's start reaches these screens in tests: what the start and login leave behind.
    Application app = RuntimeEnvironment.getApplication();
    BaseAppUtils.appContext = app;
    SharedPreferencesLocalStorage.setInstanceWithContext(app);
    FileLocalStorage.setInstanceWithContext(app);
    ConfigHandler.init(app);
    InternetHelper.init(app);
    ServiceLocator.init(app);
    @SuppressWarnings("unchecked")
    Map<String, Object> config = new Gson().fromJson(Files.readString(Path.of("stubs/data/config-1.json")), Map.class);
    ConfigHandler.getInstance().storeNewConfig(new Config(config));
    SharedPreferencesLocalStorage.getInstance().storeCurrentVisibility(List.of("student"));
    HttpResponse<String> login = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(BASE + "/api/login/student"))
        .header("Authorization", "Basic c3R1ZGVudDE6Z2VoZWltMQ==").POST(HttpRequest.BodyPublishers.noBody()).build(),
        HttpResponse.BodyHandlers.ofString());
    SharedPreferencesLocalStorage.getInstance().storeAccessToken(new Gson().fromJson(login.body(), JsonObject.class).get("accessToken").getAsString());
  }

  private static FragmentActivity show(Fragment fragment) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return activity;
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", done.getAsBoolean());
  }

  private static String text(FragmentActivity activity, int id) {
    TextView view = activity.findViewById(id);
    return view == null ? "" : view.getText().toString();
  }

  @Test
  public void attendanceShowsTheUsersFiguresAndRecentAbsences() throws Exception {
    FragmentActivity activity = show(new AttendanceFragment());
    await(() -> !text(activity, R.id.attendedHours).isEmpty());
    assertEquals("30,0 / 40,0", text(activity, R.id.attendedHours));
    assertEquals("75,0%", text(activity, R.id.attendedPercentage));
    await(() -> ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.recentAbsences)).getAdapter().getItemCount() == 2);
  }

  @Test
  public void checkInBySpaceUrlIsListedAndAFullSpaceIsNot() throws Exception {
    repository.CheckInRepository repository = new repository.CheckInRepository();
    androidx.lifecycle.LiveData<resource.Resource<com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration>> crowded =
        repository.checkIn(BASE + "/api/check-in/13");
    await(() -> crowded.getValue().isSuccess());
    assertEquals("FULL", crowded.getValue().getData().getStatus());
    androidx.lifecycle.LiveData<resource.Resource<com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration>> approved =
        repository.checkIn(BASE + "/api/check-in/12");
    await(() -> approved.getValue().isSuccess());

    FragmentActivity activity = show(new CheckInOverviewFragment());
    await(() -> text(activity, R.id.spaceTitle).equals("Stilteruimte B1.12"));
    assertEquals(1, FileLocalStorage.getInstance().getSpaceRegistrations().size());
  }
}
