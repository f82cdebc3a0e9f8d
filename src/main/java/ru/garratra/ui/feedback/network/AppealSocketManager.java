/*
 * Keeps one Socket.IO connection for an appeal chat and relays incoming messages to an
 * OnSocketListener. It connects with the user's token and chat type, then either creates a new
 * issue on the server or joins an existing one. To join an existing issue, setAppealID must be
 * called before initSocket's connect event; otherwise the first connect emits createIssue and
 * waits for the issue id in its ack. sendMessage and sendImage send to the current issueId, and
 * onDestroy disconnects and drops the message subscription. The context must be an Activity, since
 * callbacks are posted to its UI thread.
 */
package ru.garratra.ui.feedback.network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import ru.garratra.MGPApplication;
import ru.garratra.data.message.PhotoMessage;
import ru.garratra.ui.feedback.listener.OnSocketInitialize;
import ru.garratra.ui.feedback.listener.OnSocketListener;
import ru.garratra.ui.feedback.model.AppealMessage;

public class AppealSocketManager {
    /**
     * The receive event name is this prefix plus the issue id; for example, issue id 42 gives
     * "issue_42".
     */
    private static final String SOCKET_SEND_MESSAGE = "sendMessageToIssue";
    private static final String SOCKET_MESSAGE_RECEIVE = "issue_";
    private static final String SOCKET_NEW_CHAT = "createIssue";

    private MGPApplication app;
    private String type;
    /**
     * True until setAppealID is called or the socket disconnects. On connect it decides whether to
     * create a new issue or subscribe to issueId.
     */
    private boolean isNewAppeal;
    private String appealID;
    /**
     * Server id of the issue in use. It is set from the createIssue ack or copied from appealID,
     * and it is used both for sending and for the receive event name.
     */
    private String issueId;

    private Socket mSocket;

    private OnSocketListener onSocketListener;

    private Context context;

    /**
     * The context is later cast to Activity, so pass an Activity. Its application must be
     * MGPApplication, which supplies the token and the socket URL.
     */
    public AppealSocketManager(Context context, String type, OnSocketListener listener) {
        this.context = context;
        this.type = type;
        app = (MGPApplication) context.getApplicationContext();
        isNewAppeal = true;
        this.onSocketListener = listener;
    }

    public void setAppealID(String appealID) {
        this.appealID = appealID;
        isNewAppeal = false;
    }

    public void initSocket(OnSocketInitialize onSocketInitializeListener) {
        try {
            IO.Options options = new IO.Options();
            options.reconnection = true;
            // The token and chat type travel as the connection query. With reconnection on, the
            // connect handler runs again after each reconnect.
            options.query = "XAuthToken=" + app.getUserToken() + "&chatType=" + type;
            mSocket = IO.socket(app.getChatSocketUrl(), options);
            mSocket.on(Socket.EVENT_CONNECT, args -> {
                Log.e("Socket bla", "call: on Connected");
                onSocketConnected(onSocketInitializeListener);
            });
            // After a drop, the next connect reuses issueId instead of creating another issue. The
            // old subscription is removed so a reconnect does not register the handler twice.
            mSocket.on(Socket.EVENT_DISCONNECT, args -> {
                isNewAppeal = false;
                mSocket.off(SOCKET_MESSAGE_RECEIVE + issueId, onNewMessage);
                Log.e("Socket bla", "call: on DISCONNECT");
            });
            mSocket.connect();
        } catch (URISyntaxException e) {
            Log.e("Socket bla", "initSocket:error - " + e.getMessage());
        }
    }

