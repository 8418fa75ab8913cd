package com.velsazo.mijnstucommapp.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import app.data.repository.BuddyRepository;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import resource.Resource;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.MainScreens;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.BuddyProfileFragment;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy.MyBuddyFragment;
import com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person.FollowFunctionAddPersonActivity;
import com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person_login_code.FollowFunctionAddPersonLoginCodeActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.ServedConfig;

/** Buddy (master profile, beginner choosing, my buddy) and the follow function, each reached in Main after a login. */
@RunWith(RobolectricTestRunner.class)
public class BuddyFollowTest {
  /**
   * Set by open, or in the More test by the same steps, and read by nav, screen, dialog and the
   * overlays.
   */
  private MainActivity main;

  private Fragment open(String user, String password, int destination) {
    // Each test gets a reset backend, so data saved by one test never reaches another.
    StandIn.fresh();
    AppStart.logIn(user, password);
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    nav().navigate(destination);
    return screen();
  }

  private NavController nav() {
    return Navigation.findNavController(main, R.id.nav_host_fragment);
  }

  private Fragment screen() {
    // Idling first runs posted navigation and fragment work, so the fragment returned is the
    // current one.
    shadowOf(Looper.getMainLooper()).idle();
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  private Fragment await(int destination) {
    try {
      // The fragment must be shown and its view created, not just the destination reached;
      // screen() idles the looper again on each check.
      AppStart.await(() -> nav().getCurrentDestination().getId() == destination && screen() != null && screen().getView() != null);
    } catch (AssertionError e) {
      // The failure names the actual destination and fragment, keeping the original timeout as
      // cause.
      throw new AssertionError("at " + nav().getCurrentDestination() + ", shown " + screen(), e);
    }
    return screen();
  }

  private ModalDialogFragment dialog() {
    // Only a ModalDialogFragment with a view counts, which skips one still being created or
    // already torn down; the first found is returned, null if none.
    for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments())
      if (f instanceof ModalDialogFragment && f.getView() != null) return (ModalDialogFragment) f;
    return null;
  }

  private void confirmDialog() {
    AppStart.await(() -> dialog() != null);
    // positive_button is the dialog's confirming action.
    dialog().requireView().findViewById(R.id.positive_button).performClick();
  }

