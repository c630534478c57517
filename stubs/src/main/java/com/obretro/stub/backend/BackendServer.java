/*
 * Stand-in for the app's backend: one small REST server on loopback that serves both of the app's
 * hosts, the API (data/api/ApiService, paths under api/v2/) and the server mapper
 * (data/api/ServerApiService, paths under api/v1/), over the in-memory BackendData loaded from
 * backend-seed.json. The mapper's API and web URLs point back at this same server. While it runs it
 * is the OpenTok stand-in's StreamDirectory source (who is in each OpenTok session, and whose
 * connection a token it issued opens), and it signals speak request changes to the session.
 * Start: java -cp <stubs jar>:<gson jar> com.obretro.stub.backend.BackendServer [port]
 */
package com.obretro.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.opentok.android.StreamDirectory;
import com.opentok.android.StreamDirectory.StreamInfo;
import com.opentok.android.StreamDirectory.StreamSource;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import static com.obretro.stub.backend.BackendData.ISO;
import static com.obretro.stub.backend.BackendData.bool;
import static com.obretro.stub.backend.BackendData.find;
import static com.obretro.stub.backend.BackendData.json;
import static com.obretro.stub.backend.BackendData.pub;
import static com.obretro.stub.backend.BackendData.status;
import static com.obretro.stub.backend.BackendData.str;
import static com.obretro.stub.backend.BackendData.time;

