/*
 * Turns each raw socket text message into a typed model and posts it on the default EventBus. The
 * text is parsed twice: Gson reads it into SocketMessage to get the type, and JSONObject pulls out
 * the content payload. The type picks the target class, and the payload is parsed into it with the
 * same Gson.
 */
package ru.garratra.server.socket

import com.google.gson.GsonBuilder

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.data.bike.BikePaymentItem
import ru.garratra.data.parking.ParkingActiveSession
import ru.garratra.data.parking.ParkingActiveSessionResponse
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.serialization.adapters.registerGlobalAdapters

object SocketBroadcastMessage {
    fun sendMessage(message: String) {
        val gson = GsonBuilder().registerGlobalAdapters().create()
        // Gson matches enum constants through their SerializedName values, and an unknown type
        // string leaves type null.
        val model = gson.fromJson(message, SocketMessage::class.java)

        val jsonContentObject = JSONObject(message)
        // A message without a content key posts nothing.
        if (jsonContentObject.has("content")) {
            val content = jsonContentObject.getJSONObject("content")
            // Uses content.data when it exists, else the whole content object:
            // {"content":{"data":{"a":1}}} yields {"a":1}.
            val contentData = when (content.has("data")) {
                true -> content.getJSONObject("data").toString()
                false -> content.toString()
            }

            // A null or unmapped type gives no class, and then nothing is posted.
            val clazz: Class<out Any?>? = when (model.type) {
                SocketMessageType.VELOBIKE_PAYMENT -> BikePaymentItem::class.java
                SocketMessageType.PARKING_ACTIVE_SESSIONS -> ParkingActiveSessionResponse::class.java
                SocketMessageType.PARKING_STOP_SESSION -> ParkingActiveSession::class.java
                SocketMessageType.SCOOTER_SESSION_UPDATE -> ScooterSessionStatusResponse.Session::class.java
                SocketMessageType.MICROTRANSIT_TRIP_UPDATE -> MicrotransitVariantsItem::class.java
                SocketMessageType.ACHIEVEMENT_POINTS -> AchievementsData.AchievementMessage::class.java
                SocketMessageType.SCOOTER_UNIVERSAL_UPDATE -> ScooterCardData::class.java
                SocketMessageType.YANDEX_TAXI_SESSION_UPDATE -> YandexTaxiActiveSessionData.Item::class.java
                else -> null
            }
            clazz?.let { gson.fromJson(contentData, it) }?.let {
                // Achievement messages are kept sticky so late subscribers still receive them
                if (it is AchievementsData.AchievementMessage) {
                    EventBus.getDefault().postSticky(it)
                } else {
                    EventBus.getDefault().post(it)
                }
            }
        }
    }

    /**
     * SocketService calls this after each successful open.
     */
    fun sendConnectEvent() {
        EventBus.getDefault().post(SocketConnectEvent())
    }
}
