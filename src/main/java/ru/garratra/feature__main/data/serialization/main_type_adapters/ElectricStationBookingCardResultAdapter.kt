/*
 * Converts the booking card fragment's Result between its sealed subclasses and JSON for Gson.
 * serializeInstance maps each subclass to a flat proxy data class and lets the Gson context write
 * it. deserializeInstance reads the same proxy back for the subclass passed in as type and
 * rebuilds the Result. The station id crosses JSON as a plain String through unwrap and
 * ElectricStationId.restore, so the two methods must stay paired.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.feature__main.ui.electric_station.booking.ElectricStationBookingCardFragment.Result
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object ElectricStationBookingCardResultAdapter : SealedClassJsonAdapter<Result>(Result::class) {
    @CheckReturnValue
    override fun serializeInstance(
        src: Result,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else, so it must name every Result subclass; adding a subclass stops
        // this compiling until a proxy branch exists here and in deserializeInstance.
        return when (src) {
            is Result.ShowBuildRouteCard -> {
                // The anonymous TypeToken gives the context the proxy's exact type, so the nested
                // Address is written by whatever the Gson configuration uses for Address.
                context.serialize(
                    GoToBuildRouteProxy(src.address),
                    object : TypeToken<GoToBuildRouteProxy>() {}.type
                )
            }
            is Result.ShowActiveSessionCard -> {
                // Only the raw string from unwrap is stored, under the proxy's stationId field.
                context.serialize(
                    GoToActiveSessionProxy(src.stationId.unwrap()),
                    object : TypeToken<GoToActiveSessionProxy>() {}.type
                )
            }
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out Result>,
        context: JsonDeserializationContext
    ): Result {
        // type is the concrete subclass to build, matched by KClass equality, so each branch must
        // name an exact subclass; anything else ends in a JsonParseException.
        return when (type) {
            Result.ShowBuildRouteCard::class -> {
                // A JSON null, or anything the context decodes to null, fails here instead of
                // producing a Result with missing data.
                val proxy = context.deserialize<GoToBuildRouteProxy?>(
                    json, object : TypeToken<GoToBuildRouteProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${GoToBuildRouteProxy::class}'."
                )
                Result.ShowBuildRouteCard(proxy.address)
            }
            Result.ShowActiveSessionCard::class -> {
                val proxy = context.deserialize<GoToActiveSessionProxy?>(
                    json, object : TypeToken<GoToActiveSessionProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${GoToActiveSessionProxy::class}'."
                )
                // restore rebuilds the typed id from the string that unwrap wrote.
                Result.ShowActiveSessionCard(ElectricStationId.restore(proxy.stationId))
            }
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    /**
     * These proxies fix the JSON shape: one address field for the route result, one string
     * stationId for the session result.
     */
    data class GoToBuildRouteProxy(val address: Address)
    data class GoToActiveSessionProxy(val stationId: String)
}
