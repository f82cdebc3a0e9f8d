/*
 * Gson maps one route-path JSON object onto RoutePathBody, with wire names fixed by the
 * SerializedName keys, so externalForecast arrives as forecasts. RoutePathDeserializer reads this
 * body as an intermediate step and converts it into the RoutePath model.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.RoutePathId
import ru.garratra.core.Color
import ru.garratra.feature__main.data.model.Message

internal data class RoutePathBody(
    @SerializedName("id") val id: RoutePathId,
    @SerializedName("lastStopName") val lastStopName: String,
    @SerializedName("number") val number: String,
    @SerializedName("color") val color: Color,
    @SerializedName("fontColor") val fontColor: Color,
    @SerializedName("feature") val feature: String?,
    @SerializedName("externalForecast") val forecasts: PersistentList<Forecast>,
    @SerializedName("isFavorite") val isFavorite: Boolean,
    @SerializedName("messages") val messages: PersistentList<Message>,
    @SerializedName("type") val type: String,
    @SerializedName("cityShuttle") val isCityShuttle: Boolean,
    @SerializedName("sberShuttle") val isSberShuttle: Boolean,
) {
    /**
     * One forecast entry: time is passed on unchanged, while byTelemetry is an integer flag that
     * the deserializer turns into true only when it equals 1.
     */
    data class Forecast(
        @SerializedName("time") val time: Int,
        @SerializedName("byTelemetry") val byTelemetry: Int,
    )
}
