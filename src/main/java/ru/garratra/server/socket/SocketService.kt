/*
 * Holds one WebSocket client for the process, passes each received text to SocketBroadcastMessage,
 * and reconnects after drops. init connects to the application's socket URL, sending the user
 * token and any stored session cookie as headers. A close while running, or an error before
 * opening, starts a check that reconnects once the client reports closed and otherwise retries
 * every five seconds. As a lifecycle observer it reconnects on resume if closed and shuts down on
 * destroy.
 */
package ru.garratra.server.socket

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import java.net.URI

import javax.net.ssl.SSLParameters

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

import ru.garratra.MGPApplication

import timber.log.Timber

object SocketService: DefaultLifecycleObserver {

    /**
     * Set in onOpen and cleared on destroy or recreation, this decides whether onClose or onError
     * starts the reconnect check.
     */
    private var isSocketRunning: Boolean = false
    /**
     * Cookie taken from the first handshake's Set-Cookie header and resent on every reconnect
     * until recreateSocketConnection clears it.
     */
    private var sessionData: String? = null

    private var socket: WebSocketClient? = null
    private var userToken: String? = null

    /**
     * Main-looper handler for the delayed checks, whose pending callbacks onOpen and onDestroy
     * remove.
     */
    private var connectChecker: Handler = Handler(Looper.getMainLooper())
    private var connectCheckerDelay = 5000L

    private val tag = SocketService::class.java.simpleName

    fun init(context: Context) {
        connectToWebSocket(context)
    }

    private fun connectToWebSocket(context: Context) {
        // Requires the application context to be an MGPApplication, or the cast throws.
        val socketUrl = (context.applicationContext as MGPApplication).socketUrl
        userToken = (context.applicationContext as MGPApplication).userToken

        val headers = mutableMapOf<String, String>()

        userToken?.let { headers["XAuthToken"] = it }
        sessionData?.let { headers["Cookie"] = it }

        socket = object : WebSocketClient(URI(socketUrl), headers) {
            override fun onSetSSLParameters(sslParameters: SSLParameters) {
                super.onSetSSLParameters(sslParameters)
            }

            override fun onOpen(handshakedata: ServerHandshake?) {
                Timber.d("$tag onOpen")
                if (sessionData == null) {
                    // Remember the session cookie so reconnects reuse the same session
                    sessionData = handshakedata?.getFieldValue("Set-Cookie")
                }
                isSocketRunning = true

                SocketService.connectChecker.removeCallbacksAndMessages(null)

                SocketBroadcastMessage.sendConnectEvent()
            }

            override fun onMessage(message: String?) {
                Timber.d("$tag onMessage: $message")
                if (message == null) return
                SocketBroadcastMessage.sendMessage(message)
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                Timber.d("$tag onClose")
                if (isSocketRunning) {
                    checkSocketConnected()
                }
            }

            override fun onError(ex: Exception?) {
                Timber.d("$tag onError")
                Timber.d("$tag $ex")
                if (!isSocketRunning) {
                    checkSocketConnected()
                }
            }
        }
        socket?.connect()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isSocketRunning = false
        socket?.close()
        connectChecker.removeCallbacksAndMessages(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Only a client that reports closed is reconnected, and a null socket is skipped.
        if (socket?.isClosed == true) {
            resetHeader()
            socket?.reconnect()
        }
    }

    private fun checkSocketConnected() {
        if (socket?.isClosed == true) {
            // try reconnect
            resetHeader()
            socket?.reconnect()
        } else {
            // check again later
            connectChecker.postDelayed({ checkSocketConnected() }, connectCheckerDelay)
        }
    }

    /**
     * Clears the cookie, token and flag, then closes the old client and builds a new one that
     * reads fresh values from the application.
     */
    fun recreateSocketConnection(context: Context) {
        Timber.d("$tag reCreateSocketConnection")
        sessionData = null
        userToken = null
        isSocketRunning = false
        socket?.close()
        connectToWebSocket(context)
    }

    /**
     * The same client object is reused on reconnect, so its headers are rebuilt from the stored
     * token and cookie.
     */
    private fun resetHeader() {
        socket?.clearHeaders()
        userToken?.let { socket?.addHeader("XAuthToken", it) }
        sessionData?.let { socket?.addHeader("Cookie", it) }
    }

    /**
     * False when no socket has been created yet.
     */
    fun isSocketConnected() = socket?.isOpen ?: false
}
