// Stand-in of the app's backend for tests (not the real product): dynamic content pages (FAQ,
// customer and education content), student support issues with categories, and surveys with their
// answers; per-user state in memory.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.ApiError;
import stubs.Http.Req;
import stubs.Http.Res;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class InfoSupportRoutes {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final StandInServer s;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> issues = new HashMap<>();
    private final Map<String, Set<String>> answeredSurveys = new HashMap<>();
    /** user -> survey id -> the answers sent. */
    private final Map<String, Map<String, JsonArray>> answers = new HashMap<>();
    private int nextIssueId = 1;

    private InfoSupportRoutes(StandInServer s) {
        this.s = s;
        this.data = s.store.read("info-support.json").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("issues").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement i : e.getValue().getAsJsonArray()) {
                list.add(i.getAsJsonObject());
                nextIssueId = Math.max(nextIssueId, i.getAsJsonObject().get("id").getAsInt() + 1);
            }
            issues.put(e.getKey(), list);
        }
    }

    static void add(Http.Router router, StandInServer s) {
        InfoSupportRoutes a = new InfoSupportRoutes(s);
        router.add("GET", "/cms/pages/{id}", r -> a.pages(r.param("id")))
                .add("GET", "/api/pages/{id}", r -> { s.bearerUser(r); return a.pages(r.param("id")); })
                .add("GET", "/api/student-support/categories", r -> { s.bearerUser(r); return Res.ok(a.data.get("categories").deepCopy()); })
                .add("GET", "/api/student-support/issues", a::issues)
                .add("POST", "/api/student-support/issues", a::report)
                .add("GET", "/api/surveys", a::surveys)
                .add("GET", "/api/surveys/default", a::defaultSurvey)
                .add("GET", "/api/surveys/{id}", r -> Res.ok(a.survey(r, r.param("id")).deepCopy()))
                .add("POST", "/api/surveys/{id}/answers", a::answer);
    }

    private Res pages(String id) {
        JsonElement page = data.getAsJsonObject("pages").get(id);
        if (page == null) throw ApiError.notFound("No page " + id);
        return Res.ok(page.deepCopy());
    }

    private synchronized Res issues(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        JsonArray list = new JsonArray();
        issues.getOrDefault(user, List.of()).forEach(list::add);
        return Res.ok(list);
    }

    /** Multipart form: categoryId (a known category), title, description (required), optional image "file". */
    private synchronized Res report(Req r) throws Exception {
        String user = StandInServer.name(s.bearerUser(r));
        String type = r.header("Content-Type");
        Matcher b = BOUNDARY.matcher(type == null ? "" : type);
        if (type == null || !type.startsWith("multipart/form-data") || !b.find())
            throw ApiError.badRequest("multipart/form-data expected");
        Map<String, byte[]> parts = parts(r.ex.getRequestBody().readAllBytes(), b.group(1));
        String description = text(parts.get("description")).trim();
        if (description.isEmpty()) throw ApiError.badRequest("Field 'description' is required");
        JsonObject category = null;
        for (JsonElement c : data.getAsJsonArray("categories"))
            if (c.getAsJsonObject().get("id").getAsString().equals(text(parts.get("categoryId")))) category = c.getAsJsonObject();
        if (category == null) throw ApiError.badRequest("Unknown category '" + text(parts.get("categoryId")) + "'");
        JsonObject issue = new JsonObject();
        issue.addProperty("id", nextIssueId++);
        String title = text(parts.get("title"));
        issue.addProperty("title", title.isEmpty() ? category.get("name").getAsString() : title);
        issue.addProperty("description", description);
        issue.addProperty("status", "OPEN");
        issue.addProperty("category", category.get("name").getAsString());
        issue.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        JsonArray attachments = new JsonArray();
        byte[] file = parts.get("file");
        if (file != null && file.length > 0) attachments.add("data:image/png;base64," + Base64.getEncoder().encodeToString(file));
        issue.add("attachments", attachments);
        issues.computeIfAbsent(user, k -> new ArrayList<>()).add(0, issue);
        return Res.json(201, issue.deepCopy());
    }

    /** The named parts of a multipart body, each part's content as bytes. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = PART_NAME.matcher(part.substring(0, split));
            if (!name.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, StandardCharsets.UTF_8);
    }

    private JsonArray surveysOf(String user) {
        JsonElement list = data.getAsJsonObject("surveys").get(user);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    /** The user's surveys without their questions; the ones answered are COMPLETED. */
    private synchronized Res surveys(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        Set<String> answered = answeredSurveys.getOrDefault(user, Set.of());
        JsonArray list = new JsonArray();
        for (JsonElement e : surveysOf(user)) {
            JsonObject survey = e.getAsJsonObject().deepCopy();
            survey.remove("questions");
            survey.addProperty("state", answered.contains(survey.get("id").getAsString()) ? "COMPLETED" : "OPEN");
            list.add(survey);
        }
        return Res.ok(list);
    }

    private JsonObject survey(Req r, String id) {
        String user = StandInServer.name(s.bearerUser(r));
        for (JsonElement e : surveysOf(user))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw ApiError.notFound("No survey " + id);
    }

    /** The user's first survey not yet answered. */
    private synchronized Res defaultSurvey(Req r) {
        String user = StandInServer.name(s.bearerUser(r));
        Set<String> answered = answeredSurveys.getOrDefault(user, Set.of());
        for (JsonElement e : surveysOf(user))
            if (!answered.contains(e.getAsJsonObject().get("id").getAsString())) return Res.ok(e.deepCopy());
        throw ApiError.notFound("No open survey");
    }

    /** {answers: [{questionId, answer, explanation}]}: every question id must be one of the survey's. */
    private synchronized Res answer(Req r) throws Exception {
        String user = StandInServer.name(s.bearerUser(r));
        JsonObject survey = survey(r, r.param("id"));
        String id = survey.get("id").getAsString();
        if (answeredSurveys.getOrDefault(user, Set.of()).contains(id))
            throw new ApiError(409, "Conflict", "Survey " + id + " was already answered");
        JsonElement list = r.json().get("answers");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) throw ApiError.badRequest("Field 'answers' is required");
        Set<String> questions = new HashSet<>();
        for (JsonElement q : survey.getAsJsonArray("questions")) questions.add(q.getAsJsonObject().get("id").getAsString());
        for (JsonElement a : list.getAsJsonArray()) {
            JsonElement q = a.isJsonObject() ? a.getAsJsonObject().get("questionId") : null;
            if (q == null || !questions.contains(q.getAsString())) throw ApiError.badRequest("Unknown question " + q);
        }
        answers.computeIfAbsent(user, k -> new HashMap<>()).put(id, list.getAsJsonArray());
        answeredSurveys.computeIfAbsent(user, k -> new HashSet<>()).add(id);
        return Res.empty(204);
    }
}
