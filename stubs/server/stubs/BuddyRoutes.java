// Stand-in of the app's backend for tests (not the real product): buddy profiles (own profile,
// buddies to choose, connect, report) and the follow function's follower logins, per user in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BuddyRoutes {
    private static final String[] TEXT_FIELDS = {"name", "email", "telephone", "education", "hobbies", "comments"};
    private final StandInServer s;
    /** Profile id -> profile (with its owner's username). */
    private final Map<Integer, JsonObject> profiles = new LinkedHashMap<>();
    /** Username -> id of the connected buddy profile. */
    private final Map<String, Integer> selected = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    /** Username -> follower devices {id, name}, and their login codes. */
    private final Map<String, List<JsonObject>> devices = new HashMap<>();
    private final Map<String, Integer> loginCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    private BuddyRoutes(StandInServer s) {
        this.s = s;
        JsonObject data = s.store.read("buddy.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("profiles")) profiles.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("selected").entrySet()) selected.put(e.getKey(), e.getValue().getAsInt());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("devices").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement d : e.getValue().getAsJsonArray()) list.add(d.getAsJsonObject());
            devices.put(e.getKey(), list);
        }
    }

    static void add(Http.Router router, StandInServer s) {
        BuddyRoutes b = new BuddyRoutes(s);
        router.add("GET", "/api/buddy/profile", b::ownProfile)
                .add("POST", "/api/buddy/profile", b::createProfile)
                .add("PUT", "/api/buddy/profile/{id}", b::saveProfile)
                .add("GET", "/api/buddies", b::buddies)
                .add("GET", "/api/buddies/selected", b::selectedBuddy)
                .add("POST", "/api/buddies/{id}/connect", b::connect)
                .add("POST", "/api/buddies/{id}/report", b::report)
                .add("GET", "/api/follow/devices", b::listDevices)
                .add("POST", "/api/follow/devices", b::createDevice)
                .add("PUT", "/api/follow/devices/{id}", b::renameDevice)
                .add("DELETE", "/api/follow/devices/{id}", b::deleteDevice);
    }

    private String user(Req r) {
        return StandInServer.name(s.bearerUser(r));
    }

    private static int id(Req r) {
        try {
            return Integer.parseInt(r.param("id"));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("Unknown id " + r.param("id"));
        }
    }

    private static JsonObject publicProfile(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.remove("owner");
        return out;
    }

    private static JsonObject buddy(JsonObject p) {
        JsonObject b = new JsonObject();
        b.addProperty("id", p.get("id").getAsInt());
        b.add("profile", publicProfile(p));
        return b;
    }

    // ---- own profile ----

    private synchronized JsonObject profileOf(String user) {
        for (JsonObject p : profiles.values()) if (user.equals(p.get("owner").getAsString())) return p;
        return null;
    }

    private synchronized Res ownProfile(Req r) {
        JsonObject p = profileOf(user(r));
        return p == null ? Res.empty(204) : Res.ok(publicProfile(p));
    }

    private synchronized Res createProfile(Req r) throws java.io.IOException {
        String user = user(r);
        if (profileOf(user) != null) throw new ApiError(409, "Conflict", "The profile exists already");
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId++);
        p.addProperty("owner", user);
        p.addProperty("active", true);
        apply(p, r.json());
        profiles.put(p.get("id").getAsInt(), p);
        return Res.ok(publicProfile(p));
    }

    private synchronized Res saveProfile(Req r) throws java.io.IOException {
        JsonObject p = profiles.get(id(r));
        if (p == null || !user(r).equals(p.get("owner").getAsString())) throw ApiError.notFound("No profile " + r.param("id"));
        if (!p.get("active").getAsBoolean()) throw ApiError.forbidden("The profile is inactive");
        apply(p, r.json());
        return Res.ok(publicProfile(p));
    }

    /** Checks the texts and sets them; a photo (base64) becomes the image, else imageUrl null removes it. */
    private static void apply(JsonObject p, JsonObject body) {
        for (String f : TEXT_FIELDS) {
            String v = body.has(f) && !body.get(f).isJsonNull() ? body.get(f).getAsString().trim() : "";
            if (v.isEmpty() && !f.equals("comments")) throw ApiError.badRequest("Field '" + f + "' is required");
            if (f.equals("telephone") && v.length() < 10) throw ApiError.badRequest("Field 'telephone' needs at least 10 characters");
            if (f.equals("email") && !v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.badRequest("Field 'email' is no e-mail address");
        }
        for (String f : TEXT_FIELDS) p.addProperty(f, body.has(f) && !body.get(f).isJsonNull() ? body.get(f).getAsString().trim() : "");
        if (body.has("photo") && !body.get("photo").isJsonNull()) {
            p.addProperty("imageUrl", "data:image/jpeg;base64," + body.get("photo").getAsString());
        } else if (!body.has("imageUrl") || body.get("imageUrl").isJsonNull()) {
            p.add("imageUrl", null);
        }
    }

    // ---- beginner ----

    private synchronized Res buddies(Req r) {
        String user = user(r);
        JsonArray out = new JsonArray();
        for (JsonObject p : profiles.values())
            if (p.get("active").getAsBoolean() && !user.equals(p.get("owner").getAsString())) out.add(buddy(p));
        return Res.ok(out);
    }

    private synchronized Res selectedBuddy(Req r) {
        Integer id = selected.get(user(r));
        JsonObject p = id == null ? null : profiles.get(id);
        if (p == null || !p.get("active").getAsBoolean()) throw ApiError.notFound("No buddy chosen");
        return Res.ok(buddy(p));
    }

    private synchronized Res connect(Req r) {
        String user = user(r);
        JsonObject p = profiles.get(id(r));
        if (p == null || !p.get("active").getAsBoolean()) throw ApiError.notFound("No buddy " + r.param("id"));
        if (user.equals(p.get("owner").getAsString())) throw ApiError.badRequest("You can't be your own buddy");
        if (selected.containsKey(user)) throw new ApiError(409, "Conflict", "You have a buddy already");
        selected.put(user, p.get("id").getAsInt());
        return Res.ok(buddy(p));
    }

    private synchronized Res report(Req r) throws java.io.IOException {
        String user = user(r);
        int id = id(r);
        if (!Integer.valueOf(id).equals(selected.get(user))) throw ApiError.notFound("Buddy " + id + " is not yours");
        JsonObject report = new JsonObject();
        report.addProperty("by", user);
        report.addProperty("buddy", id);
        JsonObject body = r.json();
        report.addProperty("reason", body.has("reason") ? body.get("reason").getAsString() : "");
        reports.add(report);
        selected.remove(user);
        return Res.empty(204);
    }

    // ---- follow function ----

    private synchronized Res listDevices(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject d : devices.getOrDefault(user(r), List.of())) out.add(d.deepCopy());
        return Res.ok(out);
    }

    private static String name(JsonObject body) {
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString().trim() : "";
        if (name.isEmpty()) throw ApiError.badRequest("Field 'name' is required");
        return name;
    }

    private synchronized Res createDevice(Req r) throws java.io.IOException {
        String user = user(r);
        String name = name(r.json());
        String code;
        do {
            code = String.format("%08d", random.nextInt(100_000_000));
        } while (loginCodes.containsKey(code));
        JsonObject d = new JsonObject();
        d.addProperty("id", nextId++);
        d.addProperty("name", name);
        devices.computeIfAbsent(user, k -> new ArrayList<>()).add(d);
        loginCodes.put(code, d.get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("loginCode", code);
        return Res.ok(out);
    }

    private JsonObject device(Req r) {
        int id = id(r);
        for (JsonObject d : devices.getOrDefault(user(r), List.of())) if (d.get("id").getAsInt() == id) return d;
        throw ApiError.notFound("No device " + id);
    }

    private synchronized Res renameDevice(Req r) throws java.io.IOException {
        JsonObject d = device(r);
        d.addProperty("name", name(r.json()));
        return Res.ok(d.deepCopy());
    }

    private synchronized Res deleteDevice(Req r) {
        JsonObject d = device(r);
        devices.get(user(r)).remove(d);
        loginCodes.values().remove(d.get("id").getAsInt());
        return Res.empty(204);
    }
}
