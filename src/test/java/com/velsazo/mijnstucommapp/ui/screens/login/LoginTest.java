/*
 * Robolectric tests of the login screen for each login type the served config can pick: password,
 * SSO in a WebView, MSAL, the demo form and the external parent form, plus the status message
 * dialog shown over the login. startLogin can rewrite the login module's values from config-1.json
 * and serve them before launching the splash screen. It then follows the splash to LoginActivity
 * and waits until a backend version is stored. Outcomes are checked through the next started
 * activity and through SharedPreferencesLocalStorage, which holds the username and login state.
 * Each test begins with StandIn.fresh, so server data and the recorded analytics events start
 * over.
 */
package com.velsazo.mijnstucommapp.ui.screens.login;

import static com.velsazo.mijnstucommapp.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.login.LoginErrorType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.AppStart;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOActivity;
import com.velsazo.mijnstucommapp.ui.screens.splash_screen.SplashScreenActivity;
import com.velsazo.mijnstucommapp.ui.screens.walkthrough.WalkThroughActivity;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogFragment;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import stubs.ServedConfig;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  private static final String MAIN = "com.velsazo.mijnstucommapp.ui.MainActivity";
  /**
   * The server from StandIn.fresh, used to serve a changed config and to read recorded analytics
   * events.
   */
  private StandInServer server;
  private final SharedPreferencesLocalStorage storage() { return SharedPreferencesLocalStorage.getInstance(); }

  @Before
  public void setUp() {
    server = StandIn.fresh();
  }

  @Test
  public void studentLogsInWithPasswordThenSeesTheWalkthroughOnceThenMain() {
    LoginActivity login = startLogin(null).get();
    type(login, R.id.loginUsername, "student1");
    type(login, R.id.loginPassword, "geheim1");
    click(login, R.id.loginButton);

    // A first login leads to the walkthrough, and the username and login state are stored at that
    // point.
    Intent next = nextStarted(login);
    assertEquals(WalkThroughActivity.class.getName(), next.getComponent().getClassName());
    assertFalse(storage().doesUserRequireLogin());
    assertEquals("student1", storage().getUsername());

    // Clicks the next button on each page in the order of walkthrough_titles; idling after each
    // click lets the pages advance. After the last page, Main is started and the walkthrough flag
    // is cleared.
    WalkThroughActivity walk = Robolectric.buildActivity(WalkThroughActivity.class, next).setup().get();
    for (String title : walk.getResources().getStringArray(R.array.walkthrough_titles)) {
      pageButton(walk.getWindow().getDecorView(), title).performClick();
      idle();
    }
    assertEquals(MAIN, nextStarted(walk).getComponent().getClassName());
    assertFalse(storage().shouldWalkThroughBeShown());
  }

  @Test
  public void wrongPasswordShowsTheErrorAndStaysAndEmptyFieldsAreRefused() {
    LoginActivity login = startLogin(null).get();
    LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
    type(login, R.id.loginUsername, "");
    type(login, R.id.loginPassword, "geheim1");
    // An empty username keeps the button disabled, and calling the view model directly shows it
    // does not start loading either.
    assertFalse(login.findViewById(R.id.loginButton).isEnabled());
    viewModel.onLoginButtonClicked();
    assertFalse(viewModel.loading.getValue());

    type(login, R.id.loginUsername, "student1");
    type(login, R.id.loginPassword, "fout");
    click(login, R.id.loginButton);
    // The error arrives asynchronously from the server's answer. After it the dialog shows the
    // error's title, nothing is started and the user still needs to log in.
    await(() -> viewModel.loginError().getValue() != null);
    assertEquals(LoginErrorType.STUDENT, viewModel.loginError().getValue());
    assertEquals(LoginErrorType.STUDENT.getTitle(), dialogText(login, R.id.title));
    assertNull(shadowOf(login).getNextStartedActivity());
    assertTrue(storage().doesUserRequireLogin());
  }

  @Test
  public void ssoTokenFromTheWebLoginLogsInAndARedirectWithoutTokenDoesNot() throws Exception {
    // Switches to SSO with an authorize endpoint on the local server.
    ActivityController<LoginActivity> controller = startLogin(Map.of(
        "loginType", "SURFCONEXT", "loginEndpoint", "http://127.0.0.1:" + StandIn.PORT + "/sso/authorize"));
    LoginActivity login = controller.get();

    SSOActivity sso = startSso(login);
    // The app's redirect address, made of its package name and host strings; with only an error
    // after it, the login gets no token.
    String redirect = sso.getString(R.string.app_package_name) + "://" + sso.getString(R.string.app_host);
    // Calls the WebView client's page-finished hook directly, as the WebView would after loading
    // that address, and the SSO screen then finishes.
    shadowOf(webView(sso)).getWebViewClient().onPageFinished(webView(sso), redirect + "#error=access_denied");
    assertTrue(sso.isFinishing());
    // Pausing and resuming returns control to the login screen, which then acts on the SSO
    // outcome; here it starts nothing.
    controller.pause().resume();
    idle();
    assertNull(shadowOf(login).getNextStartedActivity());
    assertTrue(storage().doesUserRequireLogin());

    sso = startSso(login);
    // Posts the web form of the authorize page that was loaded, and takes the redirect address it
    // answers with; finishing on that address completes the login.
    String location = submitWebLogin(shadowOf(webView(sso)).getLastLoadedUrl(), "student2", "geheim2");
    shadowOf(webView(sso)).getWebViewClient().onPageFinished(webView(sso), location);
    assertTrue(sso.isFinishing());
    controller.pause().resume();
    assertEquals(WalkThroughActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    assertEquals("student2", storage().getUsername());
  }

  @Test
  public void microsoftSignInHandsItsAccountsTokenToTheLogin() {
    LoginActivity login = startLogin(Map.of("loginType", "MSAL")).get();
    // With this login type a single click logs in; no fields are typed.
    click(login, R.id.loginButton);
    assertEquals(WalkThroughActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    assertEquals("student2", storage().getUsername());
  }

  @Test
  public void demoFormSendsTheVisitorToAnalyticsThenLogsInAsDemo() {
    LoginActivity login = startLogin(Map.of("loginType", "DEMO")).get();
    type(login, R.id.demoFullName, "Sam Bezoeker");
    type(login, R.id.demoPhone, "0612345678");
    // The button stays disabled until the email is filled in as well.
    assertFalse(login.findViewById(R.id.loginButton).isEnabled());
    type(login, R.id.demoEmail, "sam@example.org");
    click(login, R.id.loginButton);

    assertEquals(WalkThroughActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    assertEquals("demo", storage().getUsername());
    // The first recorded analytics event carries the typed full name as the value of its first
    // property.
    JsonObject event = server.analyticsEvents().get(0);
    assertEquals("Sam Bezoeker", event.getAsJsonArray("properties").get(0).getAsJsonObject().get("value").getAsString());
  }

  @Test
  public void parentsLogInOnTheirOwnFormOnlyWhereTheSessionEndpointIsAllowed() {
    LoginActivity login = startLogin(null).get();
    LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
    // The toggle switches to the external users' form, whose title is checked next.
    click(login, R.id.loginToggleButton);
    assertEquals(login.getString(R.string.login_external_title), ((TextView) login.findViewById(R.id.loginTitle)).getText().toString());
    type(login, R.id.loginUsername, "ouder1");
    type(login, R.id.loginPassword, "geheim3");
    click(login, R.id.loginButton);
    // With the default config, an external login is refused with this error.
    assertEquals(LoginErrorType.LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED, viewModel.loginError().getValue());

    // Serving useSessionEndpoint as true allows the same parent login, and storage then marks the
    // user as a parent.
    login = startLogin(Map.of("useSessionEndpoint", "true")).get();
    click(login, R.id.loginToggleButton);
    type(login, R.id.loginUsername, "ouder1");
    type(login, R.id.loginPassword, "geheim3");
    click(login, R.id.loginButton);
    nextStarted(login);
    assertEquals("ouder1", storage().getUsername());
    assertFalse(storage().isNotParent());
  }

  @Test
  public void statusMessageShowsOnLoginAndDontShowAgainHoldsItTillTomorrow() {
    LoginActivity login = startLogin(null).get();
    await(() -> modalDialog(login) != null);
    assertEquals("Storing roosters", dialogText(login, R.id.title));
    // The negative button holds the message back; the cooldown becomes the start of tomorrow for
    // message id 1.
    modalDialog(login).requireView().findViewById(R.id.negative_button).performClick();
    idle();
    assertEquals(DateTime.now().plusDays(1).withTimeAtStartOfDay().toDate(), storage().getStatusMessageCooldownDate(1));

    // Asked two hours ago and held for another hour: not asked again.
    java.util.Date asked = DateTime.now().minusHours(2).toDate();
    storage().storeStatusMessageRequestDate(asked, 1);
    storage().storeStatusMessageCooldownDate(DateTime.now().plusHours(1).toDate(), 1);
    // Because the cooldown has not passed, no new request is made and the stored request date
    // stays unchanged.
    new app.data.repository.StatusMessageViewModel().requestStatusMessage(1, message -> {});
    assertEquals(asked, storage().getStatusMessageRequestDate(1));
  }

  // ---- helpers ----

  /** The login screen that the start opens, with the login module's values replaced where given. */
  private ActivityController<LoginActivity> startLogin(Map<String, String> login) {
    if (login != null) {
      try {
        // Each entry overrides or adds a property under login.values in a copy of config-1.json,
        // which is then served as config "1".
        JsonObject config = JsonParser.parseString(Files.readString(Path.of("stubs/data/config-1.json"))).getAsJsonObject();
        login.forEach(config.getAsJsonObject("login").getAsJsonObject("values")::addProperty);
        ServedConfig.serve(server, "1", config.toString());
      } catch (java.io.IOException e) {
        // Wrapped so the helper and its callers need not declare IOException.
        throw new IllegalStateException(e);
      }
    }
    SplashScreenActivity splash = AppStart.launch().get();
    ActivityController<LoginActivity> controller =
        Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup();
    // Waits until a backend version has been stored, so the start-up requests have been answered
    // before the test drives the screen.
    await(() -> !storage().getBackendVersion().isEmpty());
    return controller;
  }

  private SSOActivity startSso(LoginActivity login) {
    click(login, R.id.loginButton);
    Intent intent = nextStarted(login);
    // Only this login type should start SSOActivity from the login button.
    assertEquals(SSOActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(SSOActivity.class, intent).setup().get();
  }

  private static WebView webView(Activity activity) {
    return activity.findViewById(R.id.webView);
  }

  /** Posts the web login form as its page does, and gives the redirect it answers with. */
  private static String submitWebLogin(String pageUrl, String user, String password) throws Exception {
    Uri page = Uri.parse(pageUrl);
    // The form repeats redirect_uri and state from the page's query, URL-encoded, as the page
    // would post them.
    String form = "username=" + user + "&password=" + password
        + "&redirect_uri=" + URLEncoder.encode(page.getQueryParameter("redirect_uri"), StandardCharsets.UTF_8)
        + "&state=" + URLEncoder.encode(page.getQueryParameter("state"), StandardCharsets.UTF_8);
    HttpURLConnection c = (HttpURLConnection) new URL(pageUrl).openConnection();
    // Redirects are not followed, so the 302 and its Location header can be read and handed to the
    // WebView client.
    c.setInstanceFollowRedirects(false);
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(302, c.getResponseCode());
    return c.getHeaderField("Location");
  }

  /** The modal dialog on top, or null. */
  private static ModalDialogFragment modalDialog(LoginActivity login) {
    ModalDialogFragment top = null;
    // Keeps the last modal dialog found, which is the one added most recently.
    for (Fragment f : login.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getFragments()) {
      if (f instanceof ModalDialogFragment) top = (ModalDialogFragment) f;
    }
    return top;
  }

  private static String dialogText(LoginActivity login, int id) {
    ModalDialogFragment dialog = modalDialog(login);
    assertNotNull(dialog);
    return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
    // Idling runs the work that text changes post, such as updating the button's enabled state.
    idle();
  }

  private static void click(Activity activity, int id) {
    // Asserts the view is enabled first, so a test fails if it clicks a disabled button.
    assertTrue(activity.findViewById(id).isEnabled());
    activity.findViewById(id).performClick();
    idle();
  }

  /** The next button of the walkthrough page with this title. */
  private static Button pageButton(View view, String title) {
    if (!(view instanceof ViewGroup)) return null;
    ViewGroup group = (ViewGroup) view;
    TextView pageTitle = group.findViewById(R.id.walkthroughTitle);
    // The title must be a direct child of this group, so the next button found belongs to that
    // same page; otherwise the search goes depth-first through the children.
    if (pageTitle != null && pageTitle.getParent() == group && title.contentEquals(pageTitle.getText())) {
      return group.findViewById(R.id.walkthroughNext);
    }
    for (int i = 0; i < group.getChildCount(); i++) {
      Button button = pageButton(group.getChildAt(i), title);
      if (button != null) return button;
    }
    return null;
  }

  private static Intent nextStarted(Activity activity) {
    Intent[] next = new Intent[1];
    // A one-element array holds the intent because a lambda cannot assign a local; the intent is
    // kept from the same poll that found it.
    await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return next[0];
  }

  private static void idle() {
    // Runs every task queued on the main looper, so the effects of a click or text change are
    // complete before the next check.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
