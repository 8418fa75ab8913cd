// Stand-in of the app's backend for tests (not the real product): attendance figures, space check-in
// (QR codes and their registrations) and presence registration, with per-user state in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class AttendanceRoutes {
    private final StandInServer s;
    private final JsonObject data;
    private final Map<Integer, JsonObject> spaces = new HashMap<>();
    /** Active space registrations of every user, each {id, status, space, startTime, endTime}. */
    private final Map<String, List<JsonObject>> registrations = new HashMap<>();
    /** Presence registration id -> {user, room or event}. */
    private final Map<String, String[]> presence = new HashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private AttendanceRoutes(StandInServer s) {
        this.s = s;
        this.data = s.store.read("attendance.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("spaces")) spaces.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("spaceRegistrations").entrySet())
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                register(e.getKey(), spaces.get(o.get("space").getAsInt()), o.get("hours").getAsInt());
            }
    }

    static void add(Http.Router router, StandInServer s) {
        AttendanceRoutes a = new AttendanceRoutes(s);
        router.add("GET", "/api/attendance", a::attendance)
                .add("POST", "/api/check-in/{spaceId}", a::checkIn)
                .add("DELETE", "/api/check-in/{spaceId}", a::checkOut)
                .add("GET", "/api/space-registrations", a::spaceRegistrations)
                .add("DELETE", "/api/space-registrations/{id}", a::deregister)
                .add("POST", "/api/presence-registrations", a::submitPresence)
                .add("DELETE", "/api/presence-registrations/{id}", a::cancelPresence);
    }

    private Res attendance(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        JsonElement figures = data.getAsJsonObject("attendance").get(user);
        if (figures == null) throw ApiError.notFound("No attendance for " + user);
        return Res.ok(figures.deepCopy());
    }

    private JsonObject space(Req r) {
        try {
            JsonObject space = spaces.get(Integer.parseInt(r.param("spaceId")));
            if (space != null) return space;
        } catch (NumberFormatException ignored) {
            // not a space id
        }
        throw ApiError.notFound("Unknown space " + r.param("spaceId"));
    }

    private synchronized JsonObject register(String user, JsonObject space, int hours) {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        JsonObject reg = new JsonObject();
        reg.addProperty("id", "reg-" + nextId.getAndIncrement());
        reg.addProperty("status", "APPROVED");
        JsonObject sp = new JsonObject();
        sp.addProperty("id", space.get("id").getAsInt());
        sp.addProperty("title", space.get("title").getAsString());
        reg.add("space", sp);
        reg.addProperty("startTime", now.toString());
        reg.addProperty("endTime", now.plus(hours, ChronoUnit.HOURS).toString());
        registrations.computeIfAbsent(user, k -> new ArrayList<>()).add(reg);
        return reg;
    }

    private static int spaceId(JsonObject registration) {
        return registration.getAsJsonObject("space").get("id").getAsInt();
    }

    /** Approved while the space has room; a full space answers a registration that is not approved. 400 when already checked in. */
    private synchronized Res checkIn(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        JsonObject space = space(r);
        int id = space.get("id").getAsInt();
        for (JsonObject reg : registrations.getOrDefault(user, List.of()))
            if (spaceId(reg) == id) throw ApiError.badRequest("Already checked in at " + space.get("title").getAsString());
        long taken = registrations.values().stream().flatMap(List::stream).filter(reg -> spaceId(reg) == id).count();
        if (taken >= space.get("capacity").getAsInt()) {
            JsonObject full = new JsonObject();
            full.addProperty("id", "");
            full.addProperty("status", "FULL");
            JsonObject sp = new JsonObject();
            sp.addProperty("id", id);
            sp.addProperty("title", space.get("title").getAsString());
            full.add("space", sp);
            return Res.ok(full);
        }
        return Res.ok(register(user, space, 2).deepCopy());
    }

    private synchronized Res checkOut(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        int id = space(r).get("id").getAsInt();
        if (!registrations.getOrDefault(user, new ArrayList<>()).removeIf(reg -> spaceId(reg) == id))
            throw ApiError.notFound("Not checked in at space " + id);
        return Res.empty(204);
    }

    private synchronized Res spaceRegistrations(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject reg : registrations.getOrDefault(StandInServer.name(s.bearerUser(r)), List.of())) out.add(reg.deepCopy());
        return Res.ok(out);
    }

    private synchronized Res deregister(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        if (!registrations.getOrDefault(user, new ArrayList<>()).removeIf(reg -> reg.get("id").getAsString().equals(r.param("id"))))
            throw ApiError.notFound("No registration " + r.param("id"));
        return Res.empty(204);
    }

    /** Body {"roomId": "..."} for a room with beacons, or {"eventId": "..."} for a timetable event. */
    private synchronized Res submitPresence(Req r) throws java.io.IOException {
        String user = StandInServer.name(s.bearerUser(r));
        JsonObject body = r.json();
        String room = body.has("roomId") && !body.get("roomId").isJsonNull() ? body.get("roomId").getAsString() : null;
        String event = body.has("eventId") && !body.get("eventId").isJsonNull() ? body.get("eventId").getAsString() : null;
        if ((room == null) == (event == null) || (room != null ? room : event).isBlank())
            throw ApiError.badRequest("Either 'roomId' or 'eventId' is required");
        if (room != null && !data.getAsJsonArray("presenceRooms").contains(new com.google.gson.JsonPrimitive(room)))
            throw ApiError.notFound("Unknown room " + room);
        String id = "presence-" + nextId.getAndIncrement();
        presence.put(id, new String[]{user, room != null ? room : event});
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return Res.json(201, o);
    }

    private synchronized Res cancelPresence(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        String[] reg = presence.get(r.param("id"));
        if (reg == null || !reg[0].equals(user)) throw ApiError.notFound("No presence registration " + r.param("id"));
        presence.remove(r.param("id"));
        return Res.empty(204);
    }
}
