/*
 * Single subtype constant, which Gson reads from the JSON string "ElectroShip".
 */
package ru.garratra.telemetry.data.model.api

import com.google.gson.annotations.SerializedName

enum class TelemetryMapSubtypes {
    @SerializedName("ElectroShip")
    ElectroShip
}
