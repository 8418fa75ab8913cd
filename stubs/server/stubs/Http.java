// Stand-in of the app's backend for tests (not the real product): tiny router and request/response helpers.
// Start: java -cp <classes>:gson-2.10.1.jar stubs.StandInServer [port]   (working dir /work/main)
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** A handler returns the response; it signals failures by throwing {@link ApiError}. */
    interface Handler { Res handle(Req req) throws Exception; }

    /** Error that becomes {@code {"code":N,"title":"...","message":"..."}}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code; final String title;
        ApiError(int code, String title, String message) { super(message); this.code = code; this.title = title; }
        static ApiError badRequest(String msg) { return new ApiError(400, "Bad Request", msg); }
        static ApiError unauthorized(String msg) { return new ApiError(401, "Unauthorized", msg); }
        static ApiError forbidden(String msg) { return new ApiError(403, "Forbidden", msg); }
        static ApiError notFound(String msg) { return new ApiError(404, "Not Found", msg); }
    }

    /** Response: status plus a JSON body (null = no body), or a raw JSON text. */
    record Res(int status, JsonElement body, String raw) {
        static Res json(int status, JsonElement body) { return new Res(status, body, null); }
        static Res ok(JsonElement body) { return json(200, body); }
        static Res raw(String jsonText) { return new Res(200, null, jsonText); }
        static Res empty(int status) { return new Res(status, null, null); }
    }

    /** Incoming request with path parameters, query parameters and lazily parsed JSON body. */
    static final class Req {
        final HttpExchange ex; final Map<String, String> path; final Map<String, String> query;
        private byte[] bodyBytes;

        Req(HttpExchange ex, Map<String, String> path) {
            this.ex = ex; this.path = path; this.query = parseQuery(ex.getRequestURI().getRawQuery());
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
        String param(String name) { return path.get(name); }

        String bodyText() throws IOException {
            if (bodyBytes == null) bodyBytes = ex.getRequestBody().readAllBytes();
            return new String(bodyBytes, StandardCharsets.UTF_8);
        }

        /** The body as JSON object; an empty body gives an empty object, anything else non-object is a 400. */
        JsonObject json() throws IOException {
            String text = bodyText().trim();
            if (text.isEmpty()) return new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) throw ApiError.badRequest("Body must be a JSON object");
                return e.getAsJsonObject();
            } catch (JsonParseException e) {
                throw ApiError.badRequest("Malformed JSON body");
            }
        }

        private static Map<String, String> parseQuery(String raw) {
            Map<String, String> m = new HashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String part : raw.split("&")) {
                int i = part.indexOf('=');
                String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
            return m;
        }
    }

    /** Method + path pattern ("/api/devices/{id}") to handler. Unknown path 404, known path wrong method 405. */
    static final class Router implements HttpHandler {
        private record Route(String method, Pattern pattern, List<String> names, Handler handler) {}
        private final List<Route> routes = new ArrayList<>();
        /** How often each request ("GET /path?query") came. */
        final Map<String, Integer> asked = new ConcurrentHashMap<>();
        private static final Pattern VAR = Pattern.compile("\\{(\\w+)}");

        Router add(String method, String template, Handler handler) {
            List<String> names = new ArrayList<>();
            Matcher m = VAR.matcher(template);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last)));
            routes.add(new Route(method, Pattern.compile(re.toString()), names, handler));
            return this;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                asked.merge(ex.getRequestMethod() + " " + ex.getRequestURI(), 1, Integer::sum);
                String p = ex.getRequestURI().getPath();
                if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
                boolean pathKnown = false;
                for (Route r : routes) {
                    Matcher m = r.pattern.matcher(p);
                    if (!m.matches()) continue;
                    pathKnown = true;
                    if (!r.method.equalsIgnoreCase(ex.getRequestMethod())) continue;
                    Map<String, String> vars = new HashMap<>();
                    for (int i = 0; i < r.names.size(); i++)
                        vars.put(r.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                    send(ex, r.handler.handle(new Req(ex, vars)));
                    return;
                }
                throw pathKnown ? new ApiError(405, "Method Not Allowed", ex.getRequestMethod() + " not allowed on " + p)
                        : ApiError.notFound("No endpoint " + p);
            } catch (ApiError e) {
                sendError(ex, e.code, e.title, e.getMessage());
            } catch (Exception e) {
                sendError(ex, 500, "Internal Server Error", String.valueOf(e));
            } finally {
                ex.close();
            }
        }
    }

    static JsonObject error(int code, String title, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("title", title);
        o.addProperty("message", message);
        return o;
    }

    static void sendError(HttpExchange ex, int code, String title, String message) throws IOException {
        send(ex, Res.json(code, error(code, title, message)));
    }

    static void send(HttpExchange ex, Res res) throws IOException {
        String text = res.raw != null ? res.raw : res.body != null ? GSON.toJson(res.body) : null;
        if (text == null) {
            ex.sendResponseHeaders(res.status, -1);
            return;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/json; charset=utf-8"));
        ex.sendResponseHeaders(res.status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }
}
