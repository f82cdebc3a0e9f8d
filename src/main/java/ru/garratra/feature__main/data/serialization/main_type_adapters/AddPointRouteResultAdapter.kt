/*
 * Converts each AddPointRouteResult subtype to and from JSON by copying its fields into a private
 * proxy data class and letting Gson's context write or read that proxy. deserializeInstance
 * receives the target subclass as a KClass and builds that subtype from the matching proxy.
 * Serialization covers the two subtypes with an exhaustive when. Deserialization rejects any other
 * class, and any null proxy, with JsonParseException.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.base.data.model.Address
import ru.garratra.feature__main.data.model.build_transport_route.add_point.AddPointRouteResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter
import kotlin.reflect.KClass

object AddPointRouteResultAdapter : SealedClassJsonAdapter<AddPointRouteResult>(AddPointRouteResult::class) {

    /**
     * Holds the same three fields as SetMainBuildTransportRoute, so the JSON object has exactly
     * these keys.
     */
    private data class SetMainBuildTransportRouteProxy(
        val routePoints: List<Address>,
        val routeId: String,
        val currentStep: Int,
    )

    /**
     * Carries only the route id, since RestoreOnWay is built from that alone.
     */
    private data class RestoreOnWayProxy(val routeId: String)

    @CheckReturnValue
    override fun serializeInstance(
        src: AddPointRouteResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return when (src) {
            is AddPointRouteResult.SetMainBuildTransportRoute -> {
                // The explicit TypeToken makes Gson serialize against the proxy type instead of
                // looking up an adapter for the sealed class again.
                context.serialize(
                    SetMainBuildTransportRouteProxy(
                        routePoints = src.routePoints,
                        routeId = src.routeId,
                        currentStep = src.currentStep,
                    ),
                    object : TypeToken<SetMainBuildTransportRouteProxy>() {}.type
                )
            }

            is AddPointRouteResult.RestoreOnWay -> {
                context.serialize(
                    RestoreOnWayProxy(routeId = src.routeId),
                    object : TypeToken<RestoreOnWayProxy>() {}.type
                )
            }
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out AddPointRouteResult>,
        context: JsonDeserializationContext
    ): AddPointRouteResult {
        // KClass values are compared by equality, so only these exact subclasses match.
        return when (type) {
            AddPointRouteResult.SetMainBuildTransportRoute::class -> {
                // A null from deserialize becomes a JsonParseException here rather than a null
                // reaching the constructor below.
                val proxy = context.deserialize<SetMainBuildTransportRouteProxy>(
                    json,
                    object : TypeToken<SetMainBuildTransportRouteProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${SetMainBuildTransportRouteProxy::class}'."
                )
                // Copies the proxy fields back one to one, so the JSON shape always matches the
                // proxy shape.
                AddPointRouteResult.SetMainBuildTransportRoute(
                    routePoints = proxy.routePoints,
                    routeId = proxy.routeId,
                    currentStep = proxy.currentStep,
                )
            }

            AddPointRouteResult.RestoreOnWay::class -> {
                val proxy = context.deserialize<RestoreOnWayProxy>(
                    json,
                    object : TypeToken<RestoreOnWayProxy>() {}.type
                ) ?: throw JsonParseException(
                    "Required value is null of type '${RestoreOnWayProxy::class}'."
                )
                // The round trip for RestoreOnWay keeps only routeId.
                AddPointRouteResult.RestoreOnWay(routeId = proxy.routeId)
            }

            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }
}
