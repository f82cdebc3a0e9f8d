/*
 * Lists the socket message types, each bound by SerializedName to the type string Gson reads from
 * incoming messages, and SocketBroadcastMessage maps each one to a payload class.
 */
package ru.garratra.server.socket

import com.google.gson.annotations.SerializedName

enum class SocketMessageType {
    @SerializedName("velobike_payment")
    VELOBIKE_PAYMENT,
    @SerializedName("microtransit_trip_update")
    MICROTRANSIT_TRIP_UPDATE,

    @SerializedName("parking_active")
    PARKING_ACTIVE_SESSIONS,
    @SerializedName("parking_stop")
    PARKING_STOP_SESSION,
    @SerializedName("scooter_session_update")
    SCOOTER_SESSION_UPDATE,
    @SerializedName("achievement_points")
    ACHIEVEMENT_POINTS,
    @SerializedName("scooter_universal_update")
    SCOOTER_UNIVERSAL_UPDATE,
    @SerializedName("taxi_order_update")
    YANDEX_TAXI_SESSION_UPDATE
}
