// Stand-in of the app's backend for tests (not the real product): HTTP server, routes and handlers.
// Start: java -cp <classes>:gson-2.10.1.jar stubs.StandInServer [port]   (working dir /work/main; data from
// -Dstubs.data=<folder> or stubs/data). In tests: StandInServer s = StandInServer.start(0); ... s.stop();
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final List<JsonObject> analytics = new CopyOnWriteArrayList<>();
    private Http.Router router;

    private StandInServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http; this.pool = pool; this.store = store;
    }

    /** Starts a fresh instance on 127.0.0.1:port (0 = any free port), state loaded from the data folder. */
    public static StandInServer start(int port) {
        Store store = new Store(Path.of(System.getProperty("stubs.data", "stubs/data")));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-http");
                t.setDaemon(true);
                return t;
            });
            StandInServer s = new StandInServer(http, pool, store);
            s.router = s.routes();
            http.createContext("/", s.router);
            http.setExecutor(pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Snapshot of the analytics event bodies received so far, oldest first. */
    public List<JsonObject> analyticsEvents() { return List.copyOf(analytics); }

    /** How often the request ("GET /path?query") came. */
    public int asked(String request) { return router.asked.getOrDefault(request, 0); }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in backend on http://127.0.0.1:" + s.port() + "/ (data: "
                + s.store.dir.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }

    // ---- routes: add new areas here as one line per endpoint plus a handler method ----

    private Http.Router routes() {
        Http.Router router = new Http.Router()
                .add("GET", "/config/{configId}", this::config)
                .add("GET", "/api/version", r -> Res.ok(store.version.deepCopy()))
                .add("POST", "/api/login/student", r -> loginAs(r, "STUDENT"))
                .add("POST", "/api/login/external", r -> loginAs(r, "EXTERNAL_USER"))
                .add("POST", "/api/login", this::login)
                .add("POST", "/api/login/session", this::login)
                .add("GET", "/api/user", this::user)
                .add("POST", "/api/logout", this::logout)
                .add("POST", "/api/logout/parent", this::logout)
                .add("POST", "/api/devices", this::addDevice)
                .add("PUT", "/api/devices/{id}", this::updateDevice)
                .add("GET", "/api/buddy/account", this::buddyAccount)
                .add("GET", "/api/absences", this::absences)
                .add("POST", "/api/absences", this::addAbsence)
                .add("GET", "/api/notification-settings", r -> Res.ok(store.notificationSettings(name(bearerUser(r)))))
                .add("PUT", "/api/notification-settings/{id}", this::setNotification)
                .add("GET", "/cms/status-messages/{id}", r -> cms("statusMessages", r.param("id")))
                .add("GET", "/cms/content/{id}", r -> cms("content", r.param("id")))
                .add("POST", "/analytics/events", this::analyticsEvent);
        LoginRoutes.add(router, this);
        MainShellRoutes.add(router, this);
        DashboardRoutes.add(router, this);
        StudyRoutes.add(router, this);
        TimetableRoutes.add(router, this);
        AttendanceRoutes.add(router, this);
        StudentServicesRoutes.add(router, this);
        InfoSupportRoutes.add(router, this);
        BuddyRoutes.add(router, this);
        JobsRoutes.add(router, this);
        TalentRoutes.add(router, this);
        return router;
    }

    // ---- helpers ----

    static String name(JsonObject user) { return user.get("username").getAsString(); }

    private static String bearerToken(Req r) {
        String h = r.header("Authorization");
        return h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
    }

    /** The user of the request's Bearer token, or a 401. */
    JsonObject bearerUser(Req r) {
        String token = bearerToken(r);
        if (token == null) throw ApiError.unauthorized("Missing Bearer token");
        JsonObject u = store.userForToken(token);
        if (u == null) throw ApiError.unauthorized("Unknown or expired token");
        return u;
    }

    /** The user of the request's Basic credentials, or a 401 "Login failed". */
    private JsonObject basicUser(Req r) {
        String h = r.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6))
            throw new ApiError(401, "Login failed", "Basic credentials required");
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(401, "Login failed", "Malformed Basic credentials");
        }
        int i = decoded.indexOf(':');
        JsonObject u = i < 0 ? null : store.checkPassword(decoded.substring(0, i), decoded.substring(i + 1));
        if (u == null) throw new ApiError(401, "Login failed", "Wrong username or password");
        return u;
    }

    private Res token(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", store.issueToken(name(user)));
        return Res.ok(o);
    }

    private static String requiredString(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString() || e.getAsString().isBlank())
            throw ApiError.badRequest("Field '" + key + "' is required");
        return e.getAsString();
    }

    private static JsonObject idBody(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    // ---- handlers ----

    private Res config(Req r) {
        String text = store.configs.get(r.param("configId"));
        if (text == null) throw ApiError.notFound("No config " + r.param("configId"));
        return Res.raw(text);
    }

    private Res loginAs(Req r, String type) {
        JsonObject u = bearerToken(r) != null ? bearerUser(r) : basicUser(r);
        if (!type.equals(u.get("type").getAsString()))
            throw ApiError.forbidden("This login is not allowed for user type " + u.get("type").getAsString());
        return token(u);
    }

    /** Basic credentials (any user type) or a previously issued Bearer token; optional {"deviceToken"}. */
    private Res login(Req r) throws IOException {
        JsonObject u = bearerToken(r) != null ? bearerUser(r) : basicUser(r);
        JsonElement device = r.json().get("deviceToken");
        if (device != null && device.isJsonPrimitive() && !device.getAsString().isBlank())
            store.ensureDevice(name(u), device.getAsString());
        return token(u);
    }

    private Res user(Req r) {
        JsonObject u = bearerUser(r);
        JsonObject o = new JsonObject();
        for (String k : new String[] {"role", "currentVisibility", "tags", "studentNumber", "username"})
            o.add(k, u.has(k) ? u.get(k).deepCopy() : null);
        o.addProperty("idToken", idToken(u));
        o.addProperty("notificationsUnread", u.has("notificationsUnread") ? u.get("notificationsUnread").getAsInt() : 0);
        return Res.ok(o);
    }

    /** An unsigned JWT-shaped id token describing the user (not meant to be verified). */
    private static String idToken(JsonObject u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "stand-in");
        claims.addProperty("sub", name(u));
        claims.addProperty("studentNumber", u.get("studentNumber").getAsString());
        claims.addProperty("iat", Instant.now().getEpochSecond());
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private Res logout(Req r) {
        bearerUser(r);
        store.revoke(bearerToken(r));
        return Res.empty(204);
    }

    private Res addDevice(Req r) throws IOException {
        JsonObject u = bearerUser(r);
        return Res.ok(idBody(store.ensureDevice(name(u), requiredString(r.json(), "deviceToken"))));
    }

    private Res updateDevice(Req r) throws IOException {
        JsonObject u = bearerUser(r);
        int id;
        try {
            id = Integer.parseInt(r.param("id"));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("No device " + r.param("id"));
        }
        String deviceToken = requiredString(r.json(), "deviceToken");
        if (!store.updateDevice(name(u), id, deviceToken)) throw ApiError.notFound("No device " + id);
        return Res.ok(idBody(id));
    }

    private Res buddyAccount(Req r) {
        JsonObject u = bearerUser(r);
        boolean has = u.has("buddyProfile") && u.get("buddyProfile").getAsBoolean();
        return has ? Res.empty(204) : Res.ok(new JsonObject()); // as the app reads it: 204 when the user has a profile
    }

    /** Reports of the user dated on or after ?date=yyyy-MM-dd (all when absent), oldest first. */
    private Res absences(Req r) {
        JsonObject u = bearerUser(r);
        String from = r.query.get("date");
        if (from != null) {
            try {
                from = LocalDate.parse(from).toString();
            } catch (DateTimeParseException e) {
                throw ApiError.badRequest("Parameter 'date' must be yyyy-MM-dd");
            }
        }
        JsonArray out = new JsonArray();
        List<JsonObject> list = new ArrayList<>(store.absences(name(u)));
        list.sort(Comparator.comparing(a -> a.get("date").getAsString()));
        for (JsonObject a : list)
            if (from == null || a.get("date").getAsString().substring(0, 10).compareTo(from) >= 0) out.add(a.deepCopy());
        // a new report is allowed (POST) only while none is dated today (UTC)
        r.ex.getResponseHeaders().set("Allow", reportedToday(name(u)) ? "GET" : "GET, POST");
        return Res.ok(out);
    }

    /** Body {"description":"...", optional "date": ISO date-time, stored as UTC}; date defaults to now. */
    private Res addAbsence(Req r) throws IOException {
        JsonObject u = bearerUser(r);
        if (reportedToday(name(u))) throw ApiError.forbidden("Absence already reported today");
        JsonObject body = r.json();
        String description = requiredString(body, "description");
        String date = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        if (body.has("date") && !body.get("date").isJsonNull()) {
            try {
                date = OffsetDateTime.parse(body.get("date").getAsString()).toInstant().toString();
            } catch (DateTimeParseException | UnsupportedOperationException | IllegalStateException e) {
                throw ApiError.badRequest("Field 'date' must be an ISO date-time");
            }
        }
        return Res.json(201, store.addAbsence(name(u), description, date));
    }

    private boolean reportedToday(String user) {
        String today = LocalDate.now(java.time.ZoneOffset.UTC).toString();
        return store.absences(user).stream().anyMatch(a -> a.get("date").getAsString().startsWith(today));
    }

    private Res setNotification(Req r) throws IOException {
        JsonObject u = bearerUser(r);
        JsonElement enabled = r.json().get("enabled");
        if (enabled == null || !enabled.isJsonPrimitive() || !enabled.getAsJsonPrimitive().isBoolean())
            throw ApiError.badRequest("Field 'enabled' must be true or false");
        JsonArray list = store.setNotification(name(u), r.param("id"), enabled.getAsBoolean());
        if (list == null) throw ApiError.notFound("No notification setting " + r.param("id"));
        return Res.ok(list);
    }

    private Res cms(String section, String id) {
        JsonElement e = store.cms.getAsJsonObject(section).get(id);
        if (e == null) throw ApiError.notFound("No " + section + " item " + id);
        return Res.ok(e.deepCopy());
    }

    /** Body {"properties":[{"property":"...","value":...},...]}; stored for {@link #analyticsEvents()}. */
    private Res analyticsEvent(Req r) throws IOException {
        JsonObject body = r.json();
        JsonElement props = body.get("properties");
        if (props == null || !props.isJsonArray()) throw ApiError.badRequest("Field 'properties' must be a list");
        for (JsonElement p : props.getAsJsonArray())
            if (!p.isJsonObject() || !p.getAsJsonObject().has("property"))
                throw ApiError.badRequest("Each property needs a 'property' name");
        analytics.add(body.deepCopy());
        return Res.empty(202);
    }
}
