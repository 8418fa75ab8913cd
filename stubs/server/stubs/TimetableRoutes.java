// Stand-in of the app's backend for tests (not the real product): the timetable. Events are made from the
// weekly lessons of the timetables in stubs/data/timetable.json, for the two weeks either side of today.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.io.IOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * /api/timetable/...: events of the user's subscriptions (list per period, map per week), the
 * subscriptions with their options, search by type and text, add and remove. State per user.
 * /api/dashboard/timetable?weeks=N (1..8): the same events from today through N weeks on.
 */
final class TimetableRoutes {
    /** A followed timetable: removable unless it came with the account; options switched on. */
    private static final class Sub {
        final boolean removable;
        final Set<String> options = new LinkedHashSet<>();

        Sub(boolean removable) { this.removable = removable; }
    }

    private static final int WINDOW_DAYS = 14;
    private final StandInServer s;
    private final Map<String, JsonObject> timetables = new LinkedHashMap<>();
    private final JsonObject defaults;
    /** Room name to the beacons that mark it. */
    private final JsonObject beacons;
    private final Map<String, Map<String, Sub>> subscriptions = new HashMap<>();

    private TimetableRoutes(StandInServer s) {
        this.s = s;
        JsonObject data = s.store.read("timetable.json").getAsJsonObject();
        for (JsonElement t : data.getAsJsonArray("timetables"))
            timetables.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject());
        defaults = data.getAsJsonObject("subscriptions");
        beacons = data.getAsJsonObject("beacons");
    }

    static void add(Http.Router router, StandInServer s) {
        TimetableRoutes r = new TimetableRoutes(s);
        router.add("GET", "/api/timetable/events", r::events)
                .add("GET", "/api/timetable/week", r::week)
                .add("GET", "/api/timetable/subscriptions", r::list)
                .add("POST", "/api/timetable/subscriptions", r::subscribe)
                .add("DELETE", "/api/timetable/subscriptions/{id}", r::unsubscribe)
                .add("GET", "/api/timetable/subscriptions/{id}/options", r::options)
                .add("PUT", "/api/timetable/subscriptions/{id}/options/{optionId}", r::setOption)
                .add("GET", "/api/timetable/search", r::search)
                .add("GET", "/api/dashboard/timetable", r::dashboard);
    }

    private synchronized Map<String, Sub> subs(Req req) {
        String user = StandInServer.name(s.bearerUser(req));
        return subscriptions.computeIfAbsent(user, u -> {
            Map<String, Sub> m = new LinkedHashMap<>();
            // Each default is a timetable id, or {"id", "options": [option ids switched on]}.
            if (defaults.has(u)) for (JsonElement d : defaults.getAsJsonArray(u)) {
                Sub sub = new Sub(false);
                if (d.isJsonObject()) for (JsonElement o : d.getAsJsonObject().getAsJsonArray("options")) sub.options.add(o.getAsString());
                m.put(d.isJsonObject() ? d.getAsJsonObject().get("id").getAsString() : d.getAsString(), sub);
            }
            return m;
        });
    }

    private static LocalDate date(Req req, String key) {
        String v = req.query.get(key);
        if (v == null) throw ApiError.badRequest("Parameter '" + key + "' is required");
        try {
            return LocalDate.parse(v);
        } catch (DateTimeParseException e) {
            throw ApiError.badRequest("Parameter '" + key + "' must be yyyy-MM-dd");
        }
    }

    private Res events(Req req) {
        LocalDate from = date(req, "start"), through = date(req, "end");
        if (through.isBefore(from) || ChronoUnit.DAYS.between(from, through) > 62)
            throw ApiError.badRequest("The period must run forward and span at most 62 days");
        return events(req, from, through);
    }

    private Res events(Req req, LocalDate from, LocalDate through) {
        List<JsonObject> list = new ArrayList<>();
        Map<String, Sub> subs = subs(req);
        synchronized (this) {
            for (LocalDate d = from; !d.isAfter(through); d = d.plusDays(1)) list.addAll(eventsOn(subs, d));
        }
        list.sort(Comparator.comparing(e -> e.get("startDate").getAsString()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return Res.ok(out);
    }

    private Res dashboard(Req req) {
        int weeks;
        try {
            weeks = Integer.parseInt(req.query.getOrDefault("weeks", "1"));
        } catch (NumberFormatException e) {
            weeks = 0;
        }
        if (weeks < 1 || weeks > 8) throw ApiError.badRequest("Parameter 'weeks' must be 1 to 8");
        return events(req, LocalDate.now(), LocalDate.now().plusDays(weeks * 7L - 1));
    }

    private Res week(Req req) {
        LocalDate monday = date(req, "date").with(DayOfWeek.MONDAY);
        Map<String, Sub> subs = subs(req);
        JsonObject out = new JsonObject();
        synchronized (this) {
            for (int i = 0; i < 7; i++) {
                LocalDate d = monday.plusDays(i);
                List<JsonObject> day = eventsOn(subs, d);
                day.sort(Comparator.comparing(e -> e.get("startDate").getAsString()));
                JsonArray a = new JsonArray();
                day.forEach(a::add);
                out.add(d.toString(), a);
            }
        }
        return Res.ok(out);
    }

    /** The lessons of the followed timetables on that day, within the window around today. */
    private List<JsonObject> eventsOn(Map<String, Sub> subs, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        if (Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), day)) > WINDOW_DAYS) return out;
        for (Map.Entry<String, Sub> e : subs.entrySet()) {
            JsonObject t = timetables.get(e.getKey());
            JsonArray lessons = t.getAsJsonArray("lessons");
            for (int i = 0; i < lessons.size(); i++) {
                JsonObject l = lessons.get(i).getAsJsonObject();
                if (l.get("day").getAsInt() != day.getDayOfWeek().getValue()) continue;
                if (l.has("option") && !e.getValue().options.contains(l.get("option").getAsString())) continue;
                out.add(event(t, l, day, i, beacons));
            }
        }
        return out;
    }

    private static JsonObject event(JsonObject t, JsonObject l, LocalDate day, int index, JsonObject beacons) {
        ZoneId zone = ZoneId.systemDefault();
        JsonObject e = new JsonObject();
        e.addProperty("id", t.get("id").getAsString() + "-" + day + "-" + index);
        e.addProperty("startDate", day.atTime(LocalTime.parse(l.get("start").getAsString())).atZone(zone).toOffsetDateTime().toString());
        e.addProperty("endDate", day.atTime(LocalTime.parse(l.get("end").getAsString())).atZone(zone).toOffsetDateTime().toString());
        e.addProperty("nameShort", l.get("code").getAsString());
        e.addProperty("nameLong", l.get("name").getAsString());
        e.addProperty("nameDutch", l.get("name").getAsString());
        String location = l.get("location").getAsString();
        e.addProperty("locationString", location);
        JsonArray locations = new JsonArray();
        if (!"-".equals(location)) {
            JsonObject place = new JsonObject();
            place.addProperty("name", location);
            JsonArray rooms = new JsonArray();
            if (beacons.has(location)) {
                JsonObject room = new JsonObject();
                room.addProperty("name", location);
                room.add("beacons", beacons.get(location).deepCopy());
                rooms.add(room);
            }
            place.add("rooms", rooms);
            locations.add(place);
        }
        e.add("locations", locations);
        JsonArray attendees = new JsonArray();
        if ("group".equals(t.get("type").getAsString())) attendees.add(t.get("name").getAsString());
        e.add("attendees", attendees);
        e.add("lecturers", l.has("lecturers") ? l.get("lecturers").deepCopy() : new JsonArray());
        for (String k : new String[] {"activityType", "typeName", "status", "notes", "lecturerNote", "description", "conferenceUrl"})
            e.add(k, l.has(k) ? l.get(k).deepCopy() : null);
        e.add("buildings", l.has("building") ? l.get("building").deepCopy() : null);
        return e;
    }

    private JsonObject options(JsonObject t, Set<String> only) {
        JsonArray out = new JsonArray();
        if (t.has("options"))
            for (JsonElement o : t.getAsJsonArray("options"))
                if (only == null || only.contains(o.getAsJsonObject().get("id").getAsString())) out.add(o.deepCopy());
        JsonObject wrap = new JsonObject();
        wrap.add("list", out);
        return wrap;
    }

    private JsonObject subscriptionJson(String id, Sub sub) {
        JsonObject t = timetables.get(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("type", t.get("type").getAsString());
        o.addProperty("enabled", true);
        o.addProperty("removable", sub.removable);
        o.add("enabledTimetableOptions", options(t, sub.options).get("list"));
        return o;
    }

    private static JsonObject resultJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.get("id").getAsString());
        o.addProperty("name", t.get("name").getAsString());
        o.addProperty("type", t.get("type").getAsString());
        o.addProperty("hasTimetableOptions", t.has("options") && t.getAsJsonArray("options").size() > 0);
        return o;
    }

    private Res list(Req req) {
        Map<String, Sub> subs = subs(req);
        JsonArray out = new JsonArray();
        synchronized (this) {
            subs.forEach((id, sub) -> out.add(subscriptionJson(id, sub)));
        }
        return Res.ok(out);
    }

    /** Body {"id": timetable id, optional "options": [option ids]}. */
    private Res subscribe(Req req) throws IOException {
        Map<String, Sub> subs = subs(req);
        JsonObject body = req.json();
        JsonElement id = body.get("id");
        if (id == null || !id.isJsonPrimitive() || id.getAsString().isBlank()) throw ApiError.badRequest("Field 'id' is required");
        JsonObject t = timetables.get(id.getAsString());
        if (t == null) throw ApiError.notFound("No timetable " + id.getAsString());
        Sub sub = new Sub(true);
        if (body.has("options") && body.get("options").isJsonArray()) {
            Set<String> known = new LinkedHashSet<>();
            for (JsonElement o : options(t, null).getAsJsonArray("list")) known.add(o.getAsJsonObject().get("id").getAsString());
            for (JsonElement o : body.getAsJsonArray("options")) {
                if (!known.contains(o.getAsString())) throw ApiError.badRequest("No option " + o.getAsString() + " in " + id.getAsString());
                sub.options.add(o.getAsString());
            }
        }
        synchronized (this) {
            if (subs.containsKey(id.getAsString())) throw new ApiError(409, "Conflict", "Already subscribed to " + id.getAsString());
            subs.put(id.getAsString(), sub);
        }
        return Res.json(201, resultJson(t));
    }

    private Res unsubscribe(Req req) {
        Map<String, Sub> subs = subs(req);
        String id = req.param("id");
        synchronized (this) {
            Sub sub = subs.get(id);
            if (sub == null) throw ApiError.notFound("Not subscribed to " + id);
            if (!sub.removable) throw ApiError.forbidden("Subscription " + id + " cannot be removed");
            subs.remove(id);
        }
        return Res.empty(204);
    }

    private Sub subscribed(Map<String, Sub> subs, String id) {
        Sub sub = subs.get(id);
        if (sub == null) throw ApiError.notFound("Not subscribed to " + id);
        return sub;
    }

    private Res options(Req req) {
        Map<String, Sub> subs = subs(req);
        synchronized (this) {
            subscribed(subs, req.param("id"));
            return Res.ok(options(timetables.get(req.param("id")), null).get("list"));
        }
    }

    /** Body {"enabled": true|false}; answers the subscription as it now is. */
    private Res setOption(Req req) throws IOException {
        Map<String, Sub> subs = subs(req);
        JsonElement enabled = req.json().get("enabled");
        if (enabled == null || !enabled.isJsonPrimitive() || !enabled.getAsJsonPrimitive().isBoolean())
            throw ApiError.badRequest("Field 'enabled' must be true or false");
        String id = req.param("id"), option = req.param("optionId");
        synchronized (this) {
            Sub sub = subscribed(subs, id);
            if (options(timetables.get(id), Set.of(option)).getAsJsonArray("list").isEmpty())
                throw ApiError.notFound("No option " + option + " in " + id);
            if (enabled.getAsBoolean()) sub.options.add(option);
            else sub.options.remove(option);
            return Res.ok(subscriptionJson(id, sub));
        }
    }

    /** ?type=group|lecturer|location&query=at least 2 characters&limit=1..100 (30). */
    private Res search(Req req) {
        s.bearerUser(req);
        String type = req.query.get("type"), query = req.query.get("query");
        if (type == null || timetables.values().stream().noneMatch(t -> t.get("type").getAsString().equals(type)))
            throw ApiError.badRequest("Unknown search type " + type);
        if (query == null || query.trim().length() < 2) throw ApiError.badRequest("Parameter 'query' needs at least 2 characters");
        int limit;
        try {
            limit = Integer.parseInt(req.query.getOrDefault("limit", "30"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Parameter 'limit' must be a number");
        }
        if (limit < 1 || limit > 100) throw ApiError.badRequest("Parameter 'limit' must be 1 to 100");
        String needle = query.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        timetables.values().stream()
                .filter(t -> t.get("type").getAsString().equals(type))
                .filter(t -> t.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle))
                .sorted(Comparator.comparing(t -> t.get("name").getAsString()))
                .limit(limit)
                .forEach(t -> out.add(resultJson(t)));
        return Res.ok(out);
    }
}
