// Stand-in of the app's backend for tests (not the real product): news and the event calendar, paged.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

/**
 * GET /api/news and /api/events?page=N&amp;pageSize=M (pages from 1): news newest first, events by
 * start date; a page past the end is empty. POST /cms/news publishes a news item (title, description,
 * optional imageUrl), dated now, which later reads list first.
 */
final class NewsRoutes {
    private final StandInServer s;
    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();

    private NewsRoutes(StandInServer s) {
        this.s = s;
        JsonObject data = s.store.read("news.json").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("news")) news.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("events")) events.add(e.getAsJsonObject());
    }

    static void add(Http.Router router, StandInServer s) {
        NewsRoutes r = new NewsRoutes(s);
        router.add("GET", "/api/news", req -> r.page(req, r.news, "datePublished", true))
                .add("GET", "/api/events", req -> r.page(req, r.events, "startDate", false))
                .add("POST", "/cms/news", r::publish);
    }

    private synchronized Res page(Req req, List<JsonObject> list, String dateKey, boolean newestFirst) {
        s.bearerUser(req);
        return Res.ok(slice(list, dateKey, newestFirst, intParam(req, "page", 1), intParam(req, "pageSize", 10)));
    }

    private static JsonArray slice(List<JsonObject> list, String dateKey, boolean newestFirst, int page, int pageSize) {
        Comparator<JsonObject> byDate = Comparator.comparing(o -> OffsetDateTime.parse(o.get(dateKey).getAsString()));
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(newestFirst ? byDate.reversed() : byDate);
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * pageSize;
        for (long i = from; i < Math.min(sorted.size(), from + pageSize); i++) out.add(sorted.get((int) i).deepCopy());
        return out;
    }

    private static int intParam(Req req, String name, int fallback) {
        String v = req.query.get(name);
        if (v == null) return fallback;
        try {
            int n = Integer.parseInt(v);
            if (n >= 1) return n;
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw ApiError.badRequest("Parameter '" + name + "' must be a number from 1");
    }

    private synchronized Res publish(Req req) throws IOException {
        s.bearerUser(req);
        JsonObject body = req.json();
        JsonObject item = new JsonObject();
        item.addProperty("id", news.stream().mapToInt(n -> n.get("id").getAsInt()).max().orElse(0) + 1);
        item.addProperty("title", text(body, "title", true));
        item.addProperty("description", text(body, "description", true));
        item.addProperty("imageUrl", text(body, "imageUrl", false));
        item.addProperty("datePublished", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
        item.add("dateUpdated", null);
        news.add(item);
        return Res.json(201, item.deepCopy());
    }

    private static String text(JsonObject body, String key, boolean required) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            if (required) throw ApiError.badRequest("Field '" + key + "' is required");
            return null;
        }
        if (!e.isJsonPrimitive() || e.getAsString().isBlank()) throw ApiError.badRequest("Field '" + key + "' must be a text");
        return e.getAsString();
    }
}
