/*
 * Converts each PublicTransportCardResult subtype to and from JSON through a small proxy data
 * class, and lets Gson's context handle the proxy's fields. serializeInstance maps a subtype to
 * its proxy before handing it to the context. deserializeInstance gets the target subclass as a
 * KClass, reads the matching proxy, and rebuilds the subtype from it. The proxy field names shape
 * the JSON, so the two methods must stay symmetric for each subtype.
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

import ru.garratra.base.data.model.DirectionId
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult.ShowRouteCard
import ru.garratra.feature__main.data.model.public_transport.PublicTransportCardResult.ShowStopCard
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object PublicTransportCardResultAdapter :
    SealedClassJsonAdapter<PublicTransportCardResult>(PublicTransportCardResult::class) {
    @CheckReturnValue
    override fun serializeInstance(
        src: PublicTransportCardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        // A when over the sealed type has no else, so adding a new subtype fails to compile until
        // it is handled here.
        return when (src) {
            is ShowStopCard -> {
                val proxy = GoToStopProxy(src.stopId, src.coordinates)
                // The anonymous TypeToken passes the exact proxy type, so the context serializes
                // the proxy's fields.
                context.serialize(proxy, object : TypeToken<GoToStopProxy>() {}.type)
            }

            is ShowRouteCard -> {
                val proxy = GoToRouteProxy(src.routePathId, src.directionId)
                context.serialize(proxy, object : TypeToken<GoToRouteProxy>() {}.type)
            }
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out PublicTransportCardResult>,
        context: JsonDeserializationContext,
    ): PublicTransportCardResult {
        // A match on KClass is not checked for exhaustiveness, so a new subtype compiles but
        // reaches the else branch and throws at runtime.
        return when (type) {
            ShowStopCard::class -> {
                // The context may return null, for example for a JSON null, and this turns it into
                // a JsonParseException.
                val proxy = context.deserialize<GoToStopProxy?>(json, object : TypeToken<GoToStopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${GoToStopProxy::class}'.")
                ShowStopCard(proxy.stopId, proxy.coordinates)
            }

            ShowRouteCard::class -> {
                val proxy = context.deserialize<GoToRouteProxy?>(json, object : TypeToken<GoToRouteProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${GoToRouteProxy::class}'.")
                // The proxy names this field pathId while ShowRouteCard names it routePathId, so
                // the JSON key follows the proxy and renaming it breaks reading JSON written
                // earlier.
                ShowRouteCard(proxy.pathId, proxy.directionId)
            }

            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    private data class GoToStopProxy(
        val stopId: StopId,
        val coordinates: Coordinates,
    )

    data class GoToRouteProxy(
        val pathId: RoutePathId,
        val directionId: DirectionId,
    )
}
