package ru.garratra.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.garratra.base.R
import ru.garratra.fcm.PushType
import ru.garratra.fcm.model.BasePushModel
import ru.garratra.main.MainActivity
import java.io.Serializable

/**
 * Notifications the app posts itself. Each goes to the channel of its push type (the channels
 * PushType names); one without a push goes to the informational channel.
 */
object LocalNotification {

    /**
     * Posts [title] / [text]. A tap opens the main screen with [push] in the "_data" extra, where
     * PushHandler handles it.
     */
    @JvmStatic
    @JvmOverloads
    fun createNotification(context: Context, title: String, text: String, push: BasePushModel? = null) {
        createChannels(context)
        val channel = push?.type()?.channelName?.takeIf { it.isNotEmpty() } ?: PushType.PUSH_ADMIN_MESSAGE.channelName
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("_data", push as Serializable?)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.application___logo)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(System.currentTimeMillis().toInt(), notification)
        } catch (e: SecurityException) {
            // Notifications are not permitted: nothing is shown.
        }
    }

    /** Registers one channel per distinct PushType channel name; the channel id is the name. */
    @JvmStatic
    fun createChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        PushType.values()
            .map { it.channelName }
            .filter { it.isNotEmpty() }
            .distinct()
            .forEach { name ->
                manager.createNotificationChannel(NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT))
            }
    }
}
