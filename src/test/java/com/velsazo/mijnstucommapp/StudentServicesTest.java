package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.MainActivity;
import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewActivity;
import com.velsazo.mijnstucommapp.ui.views.FloorPlanView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Student card, contacts, staff, campus map and room availability, each opened in Main after a login. */
@RunWith(RobolectricTestRunner.class)
public class StudentServicesTest {
  /**
   * Set anew by start in each test; the helpers below find views and the nav controller through
   * it.
   */
  private MainActivity main;

  private void start(String user, String password) {
    StandIn.fresh();
    AppStart.logIn(user, password);
    // next turns the intent the splash started into a running MainActivity of the given class.
    main = AppStart.next(AppStart.launch().get(), MainActivity.class);
  }

  private Fragment open(String user, String password, int destination) {
    start(user, password);
    // Navigating by destination id opens the screen directly, without going through the bottom
    // navigation.
    Navigation.findNavController(main, R.id.nav_host_fragment).navigate(destination);
    return screen();
  }

  private Fragment screen() {
    shadowOf(Looper.getMainLooper()).idle();
    // The nav host's child manager holds the destination fragments, and its primary navigation
    // fragment is the one currently shown.
    return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The texts of the visible text views under view, in layout order. */
  private static List<String> texts(View view) {
    // Depth-first, so texts come out in layout order: a parent's own text comes before its
    // children's.
    List<String> out = new ArrayList<>();
    // A view that is INVISIBLE or GONE hides its whole subtree, so a collapsed section adds
    // nothing even if its children are visible.
    if (view.getVisibility() != View.VISIBLE) return out;
    // EditText is a TextView but is left out, so text typed into a search field never counts as
    // shown; buttons, being TextViews, do count.
    if (view instanceof TextView && !(view instanceof EditText)) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return out;
  }

  private List<String> shown() {
    return texts(screen().requireView());
  }

  private void awaitShown(String text) {
    AppStart.await(() -> shown().contains(text));
  }

  private View rowWith(String text) {
    View found = null;
    // getTouchables lists clickable views throughout the tree; the loop keeps the last view whose
    // texts contain the text, not the first, and gives null when none match.
    for (View v : screen().requireView().getTouchables()) if (texts(v).contains(text)) found = v;
    return found;
  }

  /** The text an avatar drawable writes on its shape. */
  private static String drawnText(Drawable drawable) {
    StringBuilder drawn = new StringBuilder();
    // Without bounds the drawable has no size to place its text in.
    drawable.setBounds(0, 0, 80, 80);
    // Only the four-argument drawText(String, float, float, Paint) calls are recorded; other
    // drawing goes to the plain Canvas and adds nothing.
    drawable.draw(new Canvas() {
      @Override
      public void drawText(String text, float x, float y, Paint paint) {
        drawn.append(text);
      }
    });
    return drawn.toString();
  }

  @Test
  public void studentCardShowsTheUsersCardAndLibraryCard() {
    open("student1", "geheim1", R.id.PersonIdentification);
    // Waiting on the name means the card data has arrived, after which the number and programme
    // can be checked without polling.
    awaitShown("Jan Jansen");
    assertTrue(shown().contains("100001"));
    assertTrue(shown().contains("ICT Beheer"));
    ImageView photo = main.findViewById(R.id.ivCardPhoto);
    ImageView logo = main.findViewById(R.id.ivCardLogo);
    // Photo and logo load separately from the text, so both must hold bitmaps before the card
    // counts as complete.
    AppStart.await(() -> photo.getVisibility() == View.VISIBLE && photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
        && logo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    TabLayout tabs = main.findViewById(R.id.tlStudentCardTabs);
    // The fourth tab shows the library card, whose number and barcode value appear only after it
    // loads.
    tabs.getTabAt(3).select();
    awaitShown("L-100001");
    assertTrue(shown().contains("2900100001"));
  }

  @Test
  public void aCardWithoutProgrammesShowsItsDisclaimerWhoseLinkOpensTheWebView() {
    open("student2", "geheim2", R.id.PersonIdentification);
    awaitShown("Sara Bakker");
    TextView disclaimer = main.findViewById(R.id.tvCardDisclaimer);
    assertEquals(View.VISIBLE, disclaimer.getVisibility());
    // The disclaimer joins a fixed resource text with the card's own note, whose last words carry
    // the link.
    String text = main.getString(R.string.student_card_disclaimer_1) + "\nTijdelijke pas, geldig tot 31 juli. Meer over de pas";
    AppStart.await(() -> text.equals(disclaimer.getText().toString()));
    // The first clickable span in the whole text is the link; calling onClick directly stands in
    // for a tap on it.
    ClickableSpan link = ((Spanned) disclaimer.getText()).getSpans(0, text.length(), ClickableSpan.class)[0];
    link.onClick(disclaimer);
    AppStart.await(() -> shadowOf(main).peekNextStartedActivity() != null);
    // The web view screen is built from the intent the link started, so the URL checked is the one
    // that intent carried.
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    assertEquals("https://www.school.example/studentenpas", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
  }

  @Test
  public void contactsShowPersonsAndDepartmentsWithTheirInitialsOnce() {
    open("student1", "geheim1", R.id.Contacts);
    awaitShown("Studentenbalie");
    // Both section titles must show, persons and departments, in one list.
    assertTrue(shown().contains(main.getString(R.string.contacts_card_persons_title)));
    assertTrue(shown().contains(main.getString(R.string.contacts_card_department_title)));
    ViewGroup list = main.findViewById(R.id.rvContacts);
    ImageView avatar = null;
    for (int i = 0; i < list.getChildCount(); i++) {
      // Only rows attached to the list are searched; if no row holds the name, avatar stays null
      // and the next line fails.
      if (texts(list.getChildAt(i)).contains("Jan Jansen")) avatar = list.getChildAt(i).findViewById(R.id.ivContactAvatar);
    }
    // The drawable must draw the two initials exactly once; drawing them twice would give "JJJJ".
    assertEquals("JJ", drawnText(avatar.getDrawable()));
  }

  @Test
  public void staffShowsThePresentTabASearchNarrowsItAndTheAbsentTabShowsTheAbsent() {
    start("student1", "geheim1");
    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.More);
    // The More screen lists its entries, and this waits for the staff entry before clicking it.
    awaitShown("Medewerkers");
    rowWith("Medewerkers").performClick();
    awaitShown("Anna Bos");
    // The present tab shows both names and a staff code, but not someone who is absent.
    assertTrue(shown().containsAll(List.of("Bert de Groot", "BOSA")));
    assertFalse(shown().contains("Dirk Mulder"));
    EditText search = main.findViewById(R.id.etStaffSearch);
    // A partial, lower-case search narrows the present list to the one matching name.
    search.setText("vis");
    awaitShown("Carla Visser");
    assertFalse(shown().contains("Anna Bos"));
    assertFalse(shown().contains("Bert de Groot"));
    // Clearing the search restores the full present list.
    search.setText("");
    awaitShown("Anna Bos");
    ((TabLayout) main.findViewById(R.id.tlStaffTabs)).getTabAt(1).select();
    awaitShown("Eva Vos");
    assertTrue(shown().contains("Dirk Mulder"));
    assertFalse(shown().contains("Anna Bos"));
  }

  @Test
  public void roomSearchNeedsTwoCharactersAndOpensARoomWithItsAvailability() {
    open("student1", "geheim1", R.id.Locations);
    EditText search = main.findViewById(R.id.etRoomSearch);
    // One character shows the empty state rather than results, since a search needs two
    // characters.
    search.setText("A");
    awaitShown(main.getString(R.string.room_availability_empty_state));
    // Two characters that match nothing show the no-result text instead.
    search.setText("zz");
    awaitShown(main.getString(R.string.room_availability_no_search_result));
    search.setText("A1");
    // "A1" matches the two A1 rooms and not the room in building B.
    awaitShown("A1.02 Computerlokaal");
    assertTrue(shown().contains("A1.01 Lokaal"));
    assertFalse(shown().contains("B0.10 Practicumruimte"));
    rowWith("A1.01 Lokaal").performClick();
    // The capacity label appears only on the detail, so waiting for it means the room opened.
    awaitShown(main.getString(R.string.room_availability_detail_capacity));
    assertTrue(shown().contains("A1.01 Lokaal"));
    assertTrue(shown().contains("30"));
    assertTrue(shown().contains(main.getString(R.string.room_availability_detail_available)));
  }

  @Test
  public void aBuildingOpensItsFloorsAndAFloorItsPlan() {
    open("student1", "geheim1", R.id.Campus);
    awaitShown("Gebouw A");
    // A building's floors stay hidden until the building is clicked.
    assertFalse(shown().contains("Eerste verdieping"));
    rowWith("Gebouw A").performClick();
    awaitShown("Eerste verdieping");
    rowWith("Eerste verdieping").performClick();
    // The plan screen replaces the list, so the wait is for its map view before it is used.
    AppStart.await(() -> screen().getView() != null && screen().requireView().findViewById(R.id.mapView) != null);
    FloorPlanView plan = main.findViewById(R.id.mapView);
    assertEquals("floorplans/a_1.png", plan.getAssetPath());
    main.findViewById(R.id.tvDetailFloor).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The floor label opens a dialog; its touchables are the choices, and the third here picks the
    // second floor.
    View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    List<View> floors = picker.getTouchables();
    floors.get(2).performClick();
    // Changing floors updates the same plan view's asset path and the floor label.
    AppStart.await(() -> "floorplans/a_2.png".equals(plan.getAssetPath()));
    assertEquals("Tweede verdieping", ((TextView) main.findViewById(R.id.tvDetailFloor)).getText().toString());
  }
}