    private void onSocketConnected(OnSocketInitialize onSocketInitializeListener) {
        ((Activity)context).runOnUiThread(() -> onSocketListener.onProgressBarHide());
        if (isNewAppeal) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("type", type);
            } catch (JSONException e) {
                Log.e("Socket bla", "initSocket: create new chat json new exception -" + e.getMessage());
            }
            Log.w("Socket bla", "initSocket: emit new CHAT1");
            // The ack's first argument is read as a JSONObject. Only when it carries issueId does
            // the manager subscribe and report success; otherwise nothing further happens.
            mSocket.emit(SOCKET_NEW_CHAT, new Object[]{obj, (Ack) args -> {
                Log.w("Socket bla", "call:  callback has " + args.length + "arguments");
                JSONObject data = (JSONObject) args[0];
                try {
                    if (data.has("issueId")) {
                        this.issueId = data.getString("issueId");
                        Log.w("Socket bla", "data has issueId-" + this.issueId);
                        mSocket.on(SOCKET_MESSAGE_RECEIVE + this.issueId, onNewMessage);
                        if (onSocketInitializeListener != null) {
                            onSocketInitializeListener.onSuccessfullConnect();
                        }
                        // Called directly from the ack callback, unlike the progress and message
                        // calls, which are posted to the UI thread.
                        onSocketListener.onSocketInit();
                    }
                } catch (JSONException e) {
                    Log.e("Socket bla", "initSocket: parsing json error - " + e.getMessage());
                }
            }});
        } else {
            // If appealID is null here, the issueId from an earlier ack is kept, which covers the
            // reconnect after a disconnect.
            if (appealID != null)
                issueId = appealID;
            mSocket.on(SOCKET_MESSAGE_RECEIVE + issueId, onNewMessage);
            Log.w("Socket bla", "initSocket: subscribe on receive message");
        }
    }

    public void sendMessage(String messageStr) {
        JSONObject sendText = new JSONObject();
        try {
            sendText.put("content", messageStr);
            // Until issueId is set, org.json drops a null value, so the payload goes out without
            // an issueId key.
            sendText.put("issueId", issueId);
        } catch (JSONException e) {
            Log.e("CurrentAppealFragment", "sendText: exception - " + e.getMessage());
        }
        mSocket.emit(SOCKET_SEND_MESSAGE, sendText);
    }

    /**
     * Uses the same event as sendMessage, with empty text and the photo string in photoContent.
     */
    public void sendImage(String photoAsString) {
        JSONObject sendText = new JSONObject();
        try {
            sendText.put("content", "");
            sendText.put("issueId", issueId);
            sendText.put("photoContent", photoAsString);
        } catch (JSONException e) {
            Log.e("CurrentAppealFragment", "sendText: exception - " + e.getMessage());
        }
        mSocket.emit(SOCKET_SEND_MESSAGE, sendText);
    }

    /**
     * Parses each incoming message on the UI thread. Fields absent from the payload stay unset,
     * and a JSON null photo is skipped rather than parsed through Gson.
     */
    private final Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            ((Activity) context).runOnUiThread(() -> {
                JSONObject data2 = (JSONObject) args[0];
                AppealMessage messageModel = new AppealMessage();
                try {
                    if (data2.has("content"))
                        messageModel.setContent(data2.getString("content"));
                    if (data2.has("createdAt"))
                        messageModel.setCreatedAt(data2.getLong("createdAt"));
                    if (data2.has("authorId"))
                        messageModel.setAuthorId(data2.getString("authorId"));
                    if (data2.has("photo") && !data2.isNull("photo")) {
                        Gson gson = new Gson();
                        PhotoMessage file = gson.fromJson(data2.getJSONObject("photo").toString(), PhotoMessage.class);
                        messageModel.setPhoto(file);
                    }
                    onSocketListener.onNewItemRecived(messageModel);
                } catch (JSONException e) {
                    Log.e("CurrentAppealFragment", "JSONException while parse new message - " + e.getMessage());
                }
            });
        }
    };

    /**
     * Does nothing when initSocket never created a socket.
     */
    public void onDestroy() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off(SOCKET_MESSAGE_RECEIVE + issueId, onNewMessage);
        }
    }
}
