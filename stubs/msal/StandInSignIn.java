/*
 * signIn runs requestToken on its own thread and posts the outcome to the main thread. Any
 * IOException or RuntimeException, such as a non-200 reply or a missing JSON field, reaches the
 * callback as an IO_ERROR MsalClientException.
 */
package msal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Microsoft sign-in (MSAL), which can't run here: not the real service. It reads the
 * app's single-account auth config (the raw resource MSAL reads), signs in the one account that
 * config names under "stand_in_account" at the token endpoint under the first authority's
 * "authority_url" (the stand-in backend's /sso/token), and hands the token to the callback on the
 * main thread. No browser, no broker, no token cache.
 */
public final class StandInSignIn {
  private StandInSignIn() {}

  public static void signIn(Context context, int configResId, String[] scopes, AuthenticationCallback callback) {
    Handler main = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      try {
        Result result = requestToken(context, configResId, scopes);
        main.post(() -> callback.onSuccess(result));
      } catch (IOException | RuntimeException e) {
        main.post(() -> callback.onError(new MsalClientException(MsalClientException.IO_ERROR, e.getMessage(), e)));
      }
    }, "msal-stand-in").start();
  }

  /** Signs out: the stand-in keeps no account between sign-ins, so there is nothing to forget. */
  public static void signOut(ISingleAccountPublicClientApplication.SignOutCallback callback) {
    // Calls back at once on the caller's thread; MSAL removes the signed-in account and reports on
    // the main thread.
    callback.onSignOut();
  }

  private static Result requestToken(Context context, int configResId, String[] scopes) throws IOException {
    JsonObject config;
    try (InputStream in = context.getResources().openRawResource(configResId)) {
      config = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
    String authority = config.getAsJsonArray("authorities").get(0).getAsJsonObject().get("authority_url").getAsString();
    JsonObject account = config.getAsJsonObject("stand_in_account");
    String pair = account.get("username").getAsString() + ":" + account.get("password").getAsString();
    HttpURLConnection c = (HttpURLConnection) new URL(authority + "/token").openConnection();
    try {
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Authorization",
          "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
      c.getOutputStream().close();
      if (c.getResponseCode() != 200) throw new IOException("Sign-in refused: HTTP " + c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
        JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        return new Result(body.get("access_token").getAsString(), body.get("username").getAsString(), authority,
            new Date(System.currentTimeMillis() + body.get("expires_in").getAsLong() * 1000), scopes);
      }
    } finally {
      c.disconnect();
    }
  }

  /** The token and the account it belongs to. */
  private static final class Result implements IAuthenticationResult, IAccount {
    private static final long serialVersionUID = 1L;
    private final String token, username, authority;
    private final Date expiresOn;
    private final String[] scopes;
    private final UUID correlationId = UUID.randomUUID();

    Result(String token, String username, String authority, Date expiresOn, String[] scopes) {
      this.token = token; this.username = username; this.authority = authority;
      this.expiresOn = expiresOn; this.scopes = scopes;
    }

    @Override public String getAccessToken() { return token; }
    @Override public String getAuthorizationHeader() { return "Bearer " + token; }
    @Override public String getAuthenticationScheme() { return "Bearer"; }
    @Override public Date getExpiresOn() { return expiresOn; }
    @Override public String getTenantId() { return "stand-in"; }
    @Override public IAccount getAccount() { return this; }
    @Override public String[] getScope() { return scopes; }
    @Override public UUID getCorrelationId() { return correlationId; }
    @Override public String getId() { return username; }
    @Override public String getAuthority() { return authority; }
    /**
     * The access token stands in as the ID token, and the tenant is fixed, where MSAL gives both
     * from the sign-in.
     */
    @Override public String getIdToken() { return token; }
    @Override public Map<String, ?> getClaims() { return Collections.singletonMap("preferred_username", username); }
    @Override public String getUsername() { return username; }
  }
}
