// Stand-in of the app's backend for tests (not the real product): the talent questionnaire, each
// user's submitted answers, the vacancies matched to them (by the answers' ids in each vacancy's
// tags, at least one interest in common) and contact requests for a match, over stubs/data/talent.json.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TalentRoutes {
    private final StandInServer s;
    private final JsonObject data;
    final Map<String, JsonObject> profiles = new HashMap<>(); // username -> step id -> answers
    final Map<String, List<JsonObject>> contacts = new HashMap<>(); // username -> contact requests

    private TalentRoutes(StandInServer s) {
        this.s = s;
        this.data = s.store.read("talent.json").getAsJsonObject();
    }

    static void add(Http.Router router, StandInServer s) {
        TalentRoutes r = new TalentRoutes(s);
        router.add("GET", "/api/talent/steps", q -> { s.bearerUser(q); return Res.ok(r.data.get("steps")); })
                .add("POST", "/api/talent/profile", r::submit)
                .add("GET", "/api/talent/matches", r::matches)
                .add("GET", "/api/talent/matches/{id}", q -> { s.bearerUser(q); return Res.ok(r.match(r.vacancy(q.param("id")), null)); })
                .add("POST", "/api/talent/matches/{id}/contacts", r::contact);
    }

    private JsonObject step(String id) {
        for (JsonElement e : data.getAsJsonArray("steps")) {
            if (e.getAsJsonObject().get("currentStepId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw ApiError.badRequest("No step " + id);
    }

    private static boolean has(JsonArray list, int id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsInt() == id) return true;
        return false;
    }

    /** Body: step id -> its answers. Choices must be the step's own; a single choice takes one; an interest is required. */
    private Res submit(Req q) throws java.io.IOException {
        String user = StandInServer.name(s.bearerUser(q));
        JsonObject body = q.json();
        boolean interest = false;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonObject step = step(e.getKey());
            String type = step.get("answerType").getAsString();
            JsonArray answers = e.getValue().getAsJsonArray();
            if (answers.size() == 0) throw ApiError.badRequest("Step " + e.getKey() + " has no answer");
            if (type.equals("single_choice") && answers.size() != 1) throw ApiError.badRequest("Step " + e.getKey() + " takes one answer");
            if (type.equals("map")) continue; // a place and a radius of the user's own
            for (JsonElement a : answers) {
                int id = a.getAsJsonObject().get("id").getAsInt();
                if (!has(step.getAsJsonArray("possibleAnswers"), id)) throw ApiError.badRequest("Step " + e.getKey() + " has no answer " + id);
            }
            interest |= type.equals("interests");
        }
        if (!interest) throw ApiError.badRequest("Choose at least one interest");
        profiles.put(user, body.deepCopy());
        return Res.json(201, body);
    }

    private JsonObject vacancy(String id) {
        for (JsonElement e : data.getAsJsonArray("vacancies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw ApiError.notFound("No match " + id);
    }

    private JsonObject match(JsonObject v, Integer score) {
        JsonObject m = v.deepCopy();
        m.remove("tags");
        if (score != null) m.addProperty("score", score);
        return m;
    }

    /** The vacancies sharing an interest with the user's answers, most answers in common first. */
    private Res matches(Req q) {
        String user = StandInServer.name(s.bearerUser(q));
        JsonObject profile = profiles.get(user);
        if (profile == null) throw ApiError.notFound("No talent profile submitted");
        Set<Integer> chosen = new HashSet<>(), interests = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : profile.entrySet()) {
            boolean isInterest = step(e.getKey()).get("answerType").getAsString().equals("interests");
            for (JsonElement a : e.getValue().getAsJsonArray()) {
                int id = a.getAsJsonObject().get("id").getAsInt();
                chosen.add(id);
                if (isInterest) interests.add(id);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("vacancies")) {
            int score = 0;
            boolean interest = false;
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tags")) {
                if (chosen.contains(t.getAsInt())) score++;
                interest |= interests.contains(t.getAsInt());
            }
            if (interest) found.add(match(e.getAsJsonObject(), score));
        }
        found.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        JsonArray out = new JsonArray();
        found.forEach(out::add);
        return Res.ok(out);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A contact type the match offers; a phone (with an appointment preference) or WhatsApp number, or an e-mail address. */
    private Res contact(Req q) throws java.io.IOException {
        String user = StandInServer.name(s.bearerUser(q));
        JsonObject v = vacancy(q.param("id")), body = q.json();
        JsonObject contact = body.has("contact") && body.get("contact").isJsonObject() ? body.getAsJsonObject("contact") : null;
        JsonObject type = contact != null && contact.has("type") && contact.get("type").isJsonObject() ? contact.getAsJsonObject("type") : null;
        if (type == null) throw ApiError.badRequest("contact.type is required");
        int id = type.get("id").getAsInt();
        if (!has(v.getAsJsonArray("contactTypes"), id)) throw ApiError.badRequest("This match can't be contacted that way");
        String value = text(contact, "data");
        long digits = value.chars().filter(Character::isDigit).count();
        if ((id == 1 || id == 3) && (!value.matches("\\+?[0-9 -]+") || digits < 10 || digits > 15)) throw ApiError.badRequest("Not a valid phone number");
        if (id == 2 && !value.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) throw ApiError.badRequest("Not a valid e-mail address");
        if (id == 1 && !(body.has("appointmentPreference") && body.get("appointmentPreference").isJsonObject())) {
            throw ApiError.badRequest("appointmentPreference is required for a call");
        }
        JsonObject stored = body.deepCopy();
        stored.addProperty("matchId", v.get("id").getAsString());
        contacts.computeIfAbsent(user, k -> new ArrayList<>()).add(stored);
        return Res.json(201, stored);
    }
}
