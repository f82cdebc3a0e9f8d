/*
 * Converts each StopCardResult subtype to and from Gson JSON on top of SealedClassJsonAdapter.
 * Serializing copies the route, schedule and build-route results into matching proxy data classes,
 * and the Gson context writes those proxies. Deserializing receives the concrete subclass as a
 * KClass, reads the matching proxy back and rebuilds the result from it. RestoreRoute carries no
 * data and is written as JSON null, while RestoreSearchIfNecessary goes to Gson as its own class.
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
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.main.MainStopRouteMode
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.stop.StopCardResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object StopCardResultAdapter : SealedClassJsonAdapter<StopCardResult>(
    StopCardResult::class
) {

    /**
     * Picks the JSON shape by subtype; because this when has no else over the sealed class, a new
     * subtype fails to compile here until it gets a branch.
     */
    @CheckReturnValue
    override fun serializeInstance(
        src: StopCardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is StopCardResult.ShowRouteCard -> {
            // The explicit TypeToken makes Gson write the proxy's fields, so the JSON object's
            // keys are routePathId, stopId, coordinates and mode.
            context.serialize(
                GoToRouteProxy(
                    routePathId = src.routePathId,
                    stopId = src.stopId,
                    coordinates = src.coordinates,
                    mode = src.mode
                ),
                object : TypeToken<GoToRouteProxy>() {}.type
            )
        }
        is StopCardResult.ShowScheduleCard -> {
            context.serialize(
                GoToScheduleProxy(
                    stopId = src.stopId,
                    fromId = src.fromId,
                    toId = src.toId
                ),
                object : TypeToken<GoToScheduleProxy>() {}.type
            )
        }
        is StopCardResult.ShowBuildRouteCard -> {
            context.serialize(
                GoToBuildRouteProxy(
                    address = src.address
                ),
                object : TypeToken<GoToBuildRouteProxy>() {}.type
            )
        }
        is StopCardResult.RestoreRoute -> {
            // RestoreRoute has no fields, so nothing is written for it.
            JsonNull.INSTANCE
        }
        is StopCardResult.RestoreSearchIfNecessary -> {
            context.serialize(
                src,
                object : TypeToken<StopCardResult.RestoreSearchIfNecessary>() {}.type
            )
        }
    }

    /**
     * The concrete subclass arrives as type, so branches match on KClass equality and read json as
     * that subtype's payload.
     */
    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out StopCardResult>,
        context: JsonDeserializationContext
    ): StopCardResult = when (type) {
        // Gson returns null for a JSON null element, so the elvis throw turns a missing payload
        // into a JsonParseException instead of a null result.
        StopCardResult.ShowRouteCard::class -> {
            (context.deserialize<GoToRouteProxy>(
                json,
                object : TypeToken<GoToRouteProxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${GoToRouteProxy::class}'.")).let {
                StopCardResult.ShowRouteCard(
                    routePathId = it.routePathId,
                    stopId = it.stopId,
                    coordinates = it.coordinates,
                    mode = it.mode
                )
            }
        }

        StopCardResult.ShowScheduleCard::class -> {
            (context.deserialize<GoToScheduleProxy>(
                json,
                object : TypeToken<GoToScheduleProxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${GoToScheduleProxy::class}'.")).let {
                // If the JSON has no fromId or toId, they come back null.
                StopCardResult.ShowScheduleCard(
                    stopId = it.stopId,
                    fromId = it.fromId,
                    toId = it.toId
                )
            }
        }

        StopCardResult.ShowBuildRouteCard::class -> {
            (context.deserialize<GoToBuildRouteProxy>(
                json,
                object : TypeToken<GoToBuildRouteProxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${GoToBuildRouteProxy::class}'.")).let {
                StopCardResult.ShowBuildRouteCard(
                    address = it.address
                )
            }
        }
        // This subtype is read straight into its own class with no proxy, mirroring how
        // serializeInstance writes it.
        StopCardResult.RestoreSearchIfNecessary::class -> {
            context.deserialize<StopCardResult.RestoreSearchIfNecessary>(
                json,
                object : TypeToken<StopCardResult.RestoreSearchIfNecessary>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${StopCardResult.RestoreSearchIfNecessary::class}'."
            )
        }
        // Returns the object without reading json, which serializeInstance wrote as JSON null.
        StopCardResult.RestoreRoute::class -> {
            StopCardResult.RestoreRoute
        }
        else -> {
            // The compiler cannot check a when on KClass values for exhaustiveness, so any KClass
            // other than the five handled subtypes ends here.
            throw JsonParseException("Unknown type: `${type}`.")
        }
    }

    /**
     * Gives Gson a fixed field set for the route card. Field names become JSON keys, so renaming
     * one stops earlier JSON from reading back.
     */
    private data class GoToRouteProxy(
        val routePathId: RoutePathId,
        val stopId: StopId,
        val coordinates: Coordinates?,
        val mode: MainStopRouteMode
    )

    data class GoToScheduleProxy(
        val stopId: StopId,
        val fromId: String? = null,
        val toId: String? = null,
    )

    data class GoToBuildRouteProxy(
        val address: Address,
    )
}
