/*
 * Replacement for the club portal web server (the member-login/android/*.php scripts), which is
 * not available here. An HTTP server on 127.0.0.1 that works on a fresh copy of the seed data
 * (portal-seed.json) each time it starts: it dispatches on the script name, reads parameters from
 * the query string and a form-encoded body, and computes every reply from the data and the request.
 * Each area of the app has its scripts in a class of its own here, which adds them to the server.
 * Other paths under member-login/ (photos, documents) are served from the files beside the seed.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {

    /** One server script: the reply to the request's parameters, a String or an object for Gson. */
    interface Script {
        Object answer(Map<String, String> params);
    }

    private final Map<String, Script> scripts = new HashMap<>();
    private final JsonObject data;
    /** The day the server started, from which the seed's dates that move with the calendar count. */
    final LocalDate today = LocalDate.now();
    private final HttpServer server;

    /** Starts a server on a free port and points the app's requests at it (portal.url). */
    public static PortalServer start() throws IOException {
        PortalServer portal = new PortalServer();
        System.setProperty("portal.url", portal.url());
        return portal;
    }

    private PortalServer() throws IOException {
        InputStream seed = PortalServer.class.getResourceAsStream("/portal-seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (String list : new String[]{"logins", "passwordResets", "fcmTokens"}) {
            data.add(list, new JsonArray());
        }
        scripts.put("iOSLogin.php", this::login);
        scripts.put("forgot-password.php", this::forgotPassword);
        scripts.put("logintrack.php", this::loginTrack);
        scripts.put("fcm-token.php", this::fcmToken);
        new Celebrations(this);
        new Bulletins(this);
        new Quiz(this);
        new Members(this);
        new Meetings(this);
        new Events(this);
        new District(this);
        new Projects(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an area's script under its name. */
    void script(String name, Script script) {
        scripts.put(name, script);
    }

    /** The seed data and what the server has recorded since it started. */
    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Script script = scripts.get(path.substring(path.lastIndexOf('/') + 1));
        byte[] reply;
        int code = 200;
        if (script == null) {
            reply = file(path);
            if (reply == null) {
                code = 404;
                reply = ("No script at " + path).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            Object answer = script.answer(params);
            reply = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", script == null && code == 200
                ? java.net.URLConnection.guessContentTypeFromName(path) : "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** An uploaded file beside the seed named by the path after member-login/ (as ./uploads/a.png or //uploads/a.png), or null. */
    private static byte[] file(String path) throws IOException {
        int start = path.indexOf("member-login/");
        if (start < 0) {
            return null;
        }
        StringBuilder name = new StringBuilder();
        for (String part : path.substring(start + "member-login/".length()).split("/")) {
            if (!part.isEmpty() && !part.equals(".")) {
                name.append('/').append(part);
            }
        }
        InputStream in = name.indexOf("/uploads/") != 0 ? null : PortalServer.class.getResourceAsStream(name.toString());
        if (in == null) {
            return null;
        }
        try (InputStream file = in) {
            return readAll(file);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } else if (!pair.isEmpty()) {
                params.put(URLDecoder.decode(pair, "UTF-8"), "");
            }
        }
        return params;
    }

    static JsonObject status(String status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Status", status);
        reply.addProperty("Msg", msg);
        return reply;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    JsonObject memberByEmail(String email) {
        for (JsonElement member : data.getAsJsonArray("members")) {
            if (text(member.getAsJsonObject(), "Email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return member.getAsJsonObject();
            }
        }
        return null;
    }

    /** The records of the list whose key holds the value. */
    public List<JsonObject> records(String list, String key, String value) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement record : data.getAsJsonArray(list)) {
            if (text(record.getAsJsonObject(), key).equals(value)) {
                records.add(record.getAsJsonObject());
            }
        }
        return records;
    }

    /** The first record of the list whose key holds the value, or null. */
    public JsonObject find(String list, String key, String value) {
        List<JsonObject> records = records(list, key, value);
        return records.isEmpty() ? null : records.get(0);
    }

    JsonObject member(String memberId) {
        return find("members", "MemberId", memberId);
    }

    JsonObject club(String clubNumber) {
        return find("clubs", "ClubNumber", clubNumber);
    }

    /** A member as the app reads it: every field but the password, with the club's name. */
    JsonObject profile(JsonObject member) {
        JsonObject profile = member.deepCopy();
        profile.remove("Password");
        JsonObject club = club(text(member, "ClubNumber"));
        profile.addProperty("ClubName", club == null ? "" : text(club, "ClubName"));
        return profile;
    }

    static JsonObject record(Map<String, String> params) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, String> param : params.entrySet()) {
            record.addProperty(param.getKey(), param.getValue());
        }
        return record;
    }

    /** The seed's date that moves with the calendar: so many days from the day the server started. */
    String day(int offset) {
        return today.plusDays(offset).toString();
    }

    private Object login(Map<String, String> params) {
        JsonObject member = memberByEmail(params.get("email"));
        if (member == null) {
            return status("Error", "There is no account with this e-mail id");
        }
        if (!text(member, "Password").equals(params.get("password"))) {
            return status("Failure", "The password is incorrect, please try again");
        }
        JsonArray reply = new JsonArray();
        reply.add(profile(member));
        return reply;
    }

    private Object forgotPassword(Map<String, String> params) {
        JsonObject member = memberByEmail(params.get("Email"));
        if (member == null) {
            return status("Failure", "This e-mail id is not registered with the district");
        }
        data.getAsJsonArray("passwordResets").add(text(member, "Email"));
        return status("Success", "A link to reset your password has been sent to " + text(member, "Email"));
    }

    private Object loginTrack(Map<String, String> params) {
        data.getAsJsonArray("logins").add(record(params));
        return status("Success", "Login recorded");
    }

    private Object fcmToken(Map<String, String> params) {
        if (memberByEmail(params.get("Email")) == null || params.get("FCMToken") == null || params.get("FCMToken").isEmpty()) {
            return status("Failure", "The member or the token is missing");
        }
        JsonArray tokens = data.getAsJsonArray("fcmTokens");
        for (int i = tokens.size() - 1; i >= 0; i--) {
            if (text(tokens.get(i).getAsJsonObject(), "MemberId").equals(params.get("MemberId"))) {
                tokens.remove(i);
            }
        }
        tokens.add(record(params));
        return status("Success", "FCM token added successfully");
    }
}
