/*
 * Turns journey session JSON into JourneySession. The context binds JourneySessionBody, then the
 * state string is matched to a SessionState and the notification flag is wrapped in
 * JourneySession.Notification. The id, time, irrelevant and departAt fields are copied as they
 * are.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.feature__main.data.model.journey.JourneySession

object JourneySessionDeserializer : JsonDeserializer<JourneySession> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JourneySession {
        // A JSON null yields a null body, which is rejected with a JsonParseException.
        val body = context.deserialize<JourneySessionBody>(json, object : TypeToken<JourneySessionBody>() {}.type)
        ?: throw JsonParseException("Required value is null of type '${JourneySessionBody::class}'.")
        return JourneySession(
            id = body.id,
            state = when (body.state) {
                "planned" -> JourneySession.SessionState.planned
                "inProgress" -> JourneySession.SessionState.inProgress
                "cancelled" -> JourneySession.SessionState.cancelled
                "completed" -> JourneySession.SessionState.completed
                "finished" -> JourneySession.SessionState.finished
                "plannedSoon" -> JourneySession.SessionState.plannedSoon
                else -> JourneySession.SessionState.undefined
            },
            notifications = JourneySession.Notification(
                stopExitReminder = body.notifications.stopExitReminder
            ),
            time = body.time,
            irrelevant = body.irrelevant,
            departAt = body.departAt,
        )
    }
}
