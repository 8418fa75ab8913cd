// Stand-in of the app's backend for tests (not the real product): data loaded from JSON files plus in-memory state.
// Start: java -cp <classes>:gson-2.10.1.jar stubs.StandInServer [port]   (working dir /work/main)
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All state of one server instance. Read-only data comes from the data folder; mutations stay in memory.
 * Methods are synchronized: tests are small, simplicity wins over throughput.
 */
final class Store {
    final Path dir;
    final Map<String, String> configs = new HashMap<>();          // configId -> raw JSON text
    final Map<String, JsonObject> users = new LinkedHashMap<>();  // username -> user record (incl. password)
    final JsonObject cms, version;
    private final JsonArray notificationDefaults;
    private final Map<String, String> tokens = new HashMap<>();   // access token -> username
    private final Map<Integer, String[]> devices = new HashMap<>(); // id -> {username, deviceToken}
    private final Map<String, List<JsonObject>> absences = new HashMap<>();
    private final Map<String, JsonArray> notificationSettings = new HashMap<>();
    private final AtomicInteger nextDeviceId = new AtomicInteger(1);
    private final AtomicInteger nextAbsenceId = new AtomicInteger(1);
    private final SecureRandom random = new SecureRandom();

    Store(Path dir) {
        this.dir = dir;
        if (!Files.isDirectory(dir)) throw new IllegalStateException("Data folder not found: " + dir.toAbsolutePath());
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "config-*.json")) {
            for (Path p : ds) {
                String text = Files.readString(p, StandardCharsets.UTF_8);
                JsonParser.parseString(text); // fail fast on broken files
                String name = p.getFileName().toString();
                configs.put(name.substring("config-".length(), name.length() - ".json".length()), text);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement u : read("users.json").getAsJsonArray())
            users.put(u.getAsJsonObject().get("username").getAsString(), u.getAsJsonObject());
        cms = read("cms.json").getAsJsonObject();
        version = read("version.json").getAsJsonObject();
        notificationDefaults = read("notification-settings.json").getAsJsonArray();
        int maxId = 0;
        for (Map.Entry<String, JsonElement> e : read("absences.json").getAsJsonObject().entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement a : e.getValue().getAsJsonArray()) {
                list.add(a.getAsJsonObject());
                maxId = Math.max(maxId, a.getAsJsonObject().get("id").getAsInt());
            }
            absences.put(e.getKey(), list);
        }
        nextAbsenceId.set(maxId + 1);
    }

    JsonElement read(String file) {
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- users and tokens ----

    /** The user if username and password match, else null. */
    JsonObject checkPassword(String username, String password) {
        JsonObject u = users.get(username);
        return u != null && u.get("password").getAsString().equals(password) ? u : null;
    }

    synchronized String issueToken(String username) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.put(token, username);
        return token;
    }

    synchronized JsonObject userForToken(String token) {
        String name = token == null ? null : tokens.get(token);
        return name == null ? null : users.get(name);
    }

    synchronized void revoke(String token) { tokens.remove(token); }

    // ---- devices ----

    synchronized int addDevice(String username, String deviceToken) {
        int id = nextDeviceId.getAndIncrement();
        devices.put(id, new String[] {username, deviceToken});
        return id;
    }

    /** Registers the device token once per user (login with a deviceToken, device registration); gives its id. */
    synchronized int ensureDevice(String username, String deviceToken) {
        for (Map.Entry<Integer, String[]> d : devices.entrySet())
            if (d.getValue()[0].equals(username) && d.getValue()[1].equals(deviceToken)) return d.getKey();
        return addDevice(username, deviceToken);
    }

    /** The device tokens registered for the user. */
    synchronized List<String> deviceTokens(String username) {
        List<String> out = new ArrayList<>();
        for (String[] d : devices.values()) if (d[0].equals(username)) out.add(d[1]);
        return out;
    }

    synchronized boolean updateDevice(String username, int id, String deviceToken) {
        String[] d = devices.get(id);
        if (d == null || !d[0].equals(username)) return false;
        d[1] = deviceToken;
        return true;
    }

    // ---- absences ----

    synchronized List<JsonObject> absences(String username) {
        return new ArrayList<>(absences.getOrDefault(username, List.of()));
    }

    synchronized JsonObject addAbsence(String username, String description, String date) {
        JsonObject a = new JsonObject();
        a.addProperty("id", nextAbsenceId.getAndIncrement());
        a.addProperty("description", description);
        a.addProperty("date", date);
        absences.computeIfAbsent(username, k -> new ArrayList<>()).add(a);
        return a;
    }

    // ---- notification settings ----

    synchronized JsonArray notificationSettings(String username) {
        return notificationSettings.computeIfAbsent(username, k -> notificationDefaults.deepCopy()).deepCopy();
    }

    /** Sets one setting; returns the whole updated list, or null if there is no setting with that id. */
    synchronized JsonArray setNotification(String username, String id, boolean enabled) {
        JsonArray list = notificationSettings.computeIfAbsent(username, k -> notificationDefaults.deepCopy());
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsString().equals(id)) {
                s.addProperty("enabled", enabled);
                return list.deepCopy();
            }
        }
        return null;
    }
}
