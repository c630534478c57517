/*
 * Stand-in for the app's backend (REST API api/v2 and server mapper api/v1): the in-memory data that
 * BackendServer works over, loaded from backend-seed.json. Keys starting with "_" stay server-side.
 * It also answers the OpenTok stand-in: the streams and connections of an OpenTok session id, and the
 * connection data of an OpenTok token this backend issued.
 */
package com.obretro.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.opentok.android.StreamDirectory.StreamInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendData {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([mhd]))?");

    final JsonArray users, countries, servers, paas, languages, events, sessions, polls, documents, recordings;
    final JsonArray messages = new JsonArray(), speakRequests = new JsonArray(), rosters = new JsonArray();
    final String apiKey;
    private final JsonObject otSessions;
    /** Live API tokens (token to user id), and tokens dropped because the user signed in again. */
    final Map<String, String> tokens = new HashMap<>();
    final Set<String> superseded = new HashSet<>();
    private final Map<String, String> otTokens = new HashMap<>();
    /** Display name of a user in a session, keyed "sessionId/userId". */
    final Map<String, String> displayNames = new HashMap<>();
    /** Uploaded profile images by path. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1000;

    public static BackendData fromSeed() {
        try (Reader in = new InputStreamReader(BackendData.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)) {
            return new BackendData(JsonParser.parseReader(in).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    BackendData(JsonObject seed) {
        resolveDates(seed, Instant.now());
        users = seed.getAsJsonArray("users");
        countries = seed.getAsJsonArray("countries");
        servers = seed.getAsJsonArray("servers");
        paas = seed.getAsJsonArray("paas");
        languages = seed.getAsJsonArray("languages");
        events = seed.getAsJsonArray("events");
        sessions = seed.getAsJsonArray("sessions");
        polls = seed.getAsJsonArray("polls");
        documents = seed.getAsJsonArray("documents");
        recordings = seed.getAsJsonArray("recordings");
        for (JsonElement m : seed.getAsJsonArray("messages")) addMessage(m.getAsJsonObject(), str(m.getAsJsonObject(), "time"));
        JsonObject ot = seed.getAsJsonObject("opentok");
        apiKey = str(ot, "api_key");
        otSessions = ot.getAsJsonObject("sessions");
    }

    /** Replaces "now", "now+2h", "now-3d", "now+30m" anywhere in the seed by an ISO date. */
    private static void resolveDates(JsonElement e, Instant now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) resolveDates(c, now);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                Matcher m = v.isJsonPrimitive() ? RELATIVE.matcher(v.getAsString()) : null;
                if (m != null && m.matches()) {
                    Instant t = m.group(1) == null ? now : now.plus(Long.parseLong(m.group(1)),
                            m.group(2).equals("m") ? ChronoUnit.MINUTES : m.group(2).equals("h") ? ChronoUnit.HOURS : ChronoUnit.DAYS);
                    en.setValue(new JsonPrimitive(ISO.format(t)));
                } else {
                    resolveDates(v, now);
                }
            }
        }
    }

    // ---- OpenTok stand-in API ----

    /**
     * The other clients of the OpenTok session, from the seed: one StreamInfo per stream, and one
     * with name null for a connection that publishes none; empty for an unknown id.
     */
    public synchronized List<StreamInfo> streamsOf(String otSessionId) {
        List<StreamInfo> out = new ArrayList<>();
        JsonElement list = otSessions.get(otSessionId);
        if (list != null) for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            out.add(new StreamInfo(str(c, "name"), connection(c), bool(c, "video"), bool(c, "audio"), "screen".equals(str(c, "video_type"))));
        }
        return out;
    }

    /** Connection data (user_id, display_name, role, is_sip, is_vip) of an OpenTok token issued here, or null. */
    public synchronized String connectionDataOf(String otToken) {
        return otTokens.get(otToken);
    }

    public String apiKey() {
        return apiKey;
    }

    /** The entry's connection data, with is_sip and is_vip false unless the seed says otherwise. */
    private static String connection(JsonObject entry) {
        JsonObject c = entry.getAsJsonObject("connection").deepCopy();
        for (String flag : new String[]{"is_sip", "is_vip"}) if (!c.has(flag)) c.addProperty(flag, false);
        return c.toString();
    }

    /** OTData (token, api_key, session_id, meeting_id) for a user joining an OpenTok session. */
    JsonObject otData(String otSessionId, JsonObject session, JsonObject user, String role) {
        String token = "T1==" + UUID.randomUUID().toString().replace("-", "");
        otTokens.put(token, json("user_id", str(user, "id"), "role", role, "display_name", displayName(session, user),
                "is_sip", false, "is_vip", isVip(session, str(user, "id"))).toString());
        return json("token", token, "api_key", apiKey, "session_id", otSessionId, "meeting_id", str(session, "id"));
    }

    // ---- users and tokens ----

    JsonObject userByEmail(String email) {
        for (JsonElement e : users) {
            if (str(e.getAsJsonObject(), "email").equalsIgnoreCase(email == null ? "" : email.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Issues a new API token; the user's earlier tokens stop working (a later call with one gets 420). */
    String issueToken(String userId) {
        tokens.entrySet().removeIf(e -> e.getValue().equals(userId) && superseded.add(e.getKey()));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** A user known by e-mail, or a new guest account (no password) for a session join. */
    JsonObject userForJoin(String email, String displayName, String role) {
        JsonObject u = userByEmail(email);
        if (u == null) {
            String[] names = displayName.trim().split("\\s+", 2);
            u = json("id", newId(), "email", email.trim(), "first_name", names[0], "last_name", names.length > 1 ? names[1] : "",
                    "uuid", UUID.randomUUID().toString(), "_role", role, "_profile_id", newId());
            users.add(u);
        }
        return u;
    }

    static JsonObject loginResponse(JsonObject u, String token) {
        return json("token", token, "user_id", str(u, "id"), "profile_id", str(u, "_profile_id"),
                "first_name", str(u, "first_name"), "last_name", str(u, "last_name"), "email", str(u, "email"));
    }

    String displayName(JsonObject session, JsonObject user) {
        String name = displayNames.get(str(session, "id") + "/" + str(user, "id"));
        return name != null ? name : (str(user, "first_name") + " " + str(user, "last_name")).trim();
    }

    boolean isVip(JsonObject session, String userId) {
        return session.has("_vips") && session.getAsJsonArray("_vips").contains(new JsonPrimitive(userId));
    }

    // ---- sessions, events, messages ----

    JsonObject sessionByCode(String code, String kind) {
        for (JsonElement e : sessions) {
            JsonObject s = e.getAsJsonObject();
            if (kind.equals(str(s, "_kind")) && s.has("_codes") && s.getAsJsonArray("_codes").contains(new JsonPrimitive(code))) return s;
        }
        return null;
    }

    /** "scheduled", "live" or "finished", from the session's times and now. */
    static String status(JsonObject s) {
        Instant now = Instant.now();
        if (now.isBefore(time(s, "start_time"))) return "scheduled";
        return now.isAfter(time(s, "end_time")) ? "finished" : "live";
    }

    JsonObject sessionJson(JsonObject s) {
        JsonObject o = pub(s);
        o.add("available_languages", languagesOf(s, "_languages"));
        o.add("available_sign_languages", languagesOf(s, "_sign_languages"));
        o.addProperty("status", status(s));
        return o;
    }

    JsonArray languagesOf(JsonObject s, String key) {
        JsonArray out = new JsonArray();
        if (s.has(key)) for (JsonElement code : s.getAsJsonArray(key)) out.add(find(languages, "code", code.getAsString()));
        return out;
    }

    JsonObject eventJson(JsonObject ev) {
        JsonObject o = pub(ev);
        int total = 0, live = 0;
        for (JsonElement e : sessions) {
            JsonObject s = e.getAsJsonObject();
            if (str(ev, "id").equals(str(s, "_event"))) {
                total++;
                if (status(s).equals("live")) live++;
            }
        }
        o.addProperty("total_sessions", total);
        o.addProperty("active_sessions", live);
        return o;
    }

    /** Stores a chat message in the shape the app reads back: top-level fields plus "data". */
    JsonObject addMessage(JsonObject in, String time) {
        JsonObject m = json("id", newId(), "meeting_id", str(in, "meeting_id"), "tb_session_id", str(in, "tb_session_id"), "type", str(in, "type"),
                "sender_id", str(in, "sender_id"), "receiver_id", str(in, "receiver_id"), "sender_name", str(in, "sender_name"), "message", str(in, "message"));
        m.add("data", json("sender_id", str(in, "sender_id"), "receiver_id", str(in, "receiver_id"), "sender_name", str(in, "sender_name"),
                "message", str(in, "message"), "time", time));
        messages.add(m);
        return m;
    }

    // ---- JSON helpers ----

    String newId() {
        return String.valueOf(++nextId);
    }

    /** A JSON object from key, value pairs (a value may be a JsonElement, String, Number, Boolean or null). */
    static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement e ? e : v instanceof String t ? new JsonPrimitive(t)
                    : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : JsonNull.INSTANCE);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static Instant time(JsonObject o, String key) {
        return Instant.parse(str(o, key));
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A copy without the server-side "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }
}
