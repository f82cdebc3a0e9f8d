/*
 * Turns a search response into the domain SearchResult. Gson first binds the JSON to
 * SearchResultBody. Each item is then mapped, in order, into SearchResult.SearchResultData, with
 * lat and lon combined into Coordinates and distance scaled down. A null body raises
 * JsonParseException.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.plus
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.search.SearchResult

object SearchResultDeserializer : JsonDeserializer<SearchResult> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SearchResult {
        // Delegating to the context lets the adapters registered on the Gson instance resolve the
        // field types, such as Uri and the id type.
        val result = context.deserialize<SearchResultBody>(
            json,
            object : TypeToken<SearchResultBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${SearchResultBody::class}'.")

        // The seed for the fold below; each item is appended with the persistent plus, which
        // returns a new list.
        val initial: PersistentList<SearchResult.SearchResultData> = result.data.create()

        // Distance is divided by 1000 as a float and then truncated toward zero by toInt. So 1500
        // gives 1, 999 gives 0, and -1500 gives -1.
        val data = result.data.fold(initial = initial) { acc, searchResultData ->
            acc + SearchResult.SearchResultData(
                id = searchResultData.id,
                name = searchResultData.name,
                description = searchResultData.description,
                coordinates = Coordinates(
                    latitude = searchResultData.lat,
                    longitude = searchResultData.lon
                ),
                icon = searchResultData.icon,
                // metres to whole kilometres
                distance = (searchResultData.distance.toFloat() / 1000f).toInt(),
                type = searchResultData.type
            )
        }

        return SearchResult(data = data)
    }
}
