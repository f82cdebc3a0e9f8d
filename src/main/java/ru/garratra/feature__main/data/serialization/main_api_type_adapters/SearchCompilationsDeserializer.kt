/*
 * Deserializes a search compilation. The Gson context binds the element to
 * SearchCompilationsProxy, a null binding raises JsonParseException, and the proxy's id, name and
 * icon are passed to CompilationResult.create.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__main.data.model.search.CompilationResult

object SearchCompilationsDeserializer : JsonDeserializer<CompilationResult> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CompilationResult {
        // The context resolves the proxy type with the adapters of its own Gson instance, so
        // registering this deserializer for SearchCompilationsProxy itself would make it call back
        // into itself.
        val compilationsProxy = context.deserialize<SearchCompilationsProxy>(
            json,
            object : TypeToken<SearchCompilationsProxy>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${SearchCompilationsProxy::class}'."
        )

        with(compilationsProxy) {
            return CompilationResult.create(
                id = id,
                name = name,
                icon = icon,
            )
        }
    }
}
