// Stand-in of the app's backend for tests (not the real product): results, study progress, enrollment
// progress and exam registration of the logged-in user, over stubs/data/study.json.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StudyRoutes {
    static final int OPEN = 2, REGISTERED = 3, PENDING_REGISTRATION = 4;
    private final StandInServer s;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> exams = new HashMap<>(); // username -> exams with their current status

    private StudyRoutes(StandInServer s) {
        this.s = s;
        this.data = s.store.read("study.json").getAsJsonObject();
    }

    static void add(Http.Router router, StandInServer s) {
        StudyRoutes r = new StudyRoutes(s);
        router.add("GET", "/api/results", r::results)
                .add("GET", "/api/study-progress", q -> Res.ok(r.perUser("studyProgress", q)))
                .add("GET", "/api/study-progress/{id}/programme", r::programme)
                .add("GET", "/api/enrollment-progress", q -> Res.ok(r.perUser("enrollments", q)))
                .add("GET", "/api/exams", q -> Res.ok(r.filtered(q)))
                .add("GET", "/api/exams/grouped", r::grouped)
                .add("POST", "/api/exams/{id}/registration", q -> r.change(q, true))
                .add("DELETE", "/api/exams/{id}/registration", q -> r.change(q, false));
    }

    /** The user's list in a section of the data file; empty for a user without one. */
    private JsonArray perUser(String section, Req q) {
        JsonElement list = data.getAsJsonObject(section).get(StandInServer.name(s.bearerUser(q)));
        return list == null ? new JsonArray() : list.getAsJsonArray().deepCopy();
    }

    /** ?type= gives the results of that type only (ignoring case); without it all results. */
    private Res results(Req q) {
        String type = q.query.get("type");
        JsonArray out = new JsonArray();
        for (JsonElement e : perUser("results", q)) {
            JsonElement t = e.getAsJsonObject().get("type");
            if (type == null || type.isEmpty() || (t != null && type.equalsIgnoreCase(t.getAsString()))) out.add(e);
        }
        return Res.ok(out);
    }

    /** The components of one of the user's own programmes. */
    private Res programme(Req q) {
        String id = q.param("id");
        for (JsonElement p : perUser("studyProgress", q)) {
            if (id.equals(p.getAsJsonObject().get("id").getAsString())) {
                JsonElement programme = data.getAsJsonObject("programmes").get(id);
                return Res.ok(programme == null ? new JsonObject() : programme.deepCopy());
            }
        }
        throw ApiError.notFound("No study programme " + id);
    }

    /** The user's exams, dates made from the day offsets in the data file on first use. */
    private synchronized List<JsonObject> examsOf(Req q) {
        String user = StandInServer.name(s.bearerUser(q));
        return exams.computeIfAbsent(user, u -> {
            List<JsonObject> list = new ArrayList<>();
            JsonElement source = data.getAsJsonObject("exams").get(u);
            if (source == null) return list;
            ZoneId zone = ZoneId.of("Europe/Amsterdam");
            LocalDate today = LocalDate.now(zone);
            for (JsonElement e : source.getAsJsonArray()) {
                JsonObject exam = e.getAsJsonObject().deepCopy();
                LocalDate day = today.plusDays(exam.remove("startInDays").getAsInt());
                exam.addProperty("startTime", ZonedDateTime.of(day, LocalTime.parse(exam.remove("from").getAsString()), zone).toOffsetDateTime().toString());
                exam.addProperty("endTime", ZonedDateTime.of(day, LocalTime.parse(exam.remove("until").getAsString()), zone).toOffsetDateTime().toString());
                LocalDate end = today.plusDays(exam.remove("registrationEndsInDays").getAsInt());
                exam.addProperty("endDateRegistration", ZonedDateTime.of(end, LocalTime.of(23, 59), zone).toOffsetDateTime().toString());
                list.add(exam);
            }
            return list;
        });
    }

    private static int code(JsonObject exam) {
        return exam.getAsJsonObject("status").get("code").getAsInt();
    }

    /** ?filter=ALL (default), REGISTERED (registered or pending) or NOT_REGISTERED. */
    private synchronized JsonArray filtered(Req q) {
        String filter = q.query.getOrDefault("filter", "ALL");
        if (!List.of("ALL", "REGISTERED", "NOT_REGISTERED").contains(filter))
            throw ApiError.badRequest("Parameter 'filter' must be ALL, REGISTERED or NOT_REGISTERED");
        JsonArray out = new JsonArray();
        for (JsonObject exam : examsOf(q)) {
            boolean registered = code(exam) == REGISTERED || code(exam) == PENDING_REGISTRATION;
            if (filter.equals("ALL") || registered == filter.equals("REGISTERED")) out.add(exam.deepCopy());
        }
        return out;
    }

    /** As /api/exams, grouped by period in the order the periods first occur. */
    private Res grouped(Req q) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : filtered(q))
            groups.computeIfAbsent(e.getAsJsonObject().get("period").getAsString(), p -> new JsonArray()).add(e);
        JsonArray out = new JsonArray();
        groups.forEach((period, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("group", period);
            group.add("exams", list);
            out.add(group);
        });
        return Res.ok(out);
    }

    /** Registers for an open exam whose registration period has not ended, or deregisters where allowed. */
    private synchronized Res change(Req q, boolean register) {
        String id = q.param("id");
        JsonObject exam = examsOf(q).stream().filter(e -> id.equals(e.get("id").getAsString())).findFirst()
                .orElseThrow(() -> ApiError.notFound("No exam " + id));
        if (register) {
            if (code(exam) != OPEN) throw new ApiError(409, "Conflict", "Registration is not open for exam " + id);
            if (ZonedDateTime.parse(exam.get("endDateRegistration").getAsString()).isBefore(ZonedDateTime.now()))
                throw new ApiError(409, "Conflict", "The registration period of exam " + id + " has ended");
        } else if (code(exam) != REGISTERED || !exam.get("deregistrationable").getAsBoolean()) {
            throw new ApiError(409, "Conflict", "Exam " + id + " cannot be deregistered");
        }
        exam.getAsJsonObject("status").addProperty("code", register ? REGISTERED : OPEN);
        return Res.ok(exam.deepCopy());
    }
}