public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String V2 = "api/v2/", V1 = "api/v1/";
    private static volatile BackendServer current;

    private final BackendData data = BackendData.fromSeed();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** Starts a server with fresh seed data on 127.0.0.1:port (0 = any free port); it becomes the StreamDirectory source. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        current = server;
        BackendData data = server.data;
        StreamDirectory.setStreamSource(new StreamSource() {
            @Override
            public List<StreamInfo> streamsOf(String sessionId) {
                return data.streamsOf(sessionId);
            }

            @Override
            public String connectionDataOf(String sessionId, String token) {
                String own = data.connectionDataOf(token);
                return own != null ? own : StreamSource.super.connectionDataOf(sessionId, token);
            }
        });
        return server;
    }

    /** The server started last and not stopped, or null. */
    public static BackendServer current() {
        return current;
    }

    private BackendServer(int port) throws IOException {
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public BackendData data() {
        return data;
    }

    /** Stops the server; the StreamDirectory goes back to sessions that hold no one else. */
    public void stop() {
        http.stop(0);
        if (current == this) {
            current = null;
            StreamDirectory.setStreamSource(sessionId -> Collections.emptyList());
        }
    }

    // ---- plumbing ----

    private interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, String[] parts, Handler handler) {
        boolean matches(Req r, String[] segs) {
            if (!method.equals(r.method) || parts.length != segs.length) return false;
            r.params.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) r.params.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return false;
            }
            return true;
        }
    }

    /** An HTTP error with the message in the body shape ErrorMessageFactory reads. */
    static final class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Req {
        final String method, path;
        final Headers in, out;
        final Map<String, String> query = new HashMap<>(), params = new HashMap<>();
        JsonObject body = new JsonObject(), user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            in = ex.getRequestHeaders();
            out = ex.getResponseHeaders();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
        }

        String p(String key) {
            return params.get(key);
        }

        String q(String key, String fallback) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? fallback : v;
        }

        int qi(String key, int fallback) {
            return Integer.parseInt(q(key, String.valueOf(fallback)));
        }

        boolean qb(String key) {
            return Boolean.parseBoolean(q(key, "false"));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            String[] segs = r.path.split("/");
            Object result = null;
            synchronized (data) {
                for (Route route : routes) {
                    if (route.matches(r, segs)) {
                        result = route.handler().handle(r);
                        break;
                    }
                }
            }
            if (result == null) throw new Err(404, "Not found: " + r.method + " /" + r.path);
            if (result instanceof byte[] bytes) {
                out = bytes;
                type = "image/jpeg";
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Err e) {
            status = e.code;
            out = error(e.getMessage());
        } catch (JsonParseException | NumberFormatException e) {
            status = 400;
            out = error("Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = error(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(String message) {
        return GSON.toJson(json("error", message)).getBytes(StandardCharsets.UTF_8);
    }

    private void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), handler));
    }

    // ---- routes: every endpoint of ApiService (api/v2) and ServerApiService (api/v1) ----

    private void routes() {
        on("POST", V2 + "users/authenticate", r -> {
            JsonObject u = credentials(r);
            return BackendData.loginResponse(u, data.issueToken(str(u, "id")));
        });
        on("POST", V2 + "users/status", r -> json("logged_in", data.tokens.containsValue(str(credentials(r), "id"))));
        on("POST", V2 + "users/logout", r -> {
            String token = str(loginData(r.body), "token");
            if (token == null) token = r.in.getFirst("x-api-token");
            return ok(token != null && data.tokens.remove(token) != null ? "Signed out." : "No active sign-in.");
        });
        on("GET", V2 + "users/{uid}/profile/{pid}", r -> profile(self(r), r.p("pid")));
        on("PUT", V2 + "users/{uid}/profile/{pid}", this::updateProfile);
        on("PUT", V2 + "users/{uid}", this::updatePassword);
        on("GET", V2 + "countries", r -> {
            user(r);
            return data.countries;
        });

        on("GET", V2 + "events/upcoming", r -> events(r, true));
        on("GET", V2 + "events/archived", r -> events(r, false));
        on("GET", V2 + "events/{id}", r -> data.eventJson(must(find(data.events, "id", auth(r).p("id")), "Event")));
        on("GET", V2 + "events/{id}/sessions", r -> {
            String eventId = str(must(find(data.events, "id", auth(r).p("id")), "Event"), "id");
            List<JsonObject> list = select(data.sessions, s -> eventId.equals(str(s, "_event")));
            list.sort(Comparator.comparing(s -> time(s, "start_time")));
            return page(r, list.stream().map(data::sessionJson).toList());
        });

        on("GET", V2 + "sessions/{id}", r -> data.sessionJson(session(auth(r), "id")));
        on("POST", V2 + "sessions/{id}/token", r -> {
            JsonObject u = user(r), s = open(session(r, "id"));
            return data.otData(channel(s) + (r.qb("lobby_request") ? "-lobby" : ""), s, u, r.q("current_role", "participant"));
        });
        on("GET", V2 + "sessions/{id}/participant_details", r -> {
            JsonObject u = user(r), s = session(r, "id");
            String userId = r.q("user_id", str(u, "id"));
            return json("user_id", userId, "is_vip", data.isVip(s, userId));
        });
        on("GET", V2 + "sessions/{id}/rosters", r -> array(of(data.rosters, "session_id", session(auth(r), "id"))));
        on("POST", V2 + "sessions/{id}/rosters", this::updateRoster);
        on("PUT", V2 + "sessions/{sid}/participants/{pid}/display_name", this::changeDisplayName);
        on("GET", V2 + "sessions/{sid}/timer", r -> timer(session(auth(r), "sid")));

        on("POST", V2 + "sessions/{id}/speak_requests", this::createSpeakRequest);
        on("GET", V2 + "sessions/{id}/speak_requests", r -> array(of(data.speakRequests, "meeting_id", session(auth(r), "id"))
                .stream().filter(x -> "pending".equals(str(x, "status"))).toList()));
        on("DELETE", V2 + "sessions/{sid}/speak_requests/{rid}", r -> {
            data.speakRequests.remove(speakRequest(r));
            return ok("Request deleted.");
        });
        on("PUT", V2 + "sessions/{sid}/speak_requests/{rid}/cancel", r -> speakRequestState(r, "cancelled", "AskToSpeakCancel"));
        on("PUT", V2 + "sessions/{sid}/speak_requests/{rid}/release", r -> speakRequestState(r, "released", "DoneTalking"));

        on("GET", V2 + "sessions/{id}/polls/ongoing", r -> polls(r, false));
        on("GET", V2 + "sessions/{id}/polls/published", r -> polls(r, true));
        on("POST", V2 + "sessions/{sid}/polls/{id}/vote", this::vote);

        on("GET", V2 + "sessions/{id}/documents", r -> {
            boolean interpreter = "interpreter".equals(r.q("current_role", "participant"));
            return page(r, of(data.documents, "meeting_id", session(auth(r), "id")).stream()
                    .filter(d -> interpreter || !bool(d, "interpreter_only")).map(BackendData::pub).toList());
        });
        on("GET", V2 + "sessions/{id}/recordings", r -> array(of(data.recordings, "meeting_id", session(auth(r), "id")).stream().map(BackendData::pub).toList()));

        on("GET", V2 + "sessions/{id}/messages", r -> newestPage(r, of(data.messages, "meeting_id", session(auth(r), "id")).stream()
                .filter(m -> r.q("type", "AskQuestion").equals(str(m, "type"))).toList()));
        on("GET", V2 + "sessions/{id}/user_messages", r -> {
            String me = str(user(r), "id"), a = r.q("sender_id", me), b = r.q("receiver_id", "");
            if (!me.equals(a) && !me.equals(b)) throw new Err(403, "You can only read your own conversations.");
            return newestPage(r, of(data.messages, "meeting_id", session(r, "id")).stream().filter(m -> a.equals(str(m, "sender_id"))
                    && b.equals(str(m, "receiver_id")) || b.equals(str(m, "sender_id")) && a.equals(str(m, "receiver_id"))).toList());
        });
        on("POST", V2 + "sessions/{id}/messages", this::sendMessage);

        on("GET", V2 + "kinetics/{hash}/info", r -> data.sessionJson(byCode(r, "large")));
        on("POST", V2 + "kinetics/{hash}/verify", r -> verify(r, "large"));
        on("POST", V2 + "kinetics/{hash}/{lang}/join", this::joinLarge);
        on("POST", V2 + "adhocs/{hash}/verify", r -> verify(r, "adhoc"));
        on("POST", V2 + "adhocs/{hash}/join", r -> join(r, "adhoc", "participant"));
        on("POST", V2 + "broadcasts/{hash}/verify", r -> verify(r, "broadcast"));
        on("POST", V2 + "broadcasts/{hash}/join", r -> join(r, "broadcast", "viewer"));

        on("POST", V1 + "servers", r -> array(select(data.servers, sv -> r.qb("staging") || !bool(sv, "_staging"))
                .stream().map(this::appServer).toList()));
        on("POST", V1 + "infras/meetings/{hash}", r -> {
            String hash = r.p("hash");
            boolean known = hash.length() >= 4 && select(data.sessions, s -> s.has("_codes") && s.getAsJsonArray("_codes").contains(new JsonPrimitive(hash))).size() > 0;
            if (!known) throw new Err(404, "No meeting matches this code.");
            return serverInfo(must(find(data.servers, "id", hash.substring(2, 4)), "Server"));
        });
        on("POST", V1 + "infras/{id}", r -> serverInfo(must(find(data.servers, "id", r.p("id")), "Server")));
        on("POST", V1 + "paas/{code}/verify", r -> json("data", appServer(must(find(data.paas, "code", r.p("code").toLowerCase()), "Meeting space"))));

        on("GET", "uploads/{uid}/{name}", r -> {
            byte[] bytes = data.uploads.get(r.path);
            if (bytes == null) throw new Err(404, "No such file.");
            return bytes;
        });
    }

    // ---- users ----

    private JsonObject user(Req r) {
        if (r.user != null) return r.user;
        String token = r.in.getFirst("x-api-token");
        if (token == null || token.isBlank()) throw new Err(401, "Please sign in.");
        String id = data.tokens.get(token);
        if (id == null && data.superseded.contains(token)) throw new Err(420, "You have signed in on another device.");
        if (id == null) throw new Err(401, "Your sign-in has expired. Please sign in again.");
        return r.user = find(data.users, "id", id);
    }

    /** Checks the token and returns the request. */
    private Req auth(Req r) {
        user(r);
        return r;
    }

    /** The signed-in user, who must be the {uid} of the path. */
    private JsonObject self(Req r) {
        JsonObject u = user(r);
        if (!str(u, "id").equals(r.p("uid"))) throw new Err(403, "This is not your account.");
        return u;
    }

    /** LoginRequest carries its LoginData under "user". */
    private static JsonObject loginData(JsonObject body) {
        return Objects.requireNonNullElse(obj(body, "user"), body);
    }

    private JsonObject credentials(Req r) {
        JsonObject c = loginData(r.body);
        JsonObject u = data.userByEmail(str(c, "email"));
        String password = u == null ? null : str(u, "_password");
        if (password == null || !password.equals(str(c, "password"))) throw new Err(422, "Invalid email or password.");
        if (!"participant".equals(str(u, "_role"))) throw new Err(412, "This account is not a participant account.");
        return u;
    }

    private static JsonObject userJson(JsonObject u) {
        return json("id", str(u, "id"), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"), "email", str(u, "email"), "uuid", str(u, "uuid"));
    }

    private JsonObject profile(JsonObject u, String profileId) {
        if (!profileId.equals(str(u, "_profile_id"))) throw new Err(404, "Profile not found.");
        String image = str(u, "_image") == null ? null : baseUrl() + str(u, "_image");
        return json("id", profileId, "title", str(u, "_title"), "country", str(u, "_country"), "user", userJson(u),
                "image", json("thumbnail_url", image, "original_url", image));
    }

    private Object updateProfile(Req r) {
        JsonObject u = self(r);
        profile(u, r.p("pid"));
        JsonObject user = obj(r.body, "user"), profile = obj(r.body, "profile"), image = obj(r.body, "user_image");
        if (user != null) {
            String first = str(user, "first_name"), last = str(user, "last_name");
            if (first == null || first.isBlank()) throw new Err(422, "First name is required.");
            u.addProperty("first_name", first.trim());
            u.addProperty("last_name", last == null ? "" : last.trim());
        }
        if (profile != null) {
            if (profile.has("title")) u.addProperty("_title", str(profile, "title"));
            if (profile.has("country")) u.addProperty("_country", str(profile, "country"));
        }
        if (image != null && str(image, "file") != null) {
            String name = Objects.requireNonNullElse(str(image, "filename"), "avatar.jpg").replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "uploads/" + str(u, "id") + "/" + name;
            data.uploads.put(path, Base64.getMimeDecoder().decode(str(image, "file")));
            u.addProperty("_image", path);
        }
        return profile(u, r.p("pid"));
    }

    private Object updatePassword(Req r) {
        JsonObject u = self(r), b = r.body;
        String password = str(b, "password");
        if (!Objects.equals(str(b, "current_password"), str(u, "_password"))) throw new Err(422, "Current password is incorrect.");
        if (password == null || password.length() < 8) throw new Err(422, "The new password needs at least 8 characters.");
        if (!password.equals(str(b, "password_confirmation"))) throw new Err(422, "Password confirmation doesn't match.");
        u.addProperty("_password", password);
        return userJson(u);
    }

    // ---- events and sessions ----

    private Object events(Req r, boolean upcoming) {
        user(r);
        Instant now = Instant.now();
        List<JsonObject> list = select(data.events, e -> time(e, "end_time").isBefore(now) != upcoming);
        list.sort(Comparator.comparing(e -> time(e, "start_time")));
        if (!upcoming) Collections.reverse(list);
        return page(r, list.stream().map(data::eventJson).toList());
    }

    private JsonObject session(Req r, String key) {
        return must(find(data.sessions, "id", r.p(key)), "Session");
    }

    /** The OpenTok session id of the session's floor channel, where its participants connect. */
    private static String channel(JsonObject s) {
        return str(s, "_ot") + ("large".equals(str(s, "_kind")) ? "-floor" : "");
    }

    private static JsonObject open(JsonObject s) {
        if (status(s).equals("finished")) throw new Err(422, "This session has ended.");
        return s;
    }

    private JsonObject byCode(Req r, String kind) {
        JsonObject s = data.sessionByCode(r.p("hash"), kind);
        if (s == null) throw new Err(404, "No session matches this code.");
        return s;
    }

    private Object verify(Req r, String kind) {
        JsonObject s = open(byCode(r, kind));
        return json("valid", true, "session_info", data.sessionJson(s), "pin_required", s.has("_pin"));
    }

    /** Checks the join form and PIN, and returns the joining user (known by e-mail or a new guest). */
    private JsonObject joiner(Req r, JsonObject s, String role) {
        open(s);
        String pin = str(s, "_pin"), given = str(r.body, "pin");
        if (pin != null && !pin.equals(given == null ? null : given.trim())) throw new Err(403, given == null ? "This session needs a PIN." : "Wrong PIN.");
        String email = str(r.body, "email"), name = str(r.body, "display_name");
        if (email == null || email.isBlank() || name == null || name.isBlank()) throw new Err(422, "E-mail and display name are required.");
        JsonObject u = data.userForJoin(email, name, role);
        data.displayNames.put(str(s, "id") + "/" + str(u, "id"), name.trim());
        return u;
    }

    private Object join(Req r, String kind, String role) {
        JsonObject s = byCode(r, kind), u = joiner(r, s, role);
        return json("session", data.sessionJson(s), "user", BackendData.loginResponse(u, tokenFor(r, u)));
    }

    /** ChildSessionInfo of a large session: floor channel to publish, chosen language channel to hear. */
    private Object joinLarge(Req r) {
        JsonObject s = byCode(r, "large");
        String lang = r.p("lang"), code = null;
        if (lang.equalsIgnoreCase("floor")) code = "floor";
        for (String key : new String[]{"_languages", "_sign_languages"}) for (JsonElement e : data.languagesOf(s, key)) code = matchLanguage(e, lang, code);
        if (code == null) throw new Err(404, "This language is not available in the session.");
        String role = r.p("hash").startsWith("24") ? "participant" : "viewer";
        JsonObject u = joiner(r, s, role);
        String lobby = r.qb("lobby_request") ? "-lobby" : "", base = str(s, "_ot");
        JsonObject settings = json("subscribe", json("audio", json("meta", data.otData(base + "-" + code + lobby, s, u, role)),
                "video", json("meta", data.otData(base + "-floor" + lobby, s, u, role))));
        if (role.equals("participant")) settings.add("publish", json("meta", data.otData(base + "-floor" + lobby, s, u, role)));
        return json("session_info", data.sessionJson(s), "settings", settings, "user", BackendData.loginResponse(u, tokenFor(r, u)));
    }

    /** A join keeps the caller's sign-in: the token the call came with when it is this user's, else a new one. */
    private String tokenFor(Req r, JsonObject u) {
        String token = r.in.getFirst("x-api-token");
        return token != null && str(u, "id").equals(data.tokens.get(token)) ? token : data.issueToken(str(u, "id"));
    }

    /** A language matches by code or by its name in the app's form ("brazilian-portuguese"). */
    private static String matchLanguage(JsonElement language, String wanted, String found) {
        JsonObject l = language.getAsJsonObject();
        boolean match = str(l, "code").equalsIgnoreCase(wanted) || str(l, "name").toLowerCase().replace(' ', '-').equals(wanted.toLowerCase());
        return match ? str(l, "code") : found;
    }

    private Object updateRoster(Req r) {
        JsonObject u = user(r), s = session(r, "id"), entry = r.body.deepCopy();
        entry.addProperty("session_id", str(s, "id"));
        if (str(entry, "user_id") == null) entry.addProperty("user_id", str(u, "id"));
        if (str(entry, "user_name") == null) entry.addProperty("user_name", data.displayName(s, u));
        for (JsonObject old : of(data.rosters, "session_id", s)) {
            if (str(entry, "user_id").equals(str(old, "user_id"))) {
                entry.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
                return old;
            }
        }
        data.rosters.add(entry);
        return entry;
    }

    private Object changeDisplayName(Req r) {
        JsonObject u = user(r), s = session(r, "sid");
        if (!str(u, "id").equals(r.p("pid"))) throw new Err(403, "You can only rename yourself.");
        String name = str(r.body, "display_name");
        if (name == null || name.isBlank()) throw new Err(422, "Display name is required.");
        data.displayNames.put(str(s, "id") + "/" + str(u, "id"), name.trim());
        for (JsonObject x : of(data.rosters, "session_id", s)) if (str(u, "id").equals(str(x, "user_id"))) x.addProperty("user_name", name.trim());
        return json("success", true, "message", "Display name changed.", "display_name", name.trim());
    }

    /** TimerData; a running timer's length counts the seconds since it started. */
    private static JsonObject timer(JsonObject s) {
        JsonObject t = s.has("_timer") ? s.getAsJsonObject("_timer") : new JsonObject();
        String status = Objects.requireNonNullElse(str(t, "status"), "reset");
        long length = t.has("length") ? t.get("length").getAsLong() : 0;
        if (status.equals("running") && t.has("started_at")) length += Duration.between(time(t, "started_at"), Instant.now()).getSeconds();
        return json("length", length, "status", status, "type", Objects.requireNonNullElse(str(t, "type"), "up"),
                "duration", t.get("duration"), "visibility", bool(t, "visibility"));
    }

    // ---- speak requests ----

    private Object createSpeakRequest(Req r) {
        JsonObject u = user(r), s = open(session(r, "id"));
        JsonObject in = Objects.requireNonNullElse(obj(r.body, "speak_requests"), r.body);
        String uid = str(u, "id"), sid = str(s, "id");
        if (!select(data.speakRequests, x -> sid.equals(str(x, "meeting_id")) && uid.equals(str(x, "user_id")) && "pending".equals(str(x, "status"))).isEmpty()) {
            throw new Err(422, "You already have a pending request.");
        }
        JsonObject q = json("id", data.newId(), "user_id", uid, "meeting_id", sid, "status", "pending",
                "type", Objects.requireNonNullElse(str(in, "type"), "SpeakRequest"), "created_at", ISO.format(Instant.now()),
                "initiated_at", in.has("initiated_at") ? in.get("initiated_at").getAsLong() : System.currentTimeMillis());
        data.speakRequests.add(q);
        signal(s, "AskToSpeak", q);
        return q;
    }

    private JsonObject speakRequest(Req r) {
        JsonObject u = user(r), s = session(r, "sid");
        JsonObject q = find(data.speakRequests, "id", r.p("rid"));
        if (q == null || !str(s, "id").equals(str(q, "meeting_id"))) throw new Err(404, "Request not found.");
        if (!str(u, "id").equals(str(q, "user_id"))) throw new Err(403, "This is not your request.");
        return q;
    }

    private Object speakRequestState(Req r, String state, String signal) {
        JsonObject q = speakRequest(r);
        if (!"pending".equals(str(q, "status")) && !"accepted".equals(str(q, "status"))) throw new Err(422, "This request is no longer active.");
        q.addProperty("status", state);
        signal(session(r, "sid"), signal, q);
        return ok("Request " + state + ".");
    }

    /** Tells the session's floor channel of a speak request (signal.SpeakRequest: user_id, speak_request_id, is_point_of_order). */
    private static void signal(JsonObject s, String type, JsonObject q) {
        String payload = json("user_id", str(q, "user_id"), "speak_request_id", str(q, "id"), "is_point_of_order", "PointOfOrder".equals(str(q, "type"))).toString();
        try {
            StreamDirectory.sendSignal(channel(s), type, payload);
        } catch (LinkageError e) {
            // Started alone, without the Android classes: no video session runs in this process.
        }
    }

    // ---- polls ----

    private Object polls(Req r, boolean published) {
        String uid = str(user(r), "id"), sid = str(session(r, "id"), "id");
        return page(r, select(data.polls, p -> sid.equals(str(p, "meeting_id")) && (published ? bool(p, "is_published") : !bool(p, "is_finished")))
                .stream().map(p -> pollJson(p, uid)).toList());
    }

    private boolean eligible(JsonObject poll, String uid) {
        return bool(poll, "is_everyone_eligible") || poll.has("_eligible") && poll.getAsJsonArray("_eligible").contains(new JsonPrimitive(uid));
    }

    private JsonObject pollJson(JsonObject poll, String uid) {
        JsonObject o = pub(poll), votes = poll.getAsJsonObject("_votes");
        JsonArray options = poll.getAsJsonArray("_options"), counts = new JsonArray(), percentages = new JsonArray();
        for (JsonElement option : options) {
            int n = 0;
            for (Map.Entry<String, JsonElement> v : votes.entrySet()) if (v.getValue().getAsJsonArray().contains(option.getAsJsonObject().get("id"))) n++;
            counts.add(n);
            percentages.add(votes.size() == 0 ? 0.0 : Math.round(n * 1000.0 / votes.size()) / 10.0);
        }
        o.add("answers", json("answers", options.deepCopy(), "responses", counts, "responses_percentage", percentages));
        o.addProperty("no_of_users_participated", votes.size());
        o.addProperty("participated", votes.has(uid));
        o.addProperty("is_user_eligible", eligible(poll, uid));
        o.addProperty("eligible_for_votes", bool(poll, "is_everyone_eligible")
                ? select(data.users, u -> "participant".equals(str(u, "_role"))).size() : poll.getAsJsonArray("_eligible").size());
        return o;
    }

    private Object vote(Req r) {
        String uid = str(user(r), "id"), sid = str(session(r, "sid"), "id");
        JsonObject poll = find(data.polls, "id", r.p("id"));
        if (poll == null || !sid.equals(str(poll, "meeting_id"))) throw new Err(404, "Poll not found.");
        if (bool(poll, "is_finished")) throw new Err(422, "This poll is closed.");
        if (!eligible(poll, uid)) throw new Err(403, "You are not eligible to vote in this poll.");
        JsonObject votes = poll.getAsJsonObject("_votes");
        if (votes.has(uid)) throw new Err(422, "You have already voted in this poll.");
        JsonArray ids = r.body.has("answers_ids") ? r.body.getAsJsonArray("answers_ids") : new JsonArray();
        int max = poll.get("no_of_answers_select").getAsInt();
        if (ids.isEmpty()) throw new Err(422, "Choose an answer.");
        if (ids.size() > max) throw new Err(422, "Choose at most " + max + " answers.");
        for (JsonElement id : ids) {
            if (find(poll.getAsJsonArray("_options"), "id", id.getAsString()) == null) throw new Err(422, "Unknown answer " + id.getAsString() + ".");
        }
        votes.add(uid, ids.deepCopy());
        return pollJson(poll, uid);
    }

    // ---- messages ----

    private Object sendMessage(Req r) {
        JsonObject u = user(r), s = session(r, "id"), m = r.body.deepCopy();
        if (str(m, "message") == null || str(m, "message").isBlank()) throw new Err(422, "The message is empty.");
        m.addProperty("meeting_id", str(s, "id"));
        m.addProperty("sender_id", str(u, "id"));
        if (str(m, "type") == null) m.addProperty("type", "AskQuestion");
        if (str(m, "receiver_id") == null) m.addProperty("receiver_id", "");
        if (str(m, "sender_name") == null) m.addProperty("sender_name", data.displayName(s, u));
        return data.addMessage(m, ISO.format(Instant.now()));
    }

    /** Page 1 holds the newest messages; each page is in time order. */
    private JsonArray newestPage(Req r, List<JsonObject> chronological) {
        List<JsonObject> newestFirst = new ArrayList<>(chronological);
        Collections.reverse(newestFirst);
        List<JsonElement> page = page(r, newestFirst).asList();
        Collections.reverse(page);
        return array(page);
    }

    // ---- mapper ----

    private JsonObject serverInfo(JsonObject server) {
        return json("server", str(server, "code"), "api", baseUrl(), "web", baseUrl());
    }

    private JsonObject appServer(JsonObject server) {
        JsonObject o = pub(server);
        o.add("meta", serverInfo(server));
        return o;
    }

    // ---- helpers ----

    /** Sets the Total, Per-Page and Current-Page headers and returns the page asked for. */
    private static JsonArray page(Req r, List<? extends JsonElement> items) {
        int perPage = Math.max(1, r.qi("per_page", 10)), page = Math.max(1, r.qi("page", 1));
        r.out.set("Total", String.valueOf(items.size()));
        r.out.set("Per-Page", String.valueOf(perPage));
        r.out.set("Current-Page", String.valueOf(page));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) out.add(items.get(i));
        return out;
    }

    private static List<JsonObject> select(JsonArray list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** The items whose key holds the session's id. */
    private static List<JsonObject> of(JsonArray list, String key, JsonObject session) {
        return select(list, x -> str(session, "id").equals(str(x, key)));
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonObject must(JsonObject o, String what) {
        if (o == null) throw new Err(404, what + " not found.");
        return o;
    }

    private static JsonObject ok(String message) {
        return json("success", true, "message", message);
    }
}
