/*
 * Converts ElectricStationCardResult between its sealed subclasses and JSON for Gson, in the same
 * pattern as the booking card adapter. Each data-carrying subclass is written through its own
 * proxy data class by the Gson context and rebuilt from that proxy for the subclass passed in as
 * type. Dismiss has no data and round-trips as JSON null. The station id is stored as a String via
 * unwrap and restored with ElectricStationId.restore.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.ElectricStationId
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.model.electric_station.ElectricStationCardResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object ElectricStationCardResultAdapter : SealedClassJsonAdapter<ElectricStationCardResult>(
    ElectricStationCardResult::class
) {
    @CheckReturnValue
    override fun serializeInstance(
        src: ElectricStationCardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Without an else, this when must cover every ElectricStationCardResult subclass, so a new
        // subclass fails to compile until it gets a branch here and a matching one in
        // deserializeInstance.
        return when (src) {
            is ElectricStationCardResult.ShowBuildRouteCard -> {
                context.serialize(
                    GoToBuildRouteProxy(src.address),
                    object : TypeToken<GoToBuildRouteProxy>() {}.type
                )
            }
            is ElectricStationCardResult.ShowBookingCard -> {
                // The whole ElectricStation is nested, so this JSON shape depends on how the
                // context serializes ElectricStation.
                context.serialize(
                    GoToBookingProxy(src.station),
                    object : TypeToken<GoToBookingProxy>() {}.type
                )
            }
            is ElectricStationCardResult.ShowActiveSessionCard -> {
                context.serialize(
                    GoToActiveSessionProxy(src.stationId.unwrap()),
                    object : TypeToken<GoToActiveSessionProxy>() {}.type
                )
            }
            // Dismiss is written as JSON null; nothing in the output identifies it, so reading it
            // back relies only on the type argument given to deserializeInstance.
            ElectricStationCardResult.Dismiss -> JsonNull.INSTANCE
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out ElectricStationCardResult>,
        context: JsonDeserializationContext
    ): ElectricStationCardResult {
        // type selects the branch by exact KClass equality; a subclass with no branch here reaches
        // the final else and throws JsonParseException.
        return when (type) {
            ElectricStationCardResult.ShowBuildRouteCard::class -> {
                // A null result from the context, such as for a JSON null, throws instead of
                // building a result with no address.
                val proxy = context.deserialize<GoToBuildRouteProxy?>(
                    json, object : TypeToken<GoToBuildRouteProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${GoToBuildRouteProxy::class}'."
                )
                ElectricStationCardResult.ShowBuildRouteCard(proxy.address)
            }
            ElectricStationCardResult.ShowBookingCard::class -> {
                // Same null rule: a booking result is never rebuilt without a station.
                val proxy = context.deserialize<GoToBookingProxy?>(
                    json, object : TypeToken<GoToBookingProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${GoToBookingProxy::class}'."
                )
                ElectricStationCardResult.ShowBookingCard(proxy.station)
            }
            ElectricStationCardResult.ShowActiveSessionCard::class -> {
                val proxy = context.deserialize<GoToActiveSessionProxy?>(
                    json, object : TypeToken<GoToActiveSessionProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${GoToActiveSessionProxy::class}'."
                )
                // restore turns the stored string back into the typed id, reversing unwrap in
                // serializeInstance.
                ElectricStationCardResult.ShowActiveSessionCard(
                    ElectricStationId.restore(proxy.stationId)
                )
            }
            // json is ignored here, so the null written for Dismiss never reaches the null checks
            // used by the other branches; the singleton object is returned as is.
            ElectricStationCardResult.Dismiss::class -> ElectricStationCardResult.Dismiss
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    /**
     * The proxies define the JSON form of each data-carrying result: address for routes, station
     * for booking, and a plain string stationId for active sessions.
     */
    data class GoToBuildRouteProxy(val address: Address)
    data class GoToBookingProxy(val station: ElectricStation)
    data class GoToActiveSessionProxy(val stationId: String)
}
