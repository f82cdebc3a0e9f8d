/*
 * Gson adapter for the sealed VeloboxCardResult hierarchy, built on SealedClassJsonAdapter, whose
 * hooks receive the concrete subclass as a KClass. Both directions delegate to the Gson context
 * with an explicit BuildRoute TypeToken.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.feature__main.data.model.velobox.VeloboxCardResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object VeloboxCardResultAdapter : SealedClassJsonAdapter<VeloboxCardResult>(VeloboxCardResult::class) {
    override fun serializeInstance(
        src: VeloboxCardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is VeloboxCardResult.BuildRoute -> {
            // The BuildRoute token, not typeOfSrc, tells the context which type to write src as.
            context.serialize(src, object : TypeToken<VeloboxCardResult.BuildRoute>() {}.type)
        }
    }

    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out VeloboxCardResult>,
        context: JsonDeserializationContext
    ): VeloboxCardResult = when (type) {
        // Types are matched by KClass equality, so any subclass without its own branch reaches
        // else and fails.
        VeloboxCardResult.BuildRoute::class -> {
            // A null result, such as from JSON null, becomes a JsonParseException, so callers
            // never receive null.
            context.deserialize<VeloboxCardResult.BuildRoute?>(
                json,
                object : TypeToken<VeloboxCardResult.BuildRoute>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${VeloboxCardResult.BuildRoute::class}'."
            )
        }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
