// Stand-in of the app's backend for tests (not the real product): the dashboard's results and enrollment cards.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stubs.Http.Req;
import stubs.Http.Res;

/**
 * For the token's user: /api/dashboard/results the three latest results;
 * /api/dashboard/enrollment-progress the enrollments. (/api/dashboard/timetable is TimetableRoutes'.)
 */
final class DashboardRoutes {
    private final StandInServer s;
    private final JsonObject study;

    private DashboardRoutes(StandInServer s) {
        this.s = s;
        study = s.store.read("study.json").getAsJsonObject();
    }

    /** Adds these routes and those of news and events. */
    static void add(Http.Router router, StandInServer s) {
        NewsRoutes.add(router, s);
        DashboardRoutes r = new DashboardRoutes(s);
        router.add("GET", "/api/dashboard/results", r::results)
                .add("GET", "/api/dashboard/enrollment-progress", q -> Res.ok(r.ofUser(r.study, "enrollments", q)));
    }

    private JsonArray ofUser(JsonObject source, String section, Req q) {
        JsonElement list = source.getAsJsonObject(section).get(StandInServer.name(s.bearerUser(q)));
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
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
