// Stand-in of the app's backend for tests (not the real product): vacancies in pages (with the
// featured ones and a filter), one vacancy with its company, and contact requests, over stubs/data/jobs.json.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class JobsRoutes {
    private final StandInServer s;
    private final JsonObject data;
    final Map<String, List<JsonObject>> contactRequests = new HashMap<>(); // username -> requests sent

    private JobsRoutes(StandInServer s) {
        this.s = s;
        this.data = s.store.read("jobs.json").getAsJsonObject();
    }

    static void add(Http.Router router, StandInServer s) {
        JobsRoutes r = new JobsRoutes(s);
        router.add("GET", "/api/vacancies", r::page)
                .add("GET", "/api/vacancies/{id}", r::vacancy)
                .add("POST", "/api/vacancies/{id}/contact-requests", r::contact);
    }

    private JsonObject company(JsonObject v) {
        return data.getAsJsonObject("companies").getAsJsonObject(v.get("company").getAsString());
    }

    private JsonObject listItem(JsonObject v) {
        JsonObject c = company(v), o = new JsonObject();
        o.add("id", v.get("id"));
        o.add("title", v.get("title"));
        o.add("companyName", c.get("name"));
        o.addProperty("location", c.get("address").getAsString().replaceAll(".*, ", ""));
        o.add("featured", v.get("featured"));
        return o;
    }

    /** Distance in km between two coordinates (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double number(Req q, String key) {
        String v = q.query.get(key);
        if (v == null || v.isEmpty()) return null;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(key + " must be a number");
        }
    }

    /** ?page= (from 1), ?featured=true adds the featured vacancies, ?query= and ?lat=&lng=&radius= (km) filter. */
    private Res page(Req q) {
        s.bearerUser(q);
        Double page = number(q, "page"), lat = number(q, "lat"), lng = number(q, "lng"), radius = number(q, "radius");
        int p = page == null ? 1 : page.intValue();
        if (p < 1) throw ApiError.badRequest("page must be 1 or more");
        String query = q.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("vacancies")) {
            JsonObject v = e.getAsJsonObject(), c = company(v);
            String text = (v.get("title").getAsString() + " " + c.get("name").getAsString()).toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && !text.contains(query)) continue;
            if (lat != null && lng != null && radius != null
                    && km(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble()) > radius) continue;
            all.add(v);
        }
        int size = data.get("pageSize").getAsInt();
        int total = Math.max(1, (all.size() + size - 1) / size);
        if (p > total) throw ApiError.notFound("No page " + p);
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        all.subList((p - 1) * size, Math.min(all.size(), p * size)).forEach(v -> list.add(listItem(v)));
        out.add("vacancies", list);
        if ("true".equals(q.query.get("featured"))) {
            JsonArray featured = new JsonArray();
            all.stream().filter(v -> v.get("featured").getAsBoolean()).forEach(v -> featured.add(listItem(v)));
            out.add("featuredVacancies", featured);
        }
        out.addProperty("currentPage", p);
        out.addProperty("totalPages", total);
        return Res.ok(out);
    }

    private JsonObject find(Req q) {
        for (JsonElement e : data.getAsJsonArray("vacancies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(q.param("id"))) return e.getAsJsonObject();
        }
        throw ApiError.notFound("No vacancy " + q.param("id"));
    }

    private Res vacancy(Req q) {
        s.bearerUser(q);
        JsonObject v = find(q).deepCopy();
        JsonObject c = company(v).deepCopy();
        c.remove("lat");
        c.remove("lng");
        v.add("company", c);
        v.addProperty("location", c.get("address").getAsString());
        v.remove("featured");
        return Res.ok(v);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** A reason, a phone number of 10 to 15 digits and a valid e-mail address are needed; a preference with an appointment. */
    private Res contact(Req q) throws java.io.IOException {
        String user = StandInServer.name(s.bearerUser(q));
        JsonObject v = find(q), body = q.json();
        if (text(body, "reason").isEmpty()) throw ApiError.badRequest("reason is required");
        for (String key : new String[] {"phone", "secondPhone"}) {
            String phone = text(body, key);
            long digits = phone.chars().filter(Character::isDigit).count();
            if ((key.equals("phone") || !phone.isEmpty()) && (!phone.matches("\\+?[0-9 -]+") || digits < 10 || digits > 15)) {
                throw ApiError.badRequest(key + " is not a valid phone number");
            }
        }
        if (!text(body, "email").matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")) throw ApiError.badRequest("email is not valid");
        if (body.has("appointmentRequested") && body.get("appointmentRequested").getAsBoolean() && text(body, "appointmentPreference").isEmpty()) {
            throw ApiError.badRequest("appointmentPreference is required with an appointment");
        }
        JsonObject stored = body.deepCopy();
        stored.add("vacancyId", v.get("id"));
        contactRequests.computeIfAbsent(user, k -> new ArrayList<>()).add(stored);
        return Res.json(201, stored);
    }
}
