/*
 * Turns a JSON search result into a SearchResultMock in two steps: Gson first fills a
 * SearchResultMockBody through the type token, then mapSearchResult copies it into the domain
 * model. Mapping recurses into child items, converts route and highlight entries to their domain
 * types and fills a default for a missing location.
 */
package ru.garratra.feature__main.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.core.orFalse
import ru.garratra.feature__main.data.model.search.Route
import ru.garratra.feature__main.data.model.search.SearchHighlight
import ru.garratra.feature__main.data.model.search.SearchResultMock

object SearchResultMockDeserializer : JsonDeserializer<SearchResultMock> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SearchResultMock {
        // A null body, as from a JSON null, is rejected with JsonParseException instead of
        // reaching the mapper.
        val body: SearchResultMockBody = context.deserialize<SearchResultMockBody?>(
            json,
            SearchResultMockDeserializerTypeToken().type
        ) ?: throw JsonParseException("Required value is null of type '${SearchResultMockBody::class}'.")
        return mapSearchResult(body)
    }

    private fun mapSearchResult(usersItem: SearchResultMockBody): SearchResultMock {
        val id = usersItem.id
        val name = usersItem.name
        val description = usersItem.description
        val icon = usersItem.icon
        // Converting Long to Int keeps only the low 32 bits, so a distance of 4294967297 becomes
        // 1.
        val distance = usersItem.distance.toInt()
        val type = usersItem.type
        val group = usersItem.group
        // Children are mapped, by this same method, only when orFalse on group returns true;
        // otherwise the result has no group items even if items is not empty.
        var searchResultMock: PersistentList<SearchResultMock> =
            if (group.orFalse()) {
                var result: PersistentList<SearchResultMock> = usersItem.items.create()
                for (item in usersItem.items) result =
                    result.add(mapSearchResult(item))
                result
            } else {
                persistentListOf()
            }
        // The body's fontColor is carried into the domain field textColor; a missing route gives
        // null.
        val route = if (
            usersItem.route != null
        ) {
            Route(
                number = usersItem.route.number,
                color = usersItem.route.color,
                textColor = usersItem.route.fontColor
            )
        } else null
        // A missing location becomes coordinates 0.0, 0.0 rather than null.
        val location = Coordinates(
            latitude = usersItem.location?.lat ?: 0.0,
            longitude = usersItem.location?.lon ?: 0.0
        )
        val highlight = usersItem.highlight
        // Each highlight span is copied as is, keeping source order.
        var searchHighlight: PersistentList<SearchHighlight> = highlight.create()
        for (item in usersItem.highlight) searchHighlight =
            searchHighlight.add(
                SearchHighlight(
                    offset = item.offset,
                    length = item.length
                )
            )
        return SearchResultMock(
            id = id,
            name = name,
            description = description,
            icon = icon,
            distance = distance,
            type = type,
            groupItems = searchResultMock,
            route = route,
            coordinates = location,
            highlights = searchHighlight
        )
    }
}
