/*
 * Builds a RouteOrganisation.ScooterOrganisation from JSON. The Gson context first binds the
 * element to ScooterOrganisationBody, a null binding raises JsonParseException, and id, alias and
 * name are then copied into the model.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation

object ScooterOrganisationDeserializer : JsonDeserializer<RouteOrganisation.ScooterOrganisation> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RouteOrganisation.ScooterOrganisation {
        val organisationBody = context.deserialize<ScooterOrganisationBody>(
            json,
            object : TypeToken<ScooterOrganisationBody>() {}.type
        ) ?: throw JsonParseException(
            "Required value is null of type '${ScooterOrganisationBody::class}'."
        )

        with(organisationBody) {
            return RouteOrganisation.ScooterOrganisation(
                id = id,
                alias = alias.orEmpty(),
                mapIconUrl = "",
                name = name,
            )
        }
    }
}
