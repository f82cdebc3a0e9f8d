/*
 * Builds a Facility from JSON in two stages: the context first reads the element into
 * FacilityBody, then the body's fields are copied over. Latitude and longitude merge into one
 * Coordinates value, the nested category splits into a category name and a map icon, and rubrics
 * become Facility.Rubric values.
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
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.facility.Facility

object FacilityDeserializer : JsonDeserializer<Facility> {
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Facility {
        // A null result from the context is turned into a JsonParseException instead of being
        // passed on.
        val body = context.deserialize<FacilityBody>(
            json, object : TypeToken<FacilityBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${FacilityBody::class}'."
        )
        return Facility(
            id = body.id,
            address = body.address,
            coordinates = Coordinates(body.lat, body.lon),
            distance = body.distance,
            name = body.name,
            shareUrl = body.shareUrl,
            paymentMethods = body.paymentMethods,
            categoryName = body.category.name,
            phones = body.phones,
            sites = body.sites,
            emails = body.emails,
            workTimeToday = body.workingTimeToday,
            workTimeAll = body.workingTimeAll,
            mapIcon = body.category.icon,
            rubrics = body.rubrics?.run {
                // Each rubric is added to the accumulator begun with create(), and the value
                // returned by add feeds the next step. Absent rubrics stay null, while an empty
                // list yields whatever create() returns.
                fold(create()) { acc, rubric ->
                    acc.add(
                        Facility.Rubric(
                            id = rubric.id,
                            name = rubric.name
                        )
                    )
                }
            }
        )
    }
}
