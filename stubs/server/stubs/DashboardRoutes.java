// Stand-in of the app's backend for tests (not the real product): the dashboard cards and the followed timetables.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

/**
 * For the token's user: GET /api/dashboard/timetable?weeks=N (1..8) gives the activities from
 * today up to N weeks on, dated from the data's day offsets, by start; /api/dashboard/results the
 * three latest results; /api/dashboard/enrollment-progress the enrollments;
 * /api/timetable/subscriptions the followed timetables.
 */
final class DashboardRoutes {
    private final StandInServer s;
    private final JsonObject data;
    private final JsonObject study;

    private DashboardRoutes(StandInServer s) {
        this.s = s;
        data = s.store.read("dashboard.json").getAsJsonObject();
        study = s.store.read("study.json").getAsJsonObject();
    }

    /** Adds these routes and those of news and events. */
    static void add(Http.Router router, StandInServer s) {
        NewsRoutes.add(router, s);
        DashboardRoutes r = new DashboardRoutes(s);
        router.add("GET", "/api/dashboard/timetable", r::timetable)
                .add("GET", "/api/dashboard/results", r::results)
                .add("GET", "/api/dashboard/enrollment-progress", q -> Res.ok(r.ofUser(r.study, "enrollments", q)));
    }

    private JsonArray ofUser(JsonObject source, String section, Req q) {
        JsonElement list = source.getAsJsonObject(section).get(StandInServer.name(s.bearerUser(q)));
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }

    private Res timetable(Req q) {
        JsonArray entries = ofUser(data, "timetable", q);
        int weeks;
        try {
            weeks = Integer.parseInt(q.query.getOrDefault("weeks", "1"));
        } catch (NumberFormatException e) {
            weeks = 0;
        }
        if (weeks < 1 || weeks > 8) throw ApiError.badRequest("Parameter 'weeks' must be 1 to 8");
        LocalDate today = LocalDate.now();
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            int day = entry.get("day").getAsInt();
            if (day < 0 || day >= weeks * 7) continue;
            LocalDate date = today.plusDays(day);
            JsonObject event = new JsonObject();
            event.addProperty("id", entry.get("nameShort").getAsString() + "-" + date);
            event.addProperty("startDate", at(date, entry.get("start").getAsString()));
            event.addProperty("endDate", at(date, entry.get("end").getAsString()));
            for (String key : new String[] {"nameShort", "nameLong", "locationString", "status"}) event.add(key, entry.get(key));
            events.add(event);
        }
        events.sort(Comparator.comparing(o -> OffsetDateTime.parse(o.get("startDate").getAsString())));
        JsonArray out = new JsonArray();
        events.forEach(out::add);
        return Res.ok(out);
    }

    private static String at(LocalDate date, String time) {
        return OffsetDateTime.of(date, LocalTime.parse(time), ZoneId.systemDefault().getRules().getOffset(date.atTime(LocalTime.parse(time)))).toString();
    }

    private Res results(Req q) {
        List<JsonObject> results = new ArrayList<>();
        for (JsonElement e : ofUser(study, "results", q)) results.add(e.getAsJsonObject());
        results.sort(Comparator.comparing((JsonObject o) -> OffsetDateTime.parse(o.get("mutationDate").getAsString())).reversed());
        JsonArray out = new JsonArray();
        results.stream().limit(3).forEach(out::add);
        return Res.ok(out);
    }
}
