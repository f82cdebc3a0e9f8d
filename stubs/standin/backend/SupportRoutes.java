// Stand-in for the app's backend: the feedback appeals (RequestService's support routes) and their message channel, the
// socket.io server at the API host that ui.feedback.network.AppealSocketManager joins (netty-socketio's server, on a
// loopback port of its own that LocalBackend hands the /socket.io/ requests of its one port). A socket sends the
// session token and chat type in its query; "createIssue" opens an appeal of that type for the token's user and
// acknowledges its issueId (a socket of no known session is refused); "sendMessageToIssue" keeps the message in the appeal and sends it back as the event
// "issue_<id>" to that user's sockets. The appeals' titles are the seed's appealTitles by type.
package standin.backend;

import com.corundumstudio.socketio.AuthorizationResult;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.UUID;

final class SupportRoutes {
    private static final int PAGE = 20;

    private SupportRoutes() {
    }

    /** Registers the appeal routes and starts the message channel, which it returns. */
    static SocketIOServer register(LocalBackend backend) throws IOException {
        backend.route("GET", "support", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "Not signed in");
            }
            JsonArray list = new JsonArray();
            synchronized (backend) {
                backend.<JsonObject>store("appeals").values().forEach(appeal -> {
                    if (appeal.get("userId").equals(user.get("id"))) list.add(shown(appeal));
                });
            }
            return LocalBackend.Reply.ok(page(list, 1));
        });

        backend.route("GET", "support/{id}", request -> {
            JsonObject appeal = appealOf(backend, request, request.pathParams.get("id"));
            return appeal == null ? LocalBackend.Reply.error(404, "not_found", "no such appeal") : LocalBackend.Reply.ok(shown(appeal));
        });

        // A page of the appeal's messages, oldest first: the newest ones (startAt 0), else those older than startAt.
        backend.route("GET", "support/{chatId}/messages", request -> {
            JsonObject appeal = appealOf(backend, request, request.pathParams.get("chatId"));
            if (appeal == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such appeal");
            }
            long startAt = Long.parseLong(request.query.getOrDefault("startAt", "0"));
            JsonArray older = new JsonArray();
            synchronized (backend) {
                for (JsonElement message : appeal.getAsJsonArray("messages")) {
                    if (startAt == 0 || message.getAsJsonObject().get("createdAt").getAsLong() < startAt) older.add(message);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, older.size() - PAGE); i < older.size(); i++) page.add(older.get(i));
            return LocalBackend.Reply.ok(page(page, (appeal.getAsJsonArray("messages").size() + PAGE - 1) / PAGE));
        });

        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            config.setPort(free.getLocalPort());
        }
        // a socket of no known session is refused
        config.setAuthorizationListener(handshake -> userOf(backend, handshake) != null
                ? AuthorizationResult.SUCCESSFUL_AUTHORIZATION : AuthorizationResult.FAILED_AUTHORIZATION);
        SocketIOServer channel = new SocketIOServer(config);
        channel.addEventListener("createIssue", Map.class, (client, data, ack) -> {
            JsonObject user = userOf(backend, client);
            if (user == null) {
                return;
            }
            String type = String.valueOf(data.getOrDefault("type", client.getHandshakeData().getSingleUrlParam("chatType")));
            JsonElement title = backend.seed.getAsJsonObject("appealTitles").get(type);
            JsonObject appeal = new JsonObject();
            appeal.addProperty("id", UUID.randomUUID().toString());
            appeal.addProperty("type", type);
            appeal.addProperty("title", title == null ? type : title.getAsString());
            appeal.addProperty("unreadCount", 0);
            appeal.addProperty("isClosed", false);
            appeal.add("userId", user.get("id"));
            appeal.add("messages", new JsonArray());
            synchronized (backend) {
                backend.<JsonObject>store("appeals").put(appeal.get("id").getAsString(), appeal);
            }
            ack.sendAckData(Map.of("issueId", appeal.get("id").getAsString()));
        });
        channel.addEventListener("sendMessageToIssue", Map.class, (client, data, ack) -> {
            JsonObject user = userOf(backend, client);
            JsonObject message = new JsonObject();
            long createdAt = System.currentTimeMillis();
            synchronized (backend) {
                JsonObject appeal = backend.<JsonObject>store("appeals").get(String.valueOf(data.get("issueId")));
                if (user == null || appeal == null || !appeal.get("userId").equals(user.get("id"))) {
                    return;
                }
                message.addProperty("content", String.valueOf(data.getOrDefault("content", "")));
                message.addProperty("createdAt", createdAt);
                message.add("authorId", user.get("id"));
                appeal.getAsJsonArray("messages").add(message);
            }
            for (SocketIOClient socket : channel.getAllClients()) {
                JsonObject other = userOf(backend, socket);
                if (other != null && other.get("id").equals(user.get("id"))) {
                    socket.sendEvent("issue_" + data.get("issueId"), Map.of("content", message.get("content").getAsString(),
                            "createdAt", createdAt, "authorId", user.get("id").getAsString()));
                }
            }
        });
        channel.start();
        return channel;
    }

    /** The appeal as the list shows it: its last message beside it, without the messages and owner. */
    private static JsonObject shown(JsonObject appeal) {
        JsonObject shown = appeal.deepCopy();
        JsonArray messages = shown.getAsJsonArray("messages");
        shown.add("lastMessage", messages.isEmpty() ? null : messages.get(messages.size() - 1));
        shown.remove("messages");
        shown.remove("userId");
        return shown;
    }

    private static JsonObject page(JsonArray data, int pageCount) {
        JsonObject meta = new JsonObject();
        meta.addProperty("totalCount", data.size());
        meta.addProperty("pageCount", pageCount);
        meta.addProperty("currentPage", 1);
        meta.addProperty("perPage", PAGE);
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.add("_meta", meta);
        return page;
    }

    /** The signed-in user's appeal with this id, or null. */
    private static JsonObject appealOf(LocalBackend backend, LocalBackend.Request request, String id) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        synchronized (backend) {
            JsonObject appeal = backend.<JsonObject>store("appeals").get(id);
            return user == null || appeal == null || !appeal.get("userId").equals(user.get("id")) ? null : appeal;
        }
    }

    /** The user of the session token that the socket sent in its query, or null. */
    private static JsonObject userOf(LocalBackend backend, SocketIOClient socket) {
        return userOf(backend, socket.getHandshakeData());
    }

    private static JsonObject userOf(LocalBackend backend, HandshakeData handshake) {
        String token = handshake.getSingleUrlParam(LocalBackend.TOKEN_HEADER);
        synchronized (backend) {
            String userId = token == null ? null : backend.<String>store("sessions").get(token);
            return userId == null ? null : backend.<JsonObject>store("users").get(userId);
        }
    }
}
