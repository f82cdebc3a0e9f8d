/*
 * A foreground service that shows a silent, ongoing "В пути" notification during a trip and, every
 * 5000 ms, sends the device's last known location for a route. A client binds through
 * RunServiceBinder, gets the instance, and calls startService with a route id, both repositories
 * and a finish callback. Starting the service with an intent runs onStartCommand, which puts it in
 * the foreground. sessionId holds the active route and gates the repeating Handler loop, and
 * points that fail to send collect in _coordinatesCache until a send succeeds. A 404 response ends
 * the session and reports the finished journey, and ACTION_STOP_SERVICE or stopService tears the
 * service down.
 */
package ru.garratra.feature__main.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import retrofit2.HttpException

import ru.garratra.base.R
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.MainRepository

/**
 * Сервис уведомления "В пути"
 *
 */
internal class OnWayNotificationService : Service() {

    /**
     * Cleared in onDestroy so that an already posted tick does nothing, and set again by
     * startService for a new session.
     */
    private var repeatRequestFlag = true
    private val onWayNotificationId = 99
    private val onWayNotificationChannelId = "garratra_on_way_notification"
    private val onWayNotificationActionStopService = "ACTION_STOP_SERVICE"
    private val serviceBinder = RunServiceBinder()

    /**
     * Built once, on first use. Tapping the notification opens the app's launch activity, and
     * SINGLE_TOP reuses that activity if it is already on top.
     */
    private val notificationBuilder: NotificationCompat.Builder by lazy {
        val notificationIntent =
            applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        notificationIntent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Silent mode, a null sound and the low-importance channel keep the notification quiet
        // each time it is posted.
        NotificationCompat.Builder(this, onWayNotificationChannelId).setSilent(true)
            .setOngoing(true).setContentTitle("Московский транспорт").setContentText("В пути")
            .setSmallIcon(R.drawable.application___logo).setAutoCancel(true).setSound(null)
            .setContentIntent(pendingIntent)
    }

    private val notificationManager: NotificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Ticks posted here and coroutines on Dispatchers.Main both resume on the main thread, so
     * sessionId and _coordinatesCache are only touched from that thread.
     */
    private val _repeatHandler = Handler(Looper.getMainLooper())
    /**
     * Being a Set, repeated identical coordinates are kept once. Points stay here until a send
     * succeeds.
     */
    private val _coordinatesCache = mutableSetOf<Coordinates>()
    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later ticks can still
     * launch.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var sessionId: String? = null

    inner class RunServiceBinder : Binder() {
        fun getService(): OnWayNotificationService = this@OnWayNotificationService
    }

    override fun onBind(intent: Intent): IBinder {
        return serviceBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Reset runs on a stop request or when no session is active. With a session running, a
        // repeated start keeps the loop and the cache.
        if (intent?.action == onWayNotificationActionStopService || sessionId == null) {
            sessionId = null
            _repeatHandler.removeCallbacksAndMessages(null)
            clearAllNotification()
            _coordinatesCache.clear()
        }
        // A stop request ends the service here instead of going foreground again.
        if (intent?.action == onWayNotificationActionStopService) {
            stopSelf()
            return START_NOT_STICKY
        }
        // On Q and later the location foreground type must be declared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                onWayNotificationId,
                createSilentNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(onWayNotificationId, createSilentNotification())
        }
        // If the system recreates the service, the new instance has no session, so the null intent
        // takes the reset branch.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Scope cancellation drops sends still in flight.
        repeatRequestFlag = false
        serviceScope.cancel()
    }

    /**
     * Start periodic location sending for the route
     */
    fun startService(
        routeId: String,
        repository: MainRepository,
        journeyRepository: JourneyRepository,
        finishAction: (FinishedJourneyId) -> Unit
    ) {
        // Calling again with the same route is ignored, so a repeated bind does not start a second
        // loop. A new route removes the old route's pending tick first.
        if (sessionId != routeId) {
            _repeatHandler.removeCallbacksAndMessages(null)
            sessionId = routeId
            repeatRequestFlag = true
            sendUserLocation(
                routeId = routeId,
                repository = repository,
                journeyRepository = journeyRepository,
                finishAction = finishAction
            )
        }
    }


    private fun createSilentNotification(): Notification {
        val notificationChannel =
            NotificationChannel(
                onWayNotificationChannelId,
                "В пути",
                NotificationManager.IMPORTANCE_LOW
            )
        notificationChannel.setSound(null, null)
        notificationManager.createNotificationChannel(notificationChannel)
        return notificationBuilder.build()
    }

    private fun clearAllNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    /**
     * Отправка местоположения
     */
    private fun sendUserLocation(
        routeId: String,
        repository: MainRepository,
        journeyRepository: JourneyRepository,
        finishAction: (FinishedJourneyId) -> Unit

    ) {
        // The loop ends once sessionId is null. The next tick is posted without waiting for the
        // send, so sends start every 5000 ms whatever the response time.
        if (sessionId != null) {
            sendLocation(
                routeId = routeId,
                repository = repository,
                journeyRepository = journeyRepository,
                finishAction = finishAction
            )
            _repeatHandler.postDelayed(
                {
                    if (repeatRequestFlag) {
                        sendUserLocation(
                            routeId = routeId,
                            repository = repository,
                            journeyRepository = journeyRepository,
                            finishAction = finishAction
                        )
                    }
                },
                5000
            )
        }
    }

    private fun sendLocation(
        routeId: String,
        repository: MainRepository,
        journeyRepository: JourneyRepository,
        finishAction: (FinishedJourneyId) -> Unit
    ): Unit = with(serviceScope) {
        // Failures other than 404 are rethrown below and logged here instead of crashing; only
        // that one send fails.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            launch { Log.e("sendLocation", exception.stackTraceToString()) }
        }
        launch(exceptionHandler) {
            // If no location is available, this tick sends nothing.
            repository.getLastKnownLocation().getOrNull()?.unwrap()?.let { userCoordinates ->
                _coordinatesCache.add(userCoordinates)
                try {
                    // All cached points go as one list. For example, after two failed ticks the
                    // third sends three points, or fewer if some were identical.
                    journeyRepository.sendTrackLocation(
                        routeId = routeId,
                        coordinates = _coordinatesCache.toPersistentList()
                    ).getOrThrow()
                    _coordinatesCache.clear()
                } catch (exception: Exception) {
                    // При ответе 404 сбрасываем сессию и завершаем поездку
                    if ((exception.cause as? HttpException)?.code() == 404) {
                        // Only while the session still belongs to this route, not one started
                        // after this request began.
                        if (sessionId == routeId) {
                            // The pending tick is removed, so the loop stops immediately.
                            _repeatHandler.removeCallbacksAndMessages(null)
                            clearAllNotification()
                            _coordinatesCache.clear()
                            // sessionId equals routeId here. The callback runs only if restore
                            // yields a value.
                            sessionId?.let { FinishedJourneyId.restore(it) }
                                ?.let { finishAction.invoke(it) }
                            sessionId = null
                        }
                    } else throw exception
                }
            }
        }
    }

    /**
     * Stop foreground service
     */
    fun stopService(context: Context): Unit = context.run {
        // Inside run, this stopService is the given context's, aimed at this class; the service
        // then gets onDestroy.
        stopService(Intent(context, OnWayNotificationService::class.java))
    }
}
