/*
 * Turns push data into typed push models. The Intent overload flattens the extras bundle into a
 * map of strings, serialises that map to JSON with Gson and passes the text to the String
 * overload. The String overload reads the type from "type", or else from "push_type", and compares
 * it with each PushType.originalType. It then builds the matching model from keys specific to that
 * type and sets its type. An absent or unmatched type gives null, while malformed JSON or a
 * missing required key throws JSONException out of either overload.
 */
package ru.garratra.fcm

import android.content.Intent

import com.google.gson.Gson

import org.json.JSONObject

import ru.garratra.fcm.model.AdminMessagePush
import ru.garratra.fcm.model.BasePushModel
import ru.garratra.fcm.model.CalendarPush
import ru.garratra.fcm.model.EcooAppealPush
import ru.garratra.fcm.model.EmpMessagePush
import ru.garratra.fcm.model.FromUserInfo
import ru.garratra.fcm.model.InfoMessagePush
import ru.garratra.fcm.model.MicrotransitMessagePush
import ru.garratra.fcm.model.OnWayPushData
import ru.garratra.fcm.model.SupportPush
import ru.garratra.fcm.model.YaTaxiInfoMessagePush

import timber.log.Timber

/**
 * Помощник для создания моделей пушуей по данным полученным с сервера
 */
object PushModelCreator {

    /**
     * A null intent or an intent without extras returns null.
     */
    fun createPushModel(intent: Intent?): BasePushModel? {
        // Every supported value ends up as a string in the map, so in the JSON a numeric or
        // boolean "type" becomes text and can still match originalType.
        intent?.extras?.let { extra ->
            val extrasDebugMap = mutableMapOf<String, String>()
            val keys = extra.keySet()

            var workingJsonString: String? = null

            try {
                if (keys.isNotEmpty()) {
                    // Values of types other than Long, Int, String and Boolean are logged and left
                    // out of the map, so they never reach the model.
                    keys.forEach { key ->
                        when (extra[key]) {
                            is Long -> extrasDebugMap[key] = "${intent.getLongExtra(key, 0L)}"
                            is Int -> extrasDebugMap[key] = "${intent.getIntExtra(key, 0)}"
                            is String -> extrasDebugMap[key] = "${intent.getStringExtra(key)}"
                            is Boolean -> extrasDebugMap[key] = "${intent.getBooleanExtra(key, false)}"
                            else -> Timber.e( "Unknown bundle item Type")
                        }
                    }
                }
            } catch (e: Exception) {
                // Only failures while reading the bundle are caught here; exceptions thrown later
                // while parsing the JSON are not.
                Timber.e("$e trying to deserialize an intent into push")
                return null
            }
            // An empty bundle serialises to an empty JSON object, which has no type key and
            // therefore yields null.
            val serialisedMap = Gson().toJson(extrasDebugMap)
            workingJsonString = serialisedMap
            return createPushModel(workingJsonString!!)
        }
        return null
    }

