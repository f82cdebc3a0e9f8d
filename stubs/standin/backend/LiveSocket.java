// Stand-in for the app's real-time message server (the web socket that server.socket.SocketService opens at the
// API host, app.socketUrl). The web socket protocol is Java-WebSocket's server, the library whose client the app
// uses; LocalBackend hands it the connections that ask for a web socket upgrade on its one port. It keeps the open
// sockets with the session token they sent and pushes the server's messages to them in the app's message shape:
// {"type": ..., "content": {"data": ...}}.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class LiveSocket extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    LiveSocket() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setDaemon(true);
        setReuseAddr(true);
    }

    /** Starts and waits until the server listens, so that its port is known. */
    int open() throws InterruptedException {
        start();
        started.await();
        return getPort();
    }

    /** Sends a message of the given type to every open socket of the session token (all sockets when it is null). */
    int push(String token, String type, JsonElement data) {
        JsonObject content = new JsonObject();
        content.add("data", data);
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("content", content);
        int sent = 0;
        for (WebSocket socket : getConnections()) {
            if (socket.isOpen() && (token == null || token.equals(socket.getAttachment()))) {
                socket.send(message.toString());
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        socket.setAttachment(handshake.getFieldValue(LocalBackend.TOKEN_HEADER));
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
