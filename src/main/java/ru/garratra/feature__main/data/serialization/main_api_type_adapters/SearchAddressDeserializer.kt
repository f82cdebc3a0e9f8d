/*
 * Turns an address search JSON element into SearchAddress. The Gson context binds it to
 * SearchAddressBody, a null result raises JsonParseException, and the fields are copied across
 * with lat and lon grouped into one Coordinates value.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import ru.garratra.core.Coordinates
import ru.garratra.feature__main.data.model.SearchAddress

object SearchAddressDeserializer : JsonDeserializer<SearchAddress> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SearchAddress {
        val searchAddressBody = context.deserialize<SearchAddressBody>(
            json,
            object : TypeToken<SearchAddressBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${SearchAddressBody::class}'."
        )

        with(searchAddressBody) {
            return SearchAddress(
                id = id,
                distance = distance,
                name = name,
                description = description,
                coordinates = Coordinates(
                    latitude = lat,
                    longitude = lon,
                ),
            )
        }
    }
}
