// Stand-in of the app's backend for tests (not the real product): the web sign-in page (SURFconext / OAuth
// identity provider) of the SSO login, and the token endpoint that the Microsoft sign-in stand-in (stubs/msal) calls.
package stubs;

import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class LoginRoutes {
    private final StandInServer s;

    private LoginRoutes(StandInServer s) { this.s = s; }

    static void add(Http.Router router, StandInServer s) {
        LoginRoutes routes = new LoginRoutes(s);
        router.add("GET", "/sso/authorize", routes::page)
                .add("POST", "/sso/authorize", routes::authorize)
                .add("POST", "/sso/token", routes::token);
    }

    /** The sign-in form; ?redirect_uri= is required, ?state= is handed back. */
    private Res page(Req r) {
        return html(r, 200, redirectUri(r.query), r.query.get("state"), "");
    }

    /**
     * Form post username, password, redirect_uri, state: right credentials redirect (302) to
     * redirect_uri#id_token=...&state=...; wrong ones show the form again with the error (401).
     */
    private Res authorize(Req r) throws IOException {
        Map<String, String> form = form(r.bodyText());
        String redirect = redirectUri(form);
        JsonObject u = s.store.checkPassword(form.getOrDefault("username", ""), form.getOrDefault("password", ""));
        if (u == null) return html(r, 401, redirect, form.get("state"), "Onjuiste gebruikersnaam of wachtwoord.");
        String location = redirect + "#id_token=" + s.store.issueToken(StandInServer.name(u))
                + (form.get("state") != null ? "&state=" + enc(form.get("state")) : "");
        r.ex.getResponseHeaders().set("Location", location);
        return Res.empty(302);
    }

    /** Basic credentials of the account that the sign-in stand-in signs in: {access_token, username, expires_in}. */
    private Res token(Req r) {
        String h = r.header("Authorization");
        String[] pair = null;
        if (h != null && h.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            } catch (IllegalArgumentException e) {
                pair = null;
            }
        }
        JsonObject u = pair == null || pair.length < 2 ? null : s.store.checkPassword(pair[0], pair[1]);
        if (u == null) throw new ApiError(401, "invalid_grant", "Wrong username or password");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.store.issueToken(StandInServer.name(u)));
        o.addProperty("username", StandInServer.name(u));
        o.addProperty("expires_in", 3600);
        return Res.ok(o);
    }

    private static String redirectUri(Map<String, String> params) {
        String redirect = params.get("redirect_uri");
        if (redirect == null || redirect.isBlank()) throw ApiError.badRequest("Parameter 'redirect_uri' is required");
        return redirect;
    }

    private static Res html(Req r, int status, String redirect, String state, String error) {
        String page = "<html><body><form method=\"post\" action=\"/sso/authorize\">"
                + "<p>" + esc(error) + "</p>"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(redirect) + "\">"
                + (state != null ? "<input type=\"hidden\" name=\"state\" value=\"" + esc(state) + "\">" : "")
                + "<button type=\"submit\">Inloggen</button></form></body></html>";
        r.ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return new Res(status, null, page);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String part : body.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String v) { return URLEncoder.encode(v, StandardCharsets.UTF_8); }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
