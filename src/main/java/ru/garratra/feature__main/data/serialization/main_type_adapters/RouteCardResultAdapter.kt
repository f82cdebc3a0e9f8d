/*
 * Converts the two RouteCardResult variants to and from JSON through small proxy data classes that
 * hold only each variant's fields. Serialization picks a proxy from the runtime variant.
 * Deserialization is handed the concrete KClass and rebuilds that variant from the proxy Gson
 * returns. Both directions go through the Gson context, so StopId and Coordinates use whatever
 * adapters that context has registered.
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
import ru.garratra.base.data.model.StopId
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.route.RouteCardResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

internal object RouteCardResultAdapter :

    SealedClassJsonAdapter<RouteCardResult>(RouteCardResult::class) {


    @CheckReturnValue
    override fun serializeInstance(src: RouteCardResult, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // The when has no else branch, so a new RouteCardResult variant won't compile until a
        // branch is added here.
        return when (src) {
            is RouteCardResult.ShowScheduleCard -> context.serialize(
                GoToScheduleProxy(src.stopId),
                object : TypeToken<GoToScheduleProxy>() {}.type
            )
            is RouteCardResult.ShowStopCard -> context.serialize(
                GoToStopProxy(src.stopId, src.coordinates),
                object : TypeToken<GoToStopProxy>() {}.type
            )
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(json: JsonElement, typeOfT: Type, type: KClass<out RouteCardResult>, context: JsonDeserializationContext): RouteCardResult {
        return when (type) {
            RouteCardResult.ShowStopCard::class -> {
                // Destructuring follows the proxy's constructor order (stopId, then coordinates).
                // A null result, such as JSON null, becomes a JsonParseException instead of a
                // NullPointerException.
                val (stopId, coordinates) = context.deserialize<GoToStopProxy?>(json, object : TypeToken<GoToStopProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${GoToStopProxy::class}'.")
                val stopInfo = RouteCardResult.ShowStopCard(stopId, coordinates)
                stopInfo
            }
            RouteCardResult.ShowScheduleCard::class -> {
                val (stopId) = context.deserialize<GoToScheduleProxy?>(json, object : TypeToken<GoToScheduleProxy>() {}.type)
                    ?: throw JsonParseException("Required value is null of type '${GoToScheduleProxy::class}'.")
                val timeTableInfo = RouteCardResult.ShowScheduleCard(stopId)
                timeTableInfo
            }
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    /**
     * Declaration order fixes the component order used by the destructuring above.
     */
    private data class GoToStopProxy(
        val stopId: StopId,
        val coordinates: Coordinates
    )

    /**
     * Holds only the stop id, so schedule-card JSON carries that single field.
     */
    data class GoToScheduleProxy(
        val stopId: StopId
    )
}
