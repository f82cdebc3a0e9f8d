// Stand-in for the app's backend: the endpoints the start path calls (server check, version, tile date,
// feature flags, guest registration, the current user, push token, short links).
// Paths and JSON names follow the app's Retrofit interfaces (base.api.ApplicationApi,
// feature__launcher.api.LauncherApi, server.RequestService) and their Gson models.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void register(LocalBackend backend) {
        // users: user id -> user object; sessions: token -> user id; device tokens: user id -> {token, type, deviceId}
        Map<String, JsonObject> users = backend.store("users");
        Map<String, String> sessions = backend.store("sessions");
        Map<String, JsonObject> deviceTokens = backend.store("deviceTokens");

        backend.route("HEAD", "health", request -> LocalBackend.Reply.empty(200));
        backend.route("GET", "health", request -> LocalBackend.Reply.empty(200));

        // The newest release for the platform asked, when it is newer than the version the app runs (else no body);
        // unknown platforms have none.
        backend.route("GET", "version", request -> {
            JsonElement latest = backend.seed.getAsJsonObject("versions").get(String.valueOf(request.query.get("platform")));
            if (latest == null) {
                return LocalBackend.Reply.error(404, "not_found", "no version for this platform");
            }
            String running = request.query.get("version");
            return running != null && !isNewer(latest.getAsJsonObject().get("version").getAsString(), running)
                    ? LocalBackend.Reply.empty(204) : LocalBackend.Reply.ok(latest);
        });

        backend.route("GET", "tile-update-time", request -> LocalBackend.Reply.ok(backend.seed.get("tileUpdateTime")));

        backend.route("GET", "functions", request -> LocalBackend.Reply.ok(backend.seed.get("functions")));

        // A new guest user and a session token for it.
        backend.route("POST", "auth/registration/guest", request -> {
            JsonObject user = new JsonObject();
            user.addProperty("id", UUID.randomUUID().toString());
            user.addProperty("isGuest", true);
            String token = UUID.randomUUID().toString();
            synchronized (backend) {
                users.put(user.get("id").getAsString(), user);
                sessions.put(token, user.get("id").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.add("user", user);
            answer.addProperty("token", token);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "user/me", request -> {
            JsonObject user = userOf(backend, request);
            return user == null ? LocalBackend.Reply.error(401, "unauthorized", "no session for this token")
                    : LocalBackend.Reply.ok(user);
        });

        // Multipart fields token, type and deviceId, kept for the session's user.
        backend.route("POST", "user/device-token", request -> {
            JsonObject user = userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            Map<String, String> form = request.form();
            JsonObject device = new JsonObject();
            device.addProperty("token", form.get("token"));
            device.addProperty("type", form.get("type"));
            device.addProperty("deviceId", form.get("deviceId"));
            synchronized (backend) {
                deviceTokens.put(user.get("id").getAsString(), device);
            }
            return LocalBackend.Reply.empty(200);
        });

        // The full link behind a short one, from the seed's table.
        backend.route("GET", "l/source/{link}", request -> {
            String made;
            synchronized (backend) {
                made = backend.<String>store("shortLinks").get(request.pathParams.get("link"));
            }
            JsonElement link = made != null ? new com.google.gson.JsonPrimitive(made)
                    : backend.seed.getAsJsonObject("shortLinks").get(request.pathParams.get("link"));
            if (link == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown short link");
            }
            JsonObject answer = new JsonObject();
            answer.add("link", link);
            return LocalBackend.Reply.ok(answer);
        });
    }

    /** The user whose session token the request carries, or null. */
    static JsonObject userOf(LocalBackend backend, LocalBackend.Request request) {
        String token = request.header(LocalBackend.TOKEN_HEADER);
        synchronized (backend) {
            String userId = token == null ? null : backend.<String>store("sessions").get(token);
            return userId == null ? null : backend.<JsonObject>store("users").get(userId);
        }
    }

    /** Whether dotted version a is above b, part by part ("10.0.0" above "9.8.1"). */
    private static boolean isNewer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }
}
