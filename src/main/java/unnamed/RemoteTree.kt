/*
 * Forwards each Timber log line, prefixed by its tag if one is given, to a TCP socket at ip and
 * port. Construction starts an IO coroutine that connects, stores the socket's output stream,
 * wakes waiting writers through connectionLock, and then sends one HTTP request to the same host
 * and port through OkHttp. Each log call launches its own IO coroutine that waits on
 * connectionLock until the stream is set or connectFailed is true, then writes and flushes under
 * that lock. The two flags are shared between the connect coroutine and every writer.
 */
package unnamed

import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

/**
 * Timber tree that writes every log line to a socket at [ip]:[port].
 * Log calls wait until the connection is established; after a failed connect, lines are dropped.
 */
class RemoteTree(private val ip: String?, private val port: Int, private val isHttps: Boolean) : Timber.Tree() {

    fun isHttps(): Boolean {
        return isHttps
    }

    private val charset: Charset = Charset.forName("UTF-8")
    private val connectionLock: Any = Object()
    private val BUFFER_SIZE = 8192
    private var outputStream: OutputStream? = null
    private var connectFailed = false

    init {
        connect()
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                synchronized(connectionLock) {
                    // The loop re-checks after every wake-up, so only a set stream or a failed
                    // connect lets a writer continue.
                    while (outputStream == null && !connectFailed) {
                        (connectionLock as Object).wait()
                    }
                }
                // Tag "net" with message "up" becomes the UTF-8 bytes of "net:up\n"; a null tag
                // adds no prefix.
                var tagLocal = ""
                if (tag != null) {
                    tagLocal = "$tag:"
                }
                val data = "$tagLocal$message\n".toByteArray(charset)
                synchronized(connectionLock) {
                    // The ?. calls skip writing when no stream was set after a failed connect, so
                    // that line is dropped.
                    outputStream?.write(data)
                    outputStream?.flush()
                }

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    private fun connect() {
        GlobalScope.launch(Dispatchers.IO) {
            val socket = Socket()
            val socketAddress = InetSocketAddress(ip, port)
            try {
                // The timeout is 60 seconds, passed as 60000 milliseconds.
                socket.connect(socketAddress, TimeUnit.SECONDS.toMillis(60).toInt())
                this@RemoteTree.outputStream = socket.getOutputStream()
                synchronized(connectionLock) {
                    (connectionLock as Object).notifyAll()
                }
                var urlLine = if (this@RemoteTree.isHttps()) "https://" else "http://"
                urlLine += ip
                urlLine += ":$port"

                val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(RemoteInterceptor())
                    .build()

                val request = Request.Builder()
                    .url(urlLine).build()
                // The response is closed without being read.
                okHttpClient.newCall(request).execute().close()
            } catch (e: IOException) {
                e.printStackTrace()
                // Marks the failure and wakes every waiting writer so none stays blocked.
                synchronized(connectionLock) {
                    connectFailed = true
                    (connectionLock as Object).notifyAll()
                }
            }
        }
    }

    /**
     * Passes each request on unchanged.
     */
    private inner class RemoteInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return chain.proceed(request)
        }
    }
}