  /**
   * The success overlay shows while connecting; its button is pressed once the backend has the connection.
   * When the detail's own check of the chosen buddy answers after the connection, that answer opens My buddy at once.
   */
  private void confirmConnected() {
    // Either My buddy has already opened, or the success overlay is showing while connecting.
    AppStart.await(() -> nav().getCurrentDestination().getId() == R.id.MyBuddy
        || AppStart.overlay(main) != null && AppStart.overlay(main).getView() != null);
    AppStart.await(() -> {
      // A new repository is queried on every outer attempt, so a failed answer makes the next
      // attempt ask again instead of reusing it.
      LiveData<Resource<Buddy>> selected = new BuddyRepository().getSelectedBuddy();
      // The inner wait holds until that query has any result; the outer one repeats until the
      // result is a success.
      AppStart.await(() -> selected.getValue() != null && selected.getValue().hasResult());
      return selected.getValue().isSuccess();
    });
    // The overlay is gone when My buddy opened first, and its button is then not pressed.
    if (AppStart.overlay(main) != null) AppStart.overlay(main).requireView().findViewById(R.id.overlay_button).performClick();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
    // Idling after setText lets text watchers and posted validation run before the next check
    // reads the screen.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static List<String> rows(RecyclerView list) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      // A row is either itself a TextView or holds its name in tvBuddyName; only rows attached to
      // the list are read.
      TextView name = row instanceof TextView ? (TextView) row : row.findViewById(R.id.tvBuddyName);
      out.add(name.getText().toString());
    }
    return out;
  }

  @Test
  public void aNewMasterMakesAProfileThatNeedsTenDigitsAndSeesItAfterReload() {
    View start = open("student2", "geheim2", R.id.BuddyStart).requireView();
    start.findViewById(R.id.btnBuddyStart).performClick();
    View profile = await(R.id.BuddyProfile).requireView();
    // Typing is only safe once the progress bar is GONE, when the loaded profile can no longer
    // overwrite the fields.
    AppStart.await(() -> profile.findViewById(R.id.pbBuddyProfile).getVisibility() == View.GONE);
    type(profile, R.id.etBuddyName, "Noor Bakker");
    type(profile, R.id.etBuddyEmail, "noor@student.example");
    type(profile, R.id.etBuddyEducation, "Mediavormgeving");
    type(profile, R.id.etBuddyHobbies, "Tekenen");
    type(profile, R.id.etBuddyTelephone, "061234567");
    // The save button stays disabled until the telephone has ten digits.
    assertFalse("nine digits can't be saved", profile.findViewById(R.id.btnBuddySave).isEnabled());
    type(profile, R.id.etBuddyTelephone, "0612345678");
    assertTrue(profile.findViewById(R.id.btnBuddySave).isEnabled());
    profile.findViewById(R.id.btnBuddySave).performClick();
    String saved = main.getString(R.string.buddy_profile_toast_successfully_added);
    AppStart.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

    // Leaving and reopening builds the screen anew, so the values checked come from the reloaded
    // profile and not from the kept fields.
    nav().popBackStack();
    nav().navigate(R.id.BuddyProfile);
    View reloaded = await(R.id.BuddyProfile).requireView();
    // The name shows only after the profile reload answers.
    AppStart.await(() -> text(reloaded, R.id.etBuddyName).equals("Noor Bakker"));
    assertEquals("0612345678", text(reloaded, R.id.etBuddyTelephone));
  }

  @Test
  public void theBuddyProfileEntryOpensTheProfileOfAMasterWhoHasOne() {
    // The served config gets a More entry with this label, set before login so start-up fetches
    // it.
    ServedConfig.serveWithMoreItem(StandIn.fresh(), "buddy_profile", "Buddyprofiel");
    AppStart.logIn("student1", "geheim1");
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
    AppStart.await(() -> new BuddyRepository().isBuddyProfileEnabled()); // the account check answered
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    View more = await(R.id.More).requireView();
    AppStart.await(() -> {
      // Layout runs inside the poll, so each check sees the rows added since the last one.
      MainScreens.layOut(more, 3000);
      return MainScreens.shows(more, "Buddyprofiel");
    });
    // MainScreens.rowWith finds the clickable row that shows the label.
    MainScreens.rowWith(more, "Buddyprofiel").performClick();
    View profile = await(R.id.BuddyProfile).requireView();
    AppStart.await(() -> text(profile, R.id.etBuddyName).equals("Sanne de Boer"));
  }

  @Test
  public void aMasterTakesAPhotoThenRemovesItAndBothAreSaved() {
    BuddyProfileFragment screen = (BuddyProfileFragment) open("student1", "geheim1", R.id.BuddyProfile);
    View profile = screen.requireView();
    AppStart.await(() -> text(profile, R.id.etBuddyName).equals("Sanne de Boer"));
    ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
    // The shadow package manager gets a camera activity with the capture action and default
    // category, so a capture intent resolves to it.
    shadowOf(main.getPackageManager()).addActivityIfNotPresent(camera);
    IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
    capture.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(main.getPackageManager()).addIntentFilterForActivity(camera, capture);
    profile.findViewById(R.id.ivBuddyPhoto).performClick();
    AppStart.await(() -> dialog() != null);
    // The camera choice is found by its label, whichever of the three buttons carries it.
    for (int button : new int[] {R.id.positive_button, R.id.neutral_button, R.id.negative_button})
      if (text(dialog().requireView(), button).equals(main.getString(R.string.buddy_profile_use_camera))) dialog().requireView().findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The capture is started for a result, and this reads that intent off the shadow.
    Intent taking = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, taking.getAction());
    // RESULT_OK with a small bitmap in the "data" extra is the thumbnail form of a camera result.
    shadowOf(main).receiveResult(taking, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    shadowOf(Looper.getMainLooper()).idle();
    save(profile);
    // Once a photo is set, the label no longer asks to add one.
    assertFalse(main.getString(R.string.buddy_add_photo).equals(text(profile, R.id.tvBuddyPhotoLabel)));
    // After a save the button turns disabled again, since nothing is left unsaved.
    AppStart.await(() -> !profile.findViewById(R.id.btnBuddySave).isEnabled());
    // the save also reloads the profile; that answer lands before the photo is removed, as a user's tap would come later
    okhttp3.Dispatcher calls = app.network.HttpClientHolder.Companion.getInstance().client().dispatcher();
    // Both counts must be zero, since a queued call has not started yet.
    AppStart.await(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
    shadowOf(Looper.getMainLooper()).idle();

    profile.findViewById(R.id.ivBuddyPhoto).performClick();
    AppStart.await(() -> dialog() != null);
    // The negative button removes the current photo.
    dialog().requireView().findViewById(R.id.negative_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    AppStart.await(() -> profile.findViewById(R.id.btnBuddySave).isEnabled()); // a removed photo can be saved
    save(profile);
    // With the photo removed and saved, the label again asks to add one.
    assertEquals(main.getString(R.string.buddy_add_photo), text(profile, R.id.tvBuddyPhotoLabel));
  }

  private void save(View profile) {
    // Clearing toasts first keeps an earlier success toast from satisfying this wait.
    ShadowToast.reset();
    profile.findViewById(R.id.btnBuddySave).performClick();
    AppStart.await(() -> main.getString(R.string.buddy_profile_toast_successfully_added).equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void aBeginnerConnectsToABuddyThenSeesMyBuddyAndCanReport() {
    View overview = open("student2", "geheim2", R.id.Buddy).requireView();
    RecyclerView list = overview.findViewById(R.id.rvBuddyBeginner);
    // The beginner is offered two buddies, in the order asserted next.
    AppStart.await(() -> list.getChildCount() == 2);
    assertEquals(List.of("Sanne de Boer", "Daan Visser"), rows(list));
    // Index 1 is Daan Visser, as the line above establishes.
    list.getChildAt(1).performClick();
    View detail = await(R.id.BuddyDetail).requireView();
    assertEquals("Daan Visser", text(detail, R.id.tvBuddyName));
    detail.findViewById(R.id.btnConnect).performClick();
    confirmConnected();
    MyBuddyFragment mine = (MyBuddyFragment) await(R.id.MyBuddy);
    assertEquals("Daan Visser", text(mine.requireView(), R.id.tvBuddyName));

    // Reporting asks for confirmation, and the success toast follows the confirming click.
    mine.requireView().findViewById(R.id.btnReport).performClick();
    confirmDialog();
    String reported = main.getString(R.string.my_buddy_reported_successfully);
    AppStart.await(() -> reported.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void whatsAppGetsTheNumberWithTheDutchCountryCode() {
    View overview = open("student2", "geheim2", R.id.Buddy).requireView();
    RecyclerView list = overview.findViewById(R.id.rvBuddyBeginner);
    AppStart.await(() -> list.getChildCount() == 2);
    // Index 0 is Sanne de Boer, the first buddy offered.
    list.getChildAt(0).performClick();
    await(R.id.BuddyDetail).requireView().findViewById(R.id.btnConnect).performClick();
    confirmConnected();
    View mine = await(R.id.MyBuddy).requireView();
    // Clears the intents started so far, so the next read is the WhatsApp one; that read goes
    // through the application's shadow.
    shadowOf(main).clearNextStartedActivities();
    mine.findViewById(R.id.btnWhatsApp).performClick();
    Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
    // The Dutch code replaces the leading zero: a number starting 0612 becomes 31612, and "310612"
    // would mean the zero was kept.
    assertTrue(opened.getDataString(), opened.getDataString().contains("31612345678") && !opened.getDataString().contains("310612"));
  }

  @Test
  public void addingAFollowerShowsALoginCodeThenRenameAndDeleteWork() {
    View overview = open("student1", "geheim1", R.id.FollowFunction).requireView();
    RecyclerView list = overview.findViewById(R.id.rvPersonsFollowing);
    AppStart.await(() -> rows(list).equals(List.of("Mama")));

    overview.findViewById(R.id.btnAddPerson).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The add screen is started from Main and then driven as an activity of its own.
    FollowFunctionAddPersonActivity add = AppStart.next(main, FollowFunctionAddPersonActivity.class);
    type(add.findViewById(android.R.id.content), R.id.etPersonName, "Opa");
    add.findViewById(R.id.btnCreateLogin).performClick();
    // Creating the login finishes the add screen, which starts the login code screen.
    AppStart.await(add::isFinishing);
    FollowFunctionAddPersonLoginCodeActivity code = AppStart.next(add, FollowFunctionAddPersonLoginCodeActivity.class);
    // The code is shown as two groups of four views.
    assertEquals(4, ((LinearLayout) code.findViewById(R.id.firstCodeLayout)).getChildCount());
    assertEquals(4, ((LinearLayout) code.findViewById(R.id.secondCodeLayout)).getChildCount());

    // back on the overview, as when the login code screen is closed
    screen().onResume();
    // The reload shows the new follower after the existing one.
    AppStart.await(() -> rows(list).equals(List.of("Mama", "Opa")));

    list.getChildAt(1).performClick();
    View edit = await(R.id.FollowFunctionEdit).requireView();
    assertEquals("Opa", text(edit, R.id.etPersonName));
    type(edit, R.id.etPersonName, "Opa Jan");
    edit.findViewById(R.id.btnSavePerson).performClick();
    // Saving returns to the overview, and the list is taken from that new view.
    View back = await(R.id.FollowFunction).requireView();
    RecyclerView again = back.findViewById(R.id.rvPersonsFollowing);
    AppStart.await(() -> rows(again).equals(List.of("Mama", "Opa Jan")));

    // A long click on a row asks to delete that follower, and confirming removes it.
    again.getChildAt(0).performLongClick();
    confirmDialog();
    AppStart.await(() -> rows(again).equals(List.of("Opa Jan")));
  }
}
