/*
 * Maps SearchFinishResult subtypes to Gson JSON and back on behalf of SealedClassJsonAdapter.
 * Subtypes holding one value write it directly. Those with two fields are packed into a nested
 * proxy data class so that Gson handles a single object, and reading unpacks the proxy into the
 * subtype's constructor. GoToMap writes JSON null and is restored from its KClass alone.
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
import ru.garratra.feature__main.data.model.search.CompilationResult
import ru.garratra.feature__main.data.model.search.SearchFinishResult
import ru.garratra.feature__main.data.model.search.SearchResultMock
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object SearchResultAdapter : SealedClassJsonAdapter<SearchFinishResult>(
    type = SearchFinishResult::class
) {
    @CheckReturnValue
    override fun serializeInstance(
        src: SearchFinishResult,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // This when is an expression without else, so it must cover every subtype. Adding a
        // subtype stops compilation here until it gets a branch.
        return when (src) {
            is SearchFinishResult.GoToMap -> JsonNull.INSTANCE

            is SearchFinishResult.SelectCompilation ->
                context.serialize(src.compilation, object : TypeToken<CompilationResult>() {}.type)

            is SearchFinishResult.SelectSearchResult ->
                context.serialize(
                    SearchResultProxy(src.searchResult, src.target),
                    object : TypeToken<SearchResultProxy>() {}.type
                )

            is SearchFinishResult.ShowObjectOnMap ->
                context.serialize(
                    ShowObjectOnMapProxy(src.objectId, src.type),
                    object : TypeToken<ShowObjectOnMapProxy>() {}.type
                )
        }
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out SearchFinishResult>,
        context: JsonDeserializationContext
    ): SearchFinishResult {
        // This when matches KClass values, so the compiler forces no branch per subtype and
        // unknown ones fall to else.
        return when(type) {
            SearchFinishResult.GoToMap::class -> SearchFinishResult.GoToMap

            SearchFinishResult.SelectCompilation::class ->
                SearchFinishResult.SelectCompilation(
                    context.deserialize<CompilationResult>(json, object : TypeToken<CompilationResult>() {}.type)
                        ?: throw JsonParseException("Required value is null of type '${CompilationResult::class}'.")
                )

            // A null payload throws rather than building SelectSearchResult from missing fields.
            SearchFinishResult.SelectSearchResult::class -> {
                val proxy = context.deserialize<SearchResultProxy>(
                    json,
                    object : TypeToken<SearchResultProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${SearchResultProxy::class}'.")
                // The fields are unpacked in the same order serializeInstance packed them.
                SearchFinishResult.SelectSearchResult(proxy.searchResult, proxy.target)
            }

            SearchFinishResult.ShowObjectOnMap::class -> {
                // ShowObjectOnMap is rebuilt from the proxy, mirroring the pair that
                // serializeInstance wrote.
                val proxy = context.deserialize<ShowObjectOnMapProxy>(
                    json,
                    object : TypeToken<ShowObjectOnMapProxy>() {}.type
                ) ?: throw JsonParseException("Required value is null of type '${ShowObjectOnMapProxy::class}'.")
                SearchFinishResult.ShowObjectOnMap(proxy.objectId, proxy.type)
            }
            else -> throw JsonParseException("Unknown type: `$type`.")
        }
    }

    /**
     * With Gson's default naming, these field names become the JSON keys, e.g.
     * {"objectId":"42","type":"stop"}. Renaming a field therefore changes the stored format.
     */
    data class ShowObjectOnMapProxy(
        val objectId: String,
        val type: String
    )

    /**
     * Pairs searchResult with target so that SelectSearchResult travels as one JSON object.
     */
    data class SearchResultProxy(
        val searchResult: SearchResultMock,
        val target: String = ""
    )
}
