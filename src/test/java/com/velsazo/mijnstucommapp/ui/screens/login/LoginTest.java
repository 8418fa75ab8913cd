package com.velsazo.mijnstucommapp.ui.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import app.login.LoginErrorType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.StandIn;
import com.velsazo.mijnstucommapp.data.config.ConfigHandler;
import com.velsazo.mijnstucommapp.models.config.Config;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOActivity;
import com.velsazo.mijnstucommapp.ui.screens.walkthrough.WalkThroughActivity;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  private StandInServer server;

  @Before
  public void setUp() {
    server = StandIn.fresh();
  }

  @Test
  public void studentLogsInWithPasswordThenSeesWalkthroughOnceThenMain() throws Exception {
    LoginActivity login = startLogin(null).get();
    type(login, R.id.loginUsername, "student1");
    type(login, R.id.loginPassword, "geheim1");
    click(login, R.id.loginButton);

    Intent next = nextStarted(login);
    assertEquals(WalkThroughActivity.class.getName(), next.getComponent().getClassName());
    SharedPreferencesLocalStorage storage = SharedPreferencesLocalStorage.getInstance();
    assertFalse(storage.doesUserRequireLogin());
    assertEquals("student1", storage.getUsername());

    WalkThroughActivity walk = Robolectric.buildActivity(WalkThroughActivity.class, next).setup().get();
    String[] titles = walk.getResources().getStringArray(R.array.walkthrough_titles);
    for (String title : titles) {
      pageButton(walk.getWindow().getDecorView(), title).performClick();
      idle();
    }
    assertEquals("com.velsazo.mijnstucommapp.ui.MainActivity", nextStarted(walk).getComponent().getClassName());
    assertFalse(storage.shouldWalkThroughBeShown());
  }

  @Test
  public void wrongPasswordShowsTheErrorAndStaysAndEmptyFieldsAreRefused() throws Exception {
    LoginActivity login = startLogin(null).get();
    LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
    type(login, R.id.loginUsername, "");
    type(login, R.id.loginPassword, "geheim1");
    assertFalse(login.findViewById(R.id.loginButton).isEnabled());
    viewModel.onLoginButtonClicked();
    assertFalse(viewModel.loading.getValue());

    type(login, R.id.loginUsername, "student1");
    type(login, R.id.loginPassword, "fout");
    click(login, R.id.loginButton);
    waitFor(() -> viewModel.loginError().getValue() != null);
    assertEquals(LoginErrorType.STUDENT, viewModel.loginError().getValue());
    assertTrue(viewModel.isDialogShown());
    assertNull(shadowOf(login).getNextStartedActivity());
    assertTrue(SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin());
  }

  @Test
  public void ssoTokenFromTheWebLoginLogsInAndARedirectWithoutTokenDoesNot() throws Exception {
    ActivityController<LoginActivity> controller = startLogin(Map.of(
        "loginType", "SURFCONEXT", "loginEndpoint", "http://127.0.0.1:" + StandIn.PORT + "/sso/authorize"));
    LoginActivity login = controller.get();

    // The identity provider sends the user back without a token: nothing is stored, login stays.
    SSOActivity sso = startSso(login);
    String redirect = sso.getString(R.string.app_package_name) + "://" + sso.getString(R.string.app_host);
    shadowOf(webView(sso)).getWebViewClient().onPageFinished(webView(sso), redirect + "#error=access_denied");
    assertTrue(sso.isFinishing());
    controller.pause().resume();
    idle();
    assertNull(shadowOf(login).getNextStartedActivity());
    assertTrue(SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin());

    // The user signs in on the web page: its redirect carries the id_token, which logs in.
    sso = startSso(login);
    String page = shadowOf(webView(sso)).getLastLoadedUrl();
    String location = submitWebLogin(page, "student2", "geheim2");
    shadowOf(webView(sso)).getWebViewClient().onPageFinished(webView(sso), location);
    assertTrue(sso.isFinishing());
    controller.pause().resume();
    Intent next = nextStarted(login);
    assertEquals(WalkThroughActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("student2", SharedPreferencesLocalStorage.getInstance().getUsername());
  }

  // ---- helpers ----

  /** The login screen as the start opens it, with the stand-in's config (login module values replaced when given). */
  private ActivityController<LoginActivity> startLogin(Map<String, String> login) throws Exception {
    JsonObject config = JsonParser.parseString(Files.readString(Path.of("stubs/data/config-1.json"))).getAsJsonObject();
    if (login != null) {
      JsonObject values = config.getAsJsonObject("login").getAsJsonObject("values");
      login.forEach(values::addProperty);
    }
    @SuppressWarnings("unchecked")
    Map<String, Object> map = new Gson().fromJson(config, Map.class);
    ConfigHandler.getInstance().storeNewConfig(new Config(map));
    ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
    idle();
    return controller;
  }

  private SSOActivity startSso(LoginActivity login) throws Exception {
    click(login, R.id.loginButton);
    Intent intent = nextStarted(login);
    assertEquals(SSOActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(SSOActivity.class, intent).setup().get();
  }

  private static WebView webView(Activity activity) {
    return activity.findViewById(R.id.webView);
  }

  /** Posts the web login form as the page would, and gives the redirect it answers with. */
  private static String submitWebLogin(String pageUrl, String user, String password) throws Exception {
    android.net.Uri page = android.net.Uri.parse(pageUrl);
    String form = "username=" + user + "&password=" + password
        + "&redirect_uri=" + URLEncoder.encode(page.getQueryParameter("redirect_uri"), StandardCharsets.UTF_8)
        + "&state=" + URLEncoder.encode(page.getQueryParameter("state"), StandardCharsets.UTF_8);
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandIn.PORT + "/sso/authorize").openConnection();
    c.setInstanceFollowRedirects(false);
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    try (OutputStream out = c.getOutputStream()) {
      out.write(form.getBytes(StandardCharsets.UTF_8));
    }
    assertEquals(302, c.getResponseCode());
    return c.getHeaderField("Location");
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
    idle();
  }

  private static void click(Activity activity, int id) {
    assertTrue(activity.findViewById(id).isEnabled());
    activity.findViewById(id).performClick();
    idle();
  }

  /** The next button of the walkthrough page with this title. */
  private static Button pageButton(View view, String title) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      TextView pageTitle = group.findViewById(R.id.walkthroughTitle);
      if (group.getId() != R.id.viewPager && pageTitle != null && pageTitle.getParent() == group
          && title.contentEquals(pageTitle.getText())) {
        return group.findViewById(R.id.walkthroughNext);
      }
      for (int i = 0; i < group.getChildCount(); i++) {
        Button button = pageButton(group.getChildAt(i), title);
        if (button != null) return button;
      }
    }
    return null;
  }

  private static Intent nextStarted(Activity activity) throws InterruptedException {
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
    return next[0];
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
      idle();
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
