// Stand-in for the app's backend: the face-pay endpoints (feature__facepay.api.FacePayApi): the face-pay SDK's tokens,
// issued afresh to the signed-in user on each call and kept per user.
package standin.backend;

import com.google.gson.JsonObject;
import java.util.UUID;

final class FacePayRoutes {
    private FacePayRoutes() {
    }

    static void register(LocalBackend backend) {
        backend.route("GET", "facepay/token", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "Not signed in");
            }
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", "fp-access-" + UUID.randomUUID());
            token.addProperty("refreshToken", "fp-refresh-" + UUID.randomUUID());
            token.addProperty("clientID", "transport-app");
            token.addProperty("clientSecret", "transport-app-secret");
            backend.<JsonObject>store("facepayTokens").put(user.get("id").getAsString(), token);
            return LocalBackend.Reply.ok(token);
        });
    }
}
