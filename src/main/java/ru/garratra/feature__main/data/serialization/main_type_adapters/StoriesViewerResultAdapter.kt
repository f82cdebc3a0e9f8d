/*
 * Converts StoriesViewerResult subtypes to and from Gson JSON on top of SealedClassJsonAdapter.
 * Default carries no data, so it is written as JSON null and read back as the singleton without
 * looking at the JSON. ShowNearObject is written and read directly as its own class, with no proxy
 * in between.
 */
package ru.garratra.feature__main.data.serialization.main_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import ru.garratra.feature__main.data.model.dashboard.StoriesViewerResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object StoriesViewerResultAdapter : SealedClassJsonAdapter<StoriesViewerResult>(
    StoriesViewerResult::class
) {

    override fun serializeInstance(
        src: StoriesViewerResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is StoriesViewerResult.Default -> {
            JsonNull.INSTANCE
        }
        is StoriesViewerResult.ShowNearObject -> {
            context.serialize(
                src,
                object : TypeToken<StoriesViewerResult.ShowNearObject>() {}.type
            )
        }
    }

    /**
     * Dispatch is on the concrete KClass passed as type, not on the content of json.
     */
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out StoriesViewerResult>,
        context: JsonDeserializationContext
    ): StoriesViewerResult = when (type) {
        StoriesViewerResult.Default::class -> {
            StoriesViewerResult.Default
        }
        StoriesViewerResult.ShowNearObject::class -> {
            // A JSON null payload makes Gson return null, which the elvis turns into a
            // JsonParseException.
            context.deserialize<StoriesViewerResult.ShowNearObject>(
                json,
                object : TypeToken<StoriesViewerResult.ShowNearObject>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${StoriesViewerResult.ShowNearObject::class}'."
            )
        }
        else -> {
            // Reached for any KClass other than the two handled subtypes.
            throw JsonParseException("Unknown type: `${type}`.")
        }
    }
}
