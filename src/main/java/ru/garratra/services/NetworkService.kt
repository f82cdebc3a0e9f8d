/*
 * Background service that checks connectivity by probing the servers after a network failure event
 * arrives on the EventBus, and keeps probing until one check succeeds. Each probe runs on a new
 * thread. A failed probe schedules the next one on the main looper. A successful probe ends the
 * loop, posts an online event and refreshes user info. The volatile flags are shared between the
 * EventBus thread, the probe threads and the main thread. onDestroy unregisters the service, marks
 * it destroyed and drops any pending retry.
 */
package ru.garratra.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import ru.garratra.MGPApplication
import ru.garratra.server.NetworkFailureEvent
import ru.garratra.utils.UserManager

/* Class for checking internet connection */
class NetworkService : Service(), LifecycleObserver {

    /**
     * Retries are posted here from probe threads, so the delayed runnable runs on the main thread,
     * which then starts a new probe thread.
     */
    private val checkNetworkHelper = Handler(Looper.getMainLooper())
    /**
     * True while a probe loop is running, so repeated failure events do not start parallel loops.
     * Only a successful probe resets it.
     */
    @Volatile
    private var isInternetConnectedCheck = false
    /**
     * Last known state. It starts as true, so the first failure posts exactly one offline event.
     */
    @Volatile
    private var internetConnected = true

    /**
     * Set in onDestroy so a retry posted afterwards does not start another check.
     */
    @Volatile
    private var destroyed = false

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Only a failure that arrives while no loop is running starts probing; later failures are
     * ignored until a probe succeeds.
     */
    @Subscribe
    fun handleNetworkFailure(event: NetworkFailureEvent) {
        if (!isInternetConnectedCheck) {
            isInternetConnectedCheck = true
            isInternetAvailable()
        }
    }

    /**
     * execute() blocks until the server answers, so the request runs on its own thread rather than
     * the caller's.
     */
    private fun isInternetAvailable() {
        Thread(Runnable {
            var failed = true
            try {
                val serverAliveResponse = (applicationContext as MGPApplication)
                        .defaultRequestService.checkServers().execute()
                // A non-successful HTTP response is treated as a failure, the same as an
                // IOException.
                if(serverAliveResponse.isSuccessful) {
                    failed = false
                    isInternetConnectedCheck = false
                    internetConnected = true
                    EventBus.getDefault().post(NetworkOnlineEvent())
                    //if internet goes back online we can get user info
                    UserManager.updateUserRequest(applicationContext)
                }
            } catch (e: IOException) {}
            if(failed){
                // The offline event is posted only on the change from online to offline, but a
                // retry is scheduled after every failure.
                if(internetConnected){
                    internetConnected = false
                    EventBus.getDefault().post(NetworkOfflineEvent())
                }
                checkNetworkHelper.postDelayed(object : Runnable{
                    override fun run() {
                        // Covers a retry that was already dequeued when onDestroy ran;
                        // removeCallbacksAndMessages only drops retries that are still pending.
                        if (!destroyed) {
                            isInternetAvailable()
                        }
                    }
                },NETWORK_CHECK_TIME)
            }
            (applicationContext as MGPApplication).setInternetConnected(internetConnected)

        }).start()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        destroyed = true
        checkNetworkHelper.removeCallbacksAndMessages(null)
    }

    companion object {

        fun startService(context: Context) {
            context.startService(Intent(context, NetworkService::class.java))
        }

        fun stopService(context: Context) {
            context.stopService(Intent(context, NetworkService::class.java))
        }

        /**
         * Delay in milliseconds between failed probes.
         */
        private const val NETWORK_CHECK_TIME = 3000L
    }

}
