// Stand-in of the app's backend for tests (not the real product): the main shell's notification
// center and feature highlights, over stubs/data/main-shell.json.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MainShellRoutes {
    private final StandInServer server;
    private final JsonObject data;
    /** Per user: their notifications, read flags changed by the app. */
    private final Map<String, JsonArray> notifications = new ConcurrentHashMap<>();

    private MainShellRoutes(StandInServer server) {
        this.server = server;
        this.data = server.store.read("main-shell.json").getAsJsonObject();
    }

    static void add(Http.Router router, StandInServer s) {
        MainShellRoutes routes = new MainShellRoutes(s);
        router.add("GET", "/api/notifications", routes::list)
              .add("PUT", "/api/notifications/{id}/read", routes::markRead)
              .add("GET", "/api/feature-highlights", r -> {
                  s.bearerUser(r);
                  return Res.ok(routes.data.get("featureHighlights").deepCopy());
              });
    }

    private JsonArray of(String user) {
        return notifications.computeIfAbsent(user, u -> {
            JsonElement own = data.getAsJsonObject("notifications").get(u);
            return own == null ? new JsonArray() : own.getAsJsonArray().deepCopy();
        });
    }

    /** The user's notifications, newest first. */
    private Res list(Req r) {
        JsonArray all = of(StandInServer.name(server.bearerUser(r)));
        JsonArray out = new JsonArray();
        synchronized (all) {
            all.forEach(n -> out.add(n.deepCopy()));
        }
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        out.forEach(sorted::add);
        sorted.sort((a, b) -> b.getAsJsonObject().get("date").getAsString().compareTo(a.getAsJsonObject().get("date").getAsString()));
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return Res.ok(result);
    }

    private Res markRead(Req r) {
        JsonArray all = of(StandInServer.name(server.bearerUser(r)));
        int id;
        try {
            id = Integer.parseInt(r.param("id"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Notification id must be a number");
        }
        synchronized (all) {
            for (JsonElement n : all) {
                JsonObject o = n.getAsJsonObject();
                if (o.get("id").getAsInt() == id) {
                    o.addProperty("read", true);
                    return Res.ok(o.deepCopy());
                }
            }
        }
        throw ApiError.notFound("No notification " + id);
    }
}
