/*
 * Converts DashboardResult subtypes to and from Gson JSON on top of SealedClassJsonAdapter, which
 * passes the concrete subclass to deserializeInstance. ShowStop goes through ShowStopProxy, whose
 * id field holds stopId. ShowUserServices is serialized and parsed with its own type and no proxy.
 * HideWelcomeMessage carries no data: it is written as JSON null and always restored as the same
 * object.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.dashboard.DashboardResult.HideWelcomeMessage
import ru.garratra.feature__main.data.model.dashboard.DashboardResult.ShowStop
import ru.garratra.feature__main.data.model.dashboard.DashboardResult.ShowUserServices
import ru.garratra.serialization.adapters.SealedClassJsonAdapter
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal object DashboardResultAdapter : SealedClassJsonAdapter<DashboardResult>(
    DashboardResult::class
) {

    override fun serializeInstance(
        src: DashboardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            is ShowStop ->
                context
                    .serialize(
                        ShowStopProxy(
                            id = src.stopId,
                            coordinates = src.coordinates
                        ),
                        object : TypeToken<ShowStopProxy>() {}.type
                    )

            is ShowUserServices ->
                context.serialize(
                    src,
                    object : TypeToken<ShowUserServices>() {}.type
                )

            // HideWelcomeMessage has no fields, so it is written as JSON null; it needs no is
            // check because it is matched as a single object.
            HideWelcomeMessage -> JsonNull.INSTANCE
        }

    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out DashboardResult>,
        context: JsonDeserializationContext
    ): DashboardResult =
        when (type) {
            // The proxy field id carries stopId in both directions, so the JSON names the stop
            // identifier id rather than stopId.
            ShowStop::class -> {
                val proxy = context.deserialize<ShowStopProxy>(
                    json,
                    object : TypeToken<ShowStopProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ShowStopProxy::class}'.")
                ShowStop(
                    stopId = proxy.id,
                    coordinates = proxy.coordinates
                )
            }

            // ShowUserServices is parsed straight into its own class, and a null result is
            // rejected the same way as in the ShowStop branch.
            ShowUserServices::class -> {
                context
                    .deserialize<ShowUserServices>(
                        json,
                        object : TypeToken<ShowUserServices>() {}.type
                    ) ?: throw JsonParseException("Required value is null of type '${ShowUserServices::class}'.")
            }

            // The object is returned without reading json, so any body, including null, yields
            // HideWelcomeMessage.
            HideWelcomeMessage::class -> HideWelcomeMessage
            else -> throw JsonParseException("Unknown type: `$type`.")
        }

}
