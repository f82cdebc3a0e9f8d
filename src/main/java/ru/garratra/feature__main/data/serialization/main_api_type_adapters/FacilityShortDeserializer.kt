/*
 * Converts a facility JSON element into the domain FacilityShort in two stages. Gson first fills a
 * FacilityShortBody through the context, then the fields are copied across, with lat and lon
 * merged into one Coordinates and body rubrics rebuilt as domain rubrics.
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

import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.facility.FacilityShort

internal object FacilityShortDeserializer : JsonDeserializer<FacilityShort> {
    @CheckReturnValue
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FacilityShort {
        // A null result, such as for a JSON null, becomes JsonParseException, so callers never get
        // a null FacilityShort.
        val body = context.deserialize<FacilityShortBody?>(json, object : TypeToken<FacilityShortBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${FacilityShortBody::class}'.")
        // Destructuring is positional, so it depends on FacilityShortBody's property order;
        // reordering lat and lon there would swap them here without a compile error.
        val (id, address, lat, lon, distance, name, icon, rubrics) = body
        return FacilityShort(
            id = id,
            address = address,
            coordinates = Coordinates(lat, lon),
            distance = distance,
            name = name,
            icon = icon,
            rubrics = rubrics?.let { rubrics ->
                // Builds a new list of domain rubrics from the body rubrics
                var list: PersistentList<FacilityShort.Rubric> = rubrics.create()
                // PersistentList.add returns a new list instead of changing this one, so each
                // result must be reassigned; source order is kept, and a null rubrics field stays
                // null rather than becoming empty.
                rubrics.forEach { rubric -> list = list.add(element = FacilityShort.Rubric(rubric.id, rubric.name)) }
                list
            },
        )
    }

}