    /**
     * The JSONObject constructor throws JSONException on malformed text, and getString throws when
     * a required key is absent. Neither is caught here.
     */
    fun createPushModel(jsonDataString: String): BasePushModel? {
        val json = JSONObject(jsonDataString)

        val possibleTypes = listOf("type", "push_type")
        var pushType: Any? = null

        // "type" takes priority. isNull is true both for a missing key and for an explicit JSON
        // null, so a null "type" falls through to "push_type".
        if (!json.isNull(possibleTypes[0])) pushType = json.get("type")
        else if (!json.isNull(possibleTypes[1])) pushType = json.get("push_type")

        var pushModel: BasePushModel? = null

        if (pushType != null) {
            // The match uses equals between the raw JSON value and the originalType strings. A
            // non-string value, such as a number in hand-written JSON, matches no branch. Types
            // with no branch, such as PUSH_CHUCKER_TRANSITION, PUSH_ACHIEVEMENT_POINTS and
            // PUSH_RATE_VEHICLE, leave the model null.
            when (pushType) {
                // Each branch builds its model and then sets the PushType on it in apply, because
                // the type is not passed through the constructor.
                PushType.PUSH_ADMIN_MESSAGE.originalType -> {
                    pushModel = AdminMessagePush(
                        json.getString("id"),
                        json.getString("titleRus"),
                        json.getString("contentRus")
                    ).apply {
                        type = PushType.PUSH_ADMIN_MESSAGE
                    }
                }
                PushType.PUSH_CALENDAR.originalType -> {
                    pushModel = CalendarPush(
                        json.getString("id"),
                        json.getString("eventLat"),
                        json.getString("eventLon"),
                        json.getString("text")
                    ).apply {
                        type = PushType.PUSH_CALENDAR
                    }
                }
                PushType.PUSH_SUPPORT_ANSWER.originalType -> {
                    pushModel = SupportPush(
                        json.getString("issueId")
                    ).apply {
                        type = PushType.PUSH_SUPPORT_ANSWER
                    }
                }
                PushType.PUSH_COMMENT.originalType -> {
                    pushModel = FromUserInfo(
                        json.getString("fromUserId"),
                        json.getString("fromUserName"),
                        json.getString("globalId")
                    ).apply {
                        type = PushType.PUSH_COMMENT
                    }
                }
                // The title comes from "titleRu" and the content from "contentRus".
                PushType.PUSH_MICROTRANSIT.originalType -> {
                    pushModel = MicrotransitMessagePush(
                        json.getString("tripId"),
                        json.getString("titleRu"),
                        json.getString("contentRus")
                    ).apply {
                        type = PushType.PUSH_MICROTRANSIT
                    }
                }
                // Transport, scooter, both charge-session types and social taxi all build
                // InfoMessagePush from entityId, title and body. They differ only in the type that
                // is set.
                PushType.PUSH_TRANSPORT_MESSAGE.originalType -> {
                    pushModel = InfoMessagePush(
                        json.getString("entityId"),
                        json.getString("title"),
                        json.getString("body")
                    ).apply {
                        type = PushType.PUSH_TRANSPORT_MESSAGE
                    }
                }
                PushType.PUSH_SCOOTER_MESSAGE.originalType -> {
                    pushModel = InfoMessagePush(
                        json.getString("entityId"),
                        json.getString("title"),
                        json.getString("body")
                    ).apply {
                        type = PushType.PUSH_SCOOTER_MESSAGE
                    }
                }
                PushType.PUSH_CHARGE_SESSION_ENDED.originalType -> {
                    pushModel = InfoMessagePush(
                        json.getString("entityId"),
                        json.getString("title"),
                        json.getString("body")
                    ).apply {
                        type = PushType.PUSH_CHARGE_SESSION_ENDED
                    }
                }
                PushType.PUSH_CHARGE_SESSION_END_SOON.originalType -> {
                    pushModel = InfoMessagePush(
                        json.getString("entityId"),
                        json.getString("title"),
                        json.getString("body")
                    ).apply {
                        type = PushType.PUSH_CHARGE_SESSION_END_SOON
                    }
                }
                // This branch matches the server string "chat_notification", which is the
                // originalType of PUSH_EMP_MESSAGE.
                PushType.PUSH_EMP_MESSAGE.originalType -> {
                    pushModel = EmpMessagePush(
                        json.getString("event_id_clone"),
                        json.getString("title"),
                        json.getString("message")
                    ).apply {
                        type = PushType.PUSH_EMP_MESSAGE
                    }
                }
                PushType.PUSH_SOCIAL_TAXI_ORDER.originalType -> {
                    pushModel = InfoMessagePush(
                        json.getString("entityId"),
                        json.getString("title"),
                        json.getString("body")
                    ).apply {
                        type = PushType.PUSH_SOCIAL_TAXI_ORDER
                    }
                }
                // The server keys entityId, title and body are stored as appealId, titleRus and
                // contentRus.
                PushType.PUSH_ECOO_APPEAL_MESSAGE.originalType -> {
                    pushModel = EcooAppealPush(
                        appealId = json.getString("entityId"),
                        titleRus = json.getString("title"),
                        contentRus = json.getString("body")
                    ).apply {
                        type = PushType.PUSH_ECOO_APPEAL_MESSAGE
                    }
                }
                // The three route reminder types share one branch. Unlike the other branches, a
                // missing id does not throw: the id falls back from entityId to sessionId and then
                // to null.
                PushType.PUSH_ROUTE_STOP_EXIT_REMINDER.originalType,
                PushType.PUSH_ROUTE_DEPARTURE_REMINDER.originalType,
                PushType.PUSH_ROUTE_JOURNEY_IRRELEVANT.originalType -> {
                    val id = when {
                        !json.isNull("entityId") -> json.getString("entityId")
                        !json.isNull("sessionId") -> json.getString("sessionId")
                        else -> null
                    }

                    pushModel = OnWayPushData(
                        id
                    ).apply {
                        // The raw type is mapped back to its enum constant, and the else arm
                        // stands for stopExitReminder, the only remaining value in this branch.
                        type = when (pushType) {
                            PushType.PUSH_ROUTE_DEPARTURE_REMINDER.originalType -> PushType.PUSH_ROUTE_DEPARTURE_REMINDER
                            PushType.PUSH_ROUTE_JOURNEY_IRRELEVANT.originalType -> PushType.PUSH_ROUTE_JOURNEY_IRRELEVANT
                            else -> PushType.PUSH_ROUTE_STOP_EXIT_REMINDER
                        }
                    }
                }
                // Journey finish uses the same entityId, then sessionId, then null fallback as the
                // route reminders.
                PushType.PUSH_ROUTE_JOURNEY_FINISH.originalType -> {
                    val id = when {
                        !json.isNull("entityId") -> json.getString("entityId")
                        !json.isNull("sessionId") -> json.getString("sessionId")
                        else -> null
                    }

                    pushModel = OnWayPushData(
                        id
                    ).apply {
                        type = PushType.PUSH_ROUTE_JOURNEY_FINISH
                    }
                }
                PushType.PUSH_YA_TAXI_MESSAGE.originalType -> {
                    pushModel = YaTaxiInfoMessagePush(
                        entityId = json.getString("entityId"),
                        title = json.getString("title"),
                        body = json.getString("body")
                    ).apply {
                        type = PushType.PUSH_YA_TAXI_MESSAGE
                    }
                }
            }
        }

        // Null when no type key was present or no branch matched.
        return pushModel
    }
}
