/*
 * Drives the attendance, absence and space check-in screens of MainActivity under Robolectric, and
 * checks both the screens and the server at StandIn.PORT. open logs in, starts Main and navigates
 * to one destination; screen, text and listsOnly then read the shown fragment, idling the looper
 * each time. The QR test builds a CameraX setup on a shadowed Camera2 back camera and feeds
 * hand-made grey frames straight into the scanner's bound analyzer. The deep-link test reaches the
 * same scanner through an intent, and alarm and notification shadows check the reminder that a
 * registration sets and that deregistering removes it.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import androidx.camera.core.CameraState;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

/** Attendance, absence and space check-in, each reached from Main after a login at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCheckInTest {
  /**
   * Base address of the server the app talks to in these tests. Tests query it directly and build
   * QR codes and deep links from it.
   */
  private static final String BASE = "http://127.0.0.1:" + StandIn.PORT;
  /**
   * Set by open. screen() and confirmDialog read it, so open must run first.
   */
  private MainActivity main;

  private Fragment open(int destination) {
    return open("student1", "geheim1", destination);
  }

  private Fragment open(String user, String password, int destination) {
    StandIn.fresh();
    AppStart.logIn(user, password);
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
    // Returns an empty string when the screen has no view with this id, so an await condition
    // polling for it stays false instead of throwing.
    return view == null ? "" : view.getText().toString();
  }

  private static String overlayText(FragmentActivity activity) {
    // Also empty when no overlay is shown, for the same reason.
    return AppStart.overlay(activity) == null ? "" : ((TextView) AppStart.overlay(activity).requireView().findViewById(R.id.overlay_text)).getText().toString();
  }

  private void confirmDialog() {
    ModalDialogFragment dialog = null;
    // The last ModalDialogFragment found is used. A dialog must already be open, or dialog stays
    // null.
    for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments())
      if (f instanceof ModalDialogFragment) dialog = (ModalDialogFragment) f;
    dialog.requireDialog().findViewById(R.id.positive_button).performClick();
  }

  /** Whether the check-in overview lists just this space. */
  private boolean listsOnly(String space) {
    RecyclerView list = screen().requireView().findViewById(R.id.rvCheckInOverview);
    // True only when exactly one row is bound and its title equals the given space.
    return list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.spaceTitle)).getText().toString().equals(space);
  }

  /** Waits as {@link AppStart#await} does, letting time pass so that bindings run on their frames. */
  private static void awaitFrames(java.util.function.BooleanSupplier done) {
    AppStart.await(() -> {
      // Each poll advances the clock by 20 ms, which lets frame-timed work run. A plain idle only
      // runs tasks that are already due.
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      return done.getAsBoolean();
    });
  }

  @Test
  public void attendanceShowsTheUsersFiguresAndRecentAbsences() {
    open(R.id.Attendance);
    AppStart.await(() -> !text(R.id.attendedHours).isEmpty());
    // 30 of 40 hours gives 75,0%, and both figures are formatted with a decimal comma.
    assertEquals("30,0 / 40,0", text(R.id.attendedHours));
    assertEquals("75,0%", text(R.id.attendedPercentage));
    AppStart.await(() -> text(R.id.percentageSummary).contains("Onbekend 2,5%")); // 1 of 40 hours
    AppStart.await(() -> text(R.id.disclaimer).trim().equals("De getoonde aanwezigheid is een momentopname."));
    AppStart.await(() -> ((RecyclerView) screen().requireView().findViewById(R.id.recentAbsences)).getAdapter().getItemCount() == 2);
  }

  @Test
  public void absenceIsReportedAfterConfirmingAndReachesTheBackend() throws Exception {
    open(R.id.Absence);
    // The button becomes visible only once the screen has loaded its state.
    AppStart.await(() -> screen().requireView().findViewById(R.id.callInSick).getVisibility() == View.VISIBLE);
    screen().requireView().findViewById(R.id.callInSick).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    confirmDialog();
    String confirmed = RuntimeEnvironment.getApplication().getString(R.string.absence_confirmed_title);
    AppStart.await(() -> text(R.id.absenceTitle).equals(confirmed));

    // Asks the server for its absences with the stored access token. Today's UTC date must appear
    // in the response, which shows the report arrived.
    HttpResponse<String> reports = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(BASE + "/api/absences"))
        .header("Authorization", "Bearer " + SharedPreferencesLocalStorage.getInstance().getAccessToken()).build(), HttpResponse.BodyHandlers.ofString());
    assertTrue(reports.body(), reports.body().contains(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString()));
  }

  /** The device's back camera, as Camera2 describes it: enough for CameraX to bind a preview and frame analysis. */
  private static void addBackCamera() {
    CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics shadow = Shadow.extract(back);
    shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
    shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
    shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
    Size size = new Size(320, 240);
    // Each format listed gets a 320 by 240 output size, including the one given only by its code.
    shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
        .addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(ImageFormat.PRIVATE, size).addOutputSize(0x21 /* BLOB */, size).build());
    // The camera is registered under id 0, and the any-camera feature flag is set with it.
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", back);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
  }

  /** A camera frame: its luminance (a grey image) holding the QR code of the text, or none; closing it is noted. */
  private static ImageProxy frame(String code, boolean[] closed) throws WriterException {
    // A 240 by 240 plane of one byte per pixel, with row stride 240 and pixel stride 1, so pixel
    // (x, y) is byte y*240+x. For example, (3, 2) is byte 483.
    int size = 240;
    byte[] luminance = new byte[size * size];
    // The background is filled with 200, and QR modules are written as 20, darker than the
    // background.
    Arrays.fill(luminance, (byte) 200);
    if (code != null) {
      BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size, size);
      for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) if (qr.get(x, y)) luminance[y * size + x] = 20;
    }
    ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
      @Override public int getRowStride() { return size; }
      @Override public int getPixelStride() { return 1; }
      @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(luminance); }
    };
    return new ImageProxy() {
      // close sets closed[0], so the test can check that the analyzer releases every frame it is
      // given.
      @Override public void close() { closed[0] = true; }
      @Override public Rect getCropRect() { return new Rect(0, 0, size, size); }
      @Override public void setCropRect(Rect rect) {}
      @Override public int getFormat() { return ImageFormat.YUV_420_888; }
      @Override public int getHeight() { return size; }
      @Override public int getWidth() { return size; }
      @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[] {plane}; }
      // Image info and the underlying Image are null, so the analyzer path used here must not read
      // them.
      @Override public ImageInfo getImageInfo() { return null; }
      @Override public Image getImage() { return null; }
    };
  }

  private static boolean cameraOpen(QRCodeScannerActivity scanner) {
    try {
      // The provider's future is read only when it is done, so a camera that is not ready counts
      // as not open instead of blocking. Failures become an AssertionError because the polling
      // lambda cannot throw checked exceptions.
      ListenableFuture<ProcessCameraProvider> provider = ProcessCameraProvider.getInstance(scanner);
      CameraState state = provider.isDone() ? provider.get().getAvailableCameraInfos().get(0).getCameraState().getValue() : null;
      return state != null && state.getType() == CameraState.Type.OPEN;
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @Test
  public void aScannedCodeOfAKnownSpaceChecksInAndIsListed() throws Exception {
    open(R.id.CheckIn);
    screen().requireView().findViewById(R.id.scanQrCode).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Pressing scan only records the scanner's start intent on Main. The camera and the camera
    // permission are set up before that intent builds the activity.
    addBackCamera();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    AppStart.await(() -> cameraOpen(scanner));
    // the camera's frames go to the analyzer that the scanner bound: one without a code, then one with a space's code
    ImageAnalysis.Analyzer analyzer = ReflectionHelpers.getField(ReflectionHelpers.getField(
        ReflectionHelpers.getField(scanner, "imageAnalysis"), "mImageAnalysisAbstractAnalyzer"), "mSubscribedAnalyzer");
    boolean[] closed = new boolean[1];
    analyzer.analyze(frame(null, closed));
    // A frame without a code must be closed and must not show an overlay.
    assertTrue(closed[0]);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(AppStart.overlay(scanner));
    // The frame carries the check-in URL for space 12, and the overlay must confirm the check-in
    // there.
    analyzer.analyze(frame(BASE + "/api/check-in/12", closed));
    awaitFrames(() -> overlayText(scanner).equals("Je bent ingecheckt in Stilteruimte B1.12."));
    // Navigating to CheckIn again reloads the overview, which must then list only that space.
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(R.id.CheckIn);
    awaitFrames(() -> listsOnly("Stilteruimte B1.12"));
    // the approved registration's reminder is set; when it goes off, a check-in reminder is shown
    AlarmManager alarms = main.getSystemService(AlarmManager.class);
    assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    // The alarm's pending intent is fired by hand as a broadcast, and the notification it posts
    // must name the space.
    Intent reminder = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    main.sendBroadcast(reminder);
    shadowOf(Looper.getMainLooper()).idle();
    Notification shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    assertEquals("Stilteruimte B1.12", shadowOf(shown).getContentText().toString());
  }

  @Test
  public void deregisteringAfterConfirmingRemovesTheRegistrationAndItsReminder() throws Exception {
    open("student2", "geheim2", R.id.CheckIn);
    // This user starts with one registration and one reminder alarm.
    awaitFrames(() -> listsOnly("Studieplein C0.01"));
    AlarmManager alarms = main.getSystemService(AlarmManager.class);
    assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    ((RecyclerView) screen().requireView().findViewById(R.id.rvCheckInOverview)).getChildAt(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    confirmDialog();
    AppStart.await(() -> shadowOf(alarms).getScheduledAlarms().isEmpty());
    HttpResponse<String> registrations = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(BASE + "/api/space-registrations"))
        .header("Authorization", "Bearer " + SharedPreferencesLocalStorage.getInstance().getAccessToken()).build(), HttpResponse.BodyHandlers.ofString());
    assertEquals("[]", registrations.body());
  }

  @Test
  public void aDeepLinkToAFullSpaceIsTooCrowded() {
    open(R.id.CheckIn);
    // The check-in URL for space 13 opens the scanner through an ACTION_VIEW intent, without going
    // through the camera.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BASE + "/api/check-in/13"), main, QRCodeScannerActivity.class);
    QRCodeScannerActivity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, link).setup().get();
    awaitFrames(() -> overlayText(scanner).equals("Studieplein C0.01 is vol. Inchecken is niet mogelijk."));
    // A full space leaves no space registration in FileLocalStorage.
    assertTrue(FileLocalStorage.getInstance().getSpaceRegistrations().isEmpty());
  }
}
