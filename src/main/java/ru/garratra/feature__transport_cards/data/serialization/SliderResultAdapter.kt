/*
 * Converts SliderResult subtypes to and from JSON on top of SealedClassJsonAdapter, which passes
 * the concrete subtype's KClass to deserializeInstance. Gson writes and reads Completed and
 * ConfirmTransferTroika with their own TypeTokens. Cancelled is written as JSON null and read back
 * as the singleton.
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlin.reflect.KClass

import ru.garratra.feature__transport_cards.utils.slider.SliderRouter.SliderResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object SliderResultAdapter :
    SealedClassJsonAdapter<SliderResult>(SliderResult::class) {

    /**
     * Passing the subtype's TypeToken instead of typeOfSrc makes Gson use its handling for that
     * exact subtype, while Cancelled writes JsonNull and stores nothing of the instance.
     */
    override fun serializeInstance(
        src: SliderResult,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement =
        when (src) {
            is SliderResult.Completed ->
                context.serialize(src, object : TypeToken<SliderResult.Completed>() {}.type)
            is SliderResult.Cancelled -> JsonNull.INSTANCE
            is SliderResult.ConfirmTransferTroika ->
                context.serialize(src, object : TypeToken<SliderResult.ConfirmTransferTroika>() {}.type)
        }

    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out SliderResult>,
        context: JsonDeserializationContext,
    ): SliderResult {
        // KClass values are compared by equality, so the compiler cannot check this when for
        // exhaustiveness, and any other subtype reaches else and throws JsonParseException.
        return when (type) {
            // A null from the context, as for a JSON null element, becomes JsonParseException.
            SliderResult.Completed::class ->
                context.deserialize<SliderResult.Completed>(
                    json,
                    object : TypeToken<SliderResult.Completed>() {}.type,
                ) ?: throw JsonParseException(
                    "Required value is null of type '${SliderResult.Completed::class}'.",
                )
            // The json is ignored and the singleton is returned, matching the JsonNull that
            // serializeInstance writes.
            SliderResult.Cancelled::class -> SliderResult.Cancelled
            SliderResult.ConfirmTransferTroika::class ->
                context.deserialize<SliderResult.ConfirmTransferTroika>(
                    json,
                    object : TypeToken<SliderResult.ConfirmTransferTroika>() {}.type,
                ) ?: throw JsonParseException(
                    "Required value is null of type '${SliderResult.ConfirmTransferTroika::class}'.",
                )
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }
}
