/*
 * Turns a tapped push notification into in-app navigation. checkNewPush reads a serialized
 * BasePushModel from the intent extras under KEY_EXTRA_DATA, reports an analytics action, then
 * switches on the push type: it opens an activity, shows a map card after a short delay, or starts
 * network requests whose callbacks show cards. The pushChecked flag makes one PushHandler process
 * at most one push. Notification counting and group-based cancelling are public and also used
 * inside the dispatch to clear the tapped push's group.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.base.data.model.FinishedJourneyId
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.data.electric.ElectricStation
import ru.garratra.data.push.PushSendData
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.fcm.PushType
import ru.garratra.fcm.model.AchievementPointsPush
import ru.garratra.fcm.model.AdminMessagePush
import ru.garratra.fcm.model.BasePushModel
import ru.garratra.fcm.model.CalendarPush
import ru.garratra.fcm.model.EcooAppealPush
import ru.garratra.fcm.model.EmpMessagePush
import ru.garratra.fcm.model.FromUserInfo
import ru.garratra.fcm.model.InfoMessagePush
import ru.garratra.fcm.model.OnWayPushData
import ru.garratra.fcm.model.SupportPush
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.ui.conversation.MessageActivity
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.feedback.FeedbackActivity
import ru.garratra.ui.info.InformationEmpFragment
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.PushAnalyticsHelper
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class PushHandler {

    /**
     * Becomes true only after a push has been dispatched, or when no intents were passed; it stays
     * false when the intent, its extras or the model is missing, so a later call can still handle
     * a push.
     */
    private var pushChecked: Boolean = false

    /** falls back to ctx.intent when the first intent is null **/
    fun checkNewPush(ctx: Activity, mainViewModel: MainViewModel, bundler: Bundler, vararg intentValue: Intent?) {
        if (pushChecked) return

        // Calling with no intents at all marks the push as checked without looking at ctx.intent.
        if (intentValue.isEmpty()) {
            pushChecked = true
            return
        }

        val intent: Intent? = if (intentValue[0] != null) {
            intentValue[0]
        } else {
            ctx.intent
        }

        if (intent == null) return

        val b: Bundle = intent.extras ?: return

        // A missing or null extra returns early; a value that is not a BasePushModel makes the
        // cast throw ClassCastException.
        val pushModelData = b.getSerializable(KEY_EXTRA_DATA) as BasePushModel? ?: return

        pushModelData.let { pushModelData ->
            if (pushModelData.pushId() != null) {
                when(pushModelData.type()) {
                    PushType.PUSH_EMP_MESSAGE -> {
                    }

                    else -> PushAnalyticsHelper.sendAction(ctx, pushModelData.pushId()!!, 1, pushModelData.type())
                }
            }

            // Each branch casts the model to the concrete class for its type, so a model whose
            // type does not match its class throws ClassCastException.
            when (pushModelData.type ()) {
                PushType.PUSH_ADMIN_MESSAGE -> {
                    openMessageById((pushModelData as AdminMessagePush).messageId, ctx)
                }
                PushType.PUSH_SUPPORT_ANSWER -> {
                    val id: String? = (pushModelData as SupportPush).issueId
                    val intent = Intent(ctx, FeedbackActivity::class.java)
                    // FeedbackActivity receives the issue id under the extra key "issueId"; a null
                    // issueId is passed as is.
                    intent.putExtra("issueId", id)
                    ctx.startActivity(intent)
                }
                PushType.PUSH_COMMENT -> {
                    openMessageById((pushModelData as FromUserInfo).globalId, ctx)
                }
                PushType.PUSH_CALENDAR -> {
                    (pushModelData as CalendarPush).let {
                        // Builds a route from the current route helper to the event's position,
                        // with eventLat and eventLon converted through Double.valueOf.
                        MapHelpersKit.routeHelper.buildRouteToPosition(
                            LatLng(java.lang.Double.valueOf(it.eventLat), java.lang.Double.valueOf(it.eventLon))
                        )
                    }
                }
                PushType.PUSH_MICROTRANSIT -> {
                    MicrotransitActivity.newInstanceToTransit(ctx)
                }
                PushType.PUSH_TRANSPORT_MESSAGE -> {
                    InfoMessageHelper.openMessageWithId(ctx, (pushModelData as InfoMessagePush).entityId, bundler)

                }
                PushType.PUSH_SCOOTER_MESSAGE -> {
                    // Clears the scooter notifications first, then starts the two-step request
                    // chain getScooterSessions then getScooterInfo, which ends by showing the rent
                    // card.
                    removeNotification(ctx, PushType.PUSH_SCOOTER_MESSAGE)
                    getScooterSessions(ctx, (pushModelData as InfoMessagePush).entityId)
                }
                PushType.PUSH_ROUTE_STOP_EXIT_REMINDER, PushType.PUSH_ROUTE_DEPARTURE_REMINDER, PushType.PUSH_ROUTE_JOURNEY_IRRELEVANT -> {
                    (pushModelData as OnWayPushData).let {pushData ->
                        removeNotification(ctx, pushModelData.type())
                        // The card is posted 2000 ms later on the main looper and only when
                        // sessionId is non-null; a null session shows nothing, though the
                        // notification is still cleared.
                        Handler(Looper.getMainLooper()).postDelayed({ pushData.sessionId?.apply {
                            mainViewModel.showCard(CardType.OnWayCardFromId(this, null))
                        } }, 2000)
                    }
                }
                PushType.PUSH_ROUTE_JOURNEY_FINISH -> {
                    (pushModelData as OnWayPushData).let {pushData ->
                        removeNotification(ctx, PushType.PUSH_ROUTE_JOURNEY_FINISH)

                        Handler(Looper.getMainLooper()).postDelayed({ pushData.sessionId?.apply {
                            // The session id string is restored into a FinishedJourneyId and the
                            // card is shown after 500 ms.
                            mainViewModel.showCard(CardType.FinishedJourneyCard(
                                FinishedJourneyId.restore(this))
                            )
                        } }, 500)
                    }
                }
                PushType.PUSH_CHARGE_SESSION_ENDED, PushType.PUSH_CHARGE_SESSION_END_SOON -> {
                    (pushModelData as InfoMessagePush).let {
                        // type() is one of the two charge types, so only that type's group is
                        // cleared before the station is fetched by entityId.
                        removeNotification(ctx, pushModelData.type())
                        showElectricStationShareResult(ctx, it.entityId)
                    }
                }
                PushType.PUSH_SOCIAL_TAXI_ORDER -> {
                    /**
                     * PUSH_SOCIAL_TAXI_ORDER - санкция на поездку
                     */
                    (pushModelData as InfoMessagePush).let {
                        // The toast goes to MGPApplication's current activity rather than ctx;
                        // when there is none, nothing is shown.
                        MGPApplication.getCurrentActivity()?.apply {
                            showRegisteredOrderTaxiCustomPush(this, it.body)
                        }
                    }
                }
                PushType.PUSH_EMP_MESSAGE -> {
                    (pushModelData as EmpMessagePush).let {
                        // Two analytics calls go out: code 0 with messageId in the payload, then
                        // code 1 with the push token in the payload and "-1" substituted when
                        // messageId is null.
                        PushAnalyticsHelper.sendEmpAction(ctx, it.messageId, 0, PushSendData(it.titleRus, it.contentRus, it.messageId))
                        PushAnalyticsHelper.sendEmpAction(ctx, it.messageId ?: "-1" , 1, PushSendData(it.titleRus, it.contentRus, AuthUtils.getPushToken(ctx)))
                        MGPApplication.getCurrentActivity()?.apply {
                            // The current activity is cast to AppCompatActivity for its fragment
                            // manager; a null title or content becomes an empty string.
                            InformationEmpFragment().create(
                                it.titleRus ?: "",
                                it.contentRus ?: ""
                            )
                                .show((this as AppCompatActivity).supportFragmentManager, "") }
                    }
                }
                PushType.PUSH_ECOO_APPEAL_MESSAGE -> {
                    (pushModelData as EcooAppealPush).let {
                        removeNotification(ctx, PushType.PUSH_ECOO_APPEAL_MESSAGE)
                        // The notification group is cleared even when appealId is null, but
                        // EcooActivity opens only with a non-null id.
                        it.appealId?.let { it1 -> EcooActivity.startActivity(ctx, it1) }
                    }
                }
                // When loyalty is inactive the method returns before pushChecked = true, leaving
                // the flag false; otherwise it clears the group and opens the profile with the
                // achievement id from entityId.
                PushType.PUSH_ACHIEVEMENT_POINTS -> {
                    /**
                     * PUSH_ACHIEVEMENT_POINTS - начисление баллов лояльности
                     */
                    if (!MGPApplication.isActiveLoyalty) return
                    (pushModelData as AchievementPointsPush).let {pushData -> 
                        removeNotification(ctx, PushType.PUSH_ACHIEVEMENT_POINTS)
                        MGPApplication.getCurrentActivity()?.apply {
                            MainProfileActivity.startActivityForResult(this, achievementId = pushData.entityId)
                        }
                    }
                }
                else -> {
                }
            }
        }

        // Reached after every branch except the loyalty early return, so later calls on this
        // instance do nothing.
        pushChecked = true
    }

    private fun showRegisteredOrderTaxiCustomPush(activityLink: Activity, toastText: String) {
        // Shows the push body as a single-line TAXI_REGISTERED custom toast on the given activity.
        CustomToastUtils.showCustomToast(activityLink,
            type = ToastType.TAXI_REGISTERED,
            toastTexts = listOf(toastText),
            48)
    }

    private fun showElectricStationShareResult(context: Context, id: String) {
        // Requires the application context to be MGPApplication; otherwise the cast throws.
        val defaultRequestService = (context.applicationContext as MGPApplication).defaultRequestService
        defaultRequestService.getElectricStationById(id)
            .enqueue(object : Callback<ElectricStation> {
                override fun onResponse(
                    call: Call<ElectricStation>,
                    response: Response<ElectricStation>
                ) {
                    // A null body is ignored; otherwise the station is selected when
                    // electricStationsHelper exists, and the camera move and electric card happen
                    // even when it is null.
                    response.body()?.let {
                        MapHelpersKit.electricStationsHelper?.selectedEStation?.value = it
                        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, it.latLng, false)
                        MapHelpersKit.cardManager.showElectricCard(it)
                    }
                }

                override fun onFailure(call: Call<ElectricStation>, t: Throwable) {
                    // Network failures are only printed; nothing is shown to the user.
                    t.printStackTrace()
                }
            })
    }

    private fun openMessageById(id: String, activity: Activity) {
        // Starts MessageActivity for the id with RC_MESSAGE as request code.
        MessageActivity.startActivity(activity, id, ActivityRequestHandler.RC_MESSAGE)
    }

    /**
     * Counts active notifications outside the PUSH_CHUCKER_TRANSITION channel, optionally only
     * those whose group equals pushType.originalType; with one chucker-channel notification, one
     * admin and one comment notification, the result is 2 without a type and 1 for PUSH_COMMENT.
     */
    fun getNotificationCount(context: Context, pushType: PushType? = null) =
        context.getSystemService(NotificationManager::class.java)
            .let { notificationManager ->
                notificationManager
                    .activeNotifications
                    .filter {
                        it.notification.channelId != PushType.PUSH_CHUCKER_TRANSITION.originalType
                    }
            }.filter {
                if (pushType == null) {
                    true
                } else {
                    it.notification.group == pushType.originalType
                }
            }.size


    /**
     * With no types every notification of the app is cancelled; otherwise each active notification
     * whose group matches any given type's originalType is cancelled by id.
     */
    fun removeNotification(context: Context, vararg pushType: PushType) {
        context.getSystemService(NotificationManager::class.java)
            .apply {
                if (pushType.isEmpty()) {
                    cancelAll()
                } else {
                    activeNotifications.forEach { notification ->
                        for (type in pushType) {
                            if (type.originalType == notification.notification.group) {
                                cancel(notification.id)
                                // One match is enough to cancel the notification, so the remaining
                                // types are not checked.
                                break
                            }
                        }
                    }
                }
            }
    }

    /**
     * Loads all scooter bookings, walks every session of every response, and requests scooter info
     * using the session's id for each session whose sessionId equals the push's entityId; several
     * matches start several requests.
     */
    private fun getScooterSessions(context: Context, sessionIdFromPush: String) {
        val scooterRequestService = (context.applicationContext as MGPApplication).scooterRequestService
        scooterRequestService
            .getScooterBookingNewRefactored()
            .enqueue(object : Callback<List<ScooterSessionStatusResponse>> {
                override fun onResponse(call: Call<List<ScooterSessionStatusResponse>>, response: Response<List<ScooterSessionStatusResponse>>) {
                    (response.body() as List<ScooterSessionStatusResponse>?)?.let {
                        Timber.d("getScooterSessions() $it")
                        it.forEach {
                            it.sessions.forEach { scooterSession: ScooterSessionStatusResponse.Session ->
                                if (scooterSession.sessionId == sessionIdFromPush) {
                                    getScooterInfo(context, scooterSession.id)
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<List<ScooterSessionStatusResponse>>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    /**
     * Fetches one scooter by id and, on a non-null body, shows it as the active rent card;
     * failures are only printed.
     */
    private fun getScooterInfo(context: Context, scooterIdForRequest: String) {

        val scooterRequestService = (context.applicationContext as MGPApplication).scooterRequestService
        scooterRequestService
            .getScooterInfo(scooterIdForRequest)
            .enqueue(object : Callback<ScooterInfo> {
                override fun onResponse(call: Call<ScooterInfo>, response: Response<ScooterInfo>) {
                    response.body()?.let {
                        //show scooter card
                        MapHelpersKit.cardManager.showActiveScooterRentCardView(it)
                    }
                }

                override fun onFailure(call: Call<ScooterInfo>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    companion object {
        /**
         * Extras key under which the serialized push model must be stored for checkNewPush to find
         * it.
         */
        const val KEY_EXTRA_DATA = "_data"
    }
}
