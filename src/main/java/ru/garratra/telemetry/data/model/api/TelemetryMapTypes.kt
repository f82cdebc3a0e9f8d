/*
 * Vehicle types that Gson reads from the JSON "type" string of a TelemetryMapItem, with each
 * serialized name set explicitly.
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

enum class TelemetryMapTypes {
    @SerializedName("Bus")
    Bus,

    @SerializedName("Tram")
    Tram,

    @SerializedName("Trolleybus")
    Trolleybus,

    @SerializedName("Electrobus")
    Electrobus,

    @SerializedName("CityShuttle")
    CityShuttle,

    @SerializedName("SberShuttle")
    SberShuttle,

    /**
     * Here the JSON name "Passenger" differs from the constant's name; the JSON string must be
     * "Passenger" for Gson to pick WaterPassenger.
     */
    @SerializedName("Passenger")
    WaterPassenger,

    @SerializedName("WaterPassengerElectric")
    WaterPassengerElectric
}
