// Stand-in of the app's backend for tests (not the real product): student card, contacts, staff and room availability.
// Data: stubs/data/student-services.json. Room reservations are times of day that repeat every day.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.Supplier;

final class StudentServicesRoutes {
    private static final LocalTime CLOSING = LocalTime.of(22, 0);
    private final StandInServer server;
    private final JsonObject data;
    private final Supplier<ZonedDateTime> clock;

    private StudentServicesRoutes(StandInServer server, Supplier<ZonedDateTime> clock) {
        this.server = server;
        this.data = server.store.read("student-services.json").getAsJsonObject();
        this.clock = clock;
    }

    static void add(Http.Router router, StandInServer s) {
        StudentServicesRoutes r = new StudentServicesRoutes(s, () -> ZonedDateTime.now(ZoneId.systemDefault()));
        router.add("GET", "/api/cards", r::cards)
                .add("GET", "/api/contacts", r::contacts)
                .add("GET", "/api/staff/present", q -> r.staff(q, true))
                .add("GET", "/api/staff/absent", q -> r.staff(q, false))
                .add("GET", "/api/rooms", r::searchRooms)
                .add("GET", "/api/rooms/{id}", r::room);
    }

    /** The user's cards; a user without cards gets an answer with no student card and no library cards. */
    private Res cards(Req req) {
        String user = StandInServer.name(server.bearerUser(req));
        JsonElement cards = data.getAsJsonObject("cards").get(user);
        if (cards != null) return Res.ok(cards.deepCopy());
        JsonObject none = new JsonObject();
        none.addProperty("statusCode", 404);
        return Res.ok(none);
    }

    private Res contacts(Req req) {
        String user = StandInServer.name(server.bearerUser(req));
        JsonElement contacts = data.getAsJsonObject("contacts").get(user);
        return Res.ok(contacts == null ? new JsonArray() : contacts.deepCopy());
    }

    /** Staff present (or absent) today, by last name. */
    private Res staff(Req req, boolean present) {
        server.bearerUser(req);
        JsonArray out = new JsonArray();
        data.getAsJsonArray("staff").asList().stream()
                .map(JsonElement::getAsJsonObject)
                .filter(m -> m.get("present").getAsBoolean() == present)
                .sorted((a, b) -> a.get("lastName").getAsString().compareToIgnoreCase(b.get("lastName").getAsString()))
                .forEach(m -> {
                    JsonObject member = m.deepCopy();
                    member.remove("present");
                    out.add(member);
                });
        return Res.ok(out);
    }

    /** Rooms whose id or name holds ?search= (at least 2 characters, any case). */
    private Res searchRooms(Req req) {
        server.bearerUser(req);
        String text = req.query.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        if (text.length() < 2) throw ApiError.badRequest("Parameter 'search' needs at least 2 characters");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            String id = room.get("id").getAsString(), name = room.get("name").getAsString();
            if (id.toLowerCase(Locale.ROOT).contains(text) || name.toLowerCase(Locale.ROOT).contains(text)) {
                JsonObject found = new JsonObject();
                found.addProperty("id", id);
                found.addProperty("name", name);
                out.add(found);
            }
        }
        return Res.ok(out);
    }

    /** A room's availability now: free until the next reservation, or reserved until its end with the next free period. */
    private Res room(Req req) {
        server.bearerUser(req);
        JsonObject room = null;
        for (JsonElement e : data.getAsJsonArray("rooms"))
            if (e.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) room = e.getAsJsonObject();
        if (room == null) throw ApiError.notFound("No room " + req.param("id"));
        return Res.ok(details(room, clock.get()));
    }

    static JsonObject details(JsonObject room, ZonedDateTime now) {
        JsonObject out = new JsonObject();
        out.addProperty("name", room.get("name").getAsString());
        out.addProperty("capacity", room.get("capacity").getAsInt());
        JsonObject status = new JsonObject();
        LocalTime time = now.toLocalTime();
        LocalDate today = now.toLocalDate();
        JsonArray reservations = room.getAsJsonArray("reservations");
        LocalTime busyUntil = null;
        for (JsonElement r : reservations) {
            LocalTime from = LocalTime.parse(r.getAsJsonObject().get("from").getAsString());
            LocalTime until = LocalTime.parse(r.getAsJsonObject().get("until").getAsString());
            if (!time.isBefore(from) && time.isBefore(until)) busyUntil = until;
        }
        if (busyUntil != null) {
            status.addProperty("availability", "UNAVAILABLE");
            status.addProperty("until", iso(today, busyUntil, now));
            LocalTime nextBusy = nextStart(reservations, busyUntil);
            JsonObject next = new JsonObject();
            next.addProperty("from", iso(today, busyUntil, now));
            next.addProperty("until", iso(today, nextBusy, now));
            out.add("nextStatus", next);
        } else {
            boolean possibly = room.has("possiblyAvailable") && room.get("possiblyAvailable").getAsBoolean();
            status.addProperty("availability", possibly ? "POSSIBLY_AVAILABLE" : "AVAILABLE");
            status.addProperty("until", iso(today, nextStart(reservations, time), now));
        }
        out.add("status", status);
        return out;
    }

    /** The start of the first reservation after time, or closing time. */
    private static LocalTime nextStart(JsonArray reservations, LocalTime time) {
        LocalTime next = CLOSING;
        for (JsonElement r : reservations) {
            LocalTime from = LocalTime.parse(r.getAsJsonObject().get("from").getAsString());
            if (from.isAfter(time) && from.isBefore(next)) next = from;
        }
        return time.isBefore(next) ? next : time;
    }

    private static String iso(LocalDate day, LocalTime time, ZonedDateTime zoneOf) {
        return ZonedDateTime.of(day, time, zoneOf.getZone()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
