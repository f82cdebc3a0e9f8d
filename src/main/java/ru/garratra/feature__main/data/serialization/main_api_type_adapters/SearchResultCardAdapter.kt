/*
 * Reads and writes the sealed SearchResultCardResult through the SealedClassJsonAdapter base
 * class. Here each subclass is mapped to and from its JSON body. BuildRoute goes through a proxy
 * data class on both sides. RestoreSearchIfNecessary is handed to the Gson context under its own
 * concrete type. A null decoded value, or a subclass with no branch, ends in JsonParseException
 * rather than a null result.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardData
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardResult
import ru.garratra.serialization.adapters.SealedClassJsonAdapter
import kotlin.reflect.KClass

object SearchResultCardAdapter : SealedClassJsonAdapter<SearchResultCardResult>(SearchResultCardResult::class) {

    @CheckReturnValue
    override fun serializeInstance(
        src: SearchResultCardResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = when (src) {
        is SearchResultCardResult.BuildRoute -> {
            // Only searchResult is copied into the proxy, so the written JSON holds just that
            // field, and deserialization rebuilds BuildRoute from it.
            val proxy = BuildRouteProxy(searchResult = src.searchResult)
            context.serialize(proxy, object : TypeToken<BuildRouteProxy>() {}.type)
        }
        is SearchResultCardResult.RestoreSearchIfNecessary -> {
            // No proxy is used here; the context writes the instance under its concrete subclass
            // type.
            context.serialize(src, object : TypeToken<SearchResultCardResult.RestoreSearchIfNecessary>() {}.type)
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out SearchResultCardResult>,
        context: JsonDeserializationContext
    ): SearchResultCardResult = when (type) {
        SearchResultCardResult.BuildRoute::class -> {
            // The context returns null for a JSON null, which is turned into an exception so
            // callers never get a null card result.
            val proxy = context.deserialize<BuildRouteProxy>(
                json,
                object : TypeToken<BuildRouteProxy>() {}.type
            ) ?: throw JsonParseException("Required value is null of type '${BuildRouteProxy::class}'.")

            SearchResultCardResult.BuildRoute(searchResult = proxy.searchResult)
        }
        SearchResultCardResult.RestoreSearchIfNecessary::class -> {
            context.deserialize<SearchResultCardResult.RestoreSearchIfNecessary>(
                json,
                object : TypeToken<SearchResultCardResult.RestoreSearchIfNecessary>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${SearchResultCardResult.RestoreSearchIfNecessary::class}'."
            )
        }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }

    data class BuildRouteProxy(
        val searchResult: SearchResultCardData
    )
}
