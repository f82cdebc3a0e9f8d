/*
 * Builds a RouteOrganisation.CarSharingOrganization from JSON in two steps. First the Gson context
 * reads the object into CarSharingOrganisationBody, then its five fields are passed by position to
 * the model constructor.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation

object CarSharingOrganisationDeserializer : JsonDeserializer<RouteOrganisation.CarSharingOrganization> {
    /**
     * Arguments go in by position, so reordering either the body or the model constructor would
     * silently swap fields of the same type, such as id and name.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): RouteOrganisation.CarSharingOrganization {
        // A null result from the context is turned into a JsonParseException that names the body
        // type.
        return (
            context.deserialize<CarSharingOrganisationBody?>(
                json,
                object : TypeToken<CarSharingOrganisationBody>() {}.type
            ) ?: throw JsonParseException(
                "Required value is null of type '${CarSharingOrganisationBody::class}'."
            )
        ).let { body ->
            RouteOrganisation.CarSharingOrganization(
                body.id,
                body.name,
                body.mapIconUrl,
                body.service,
                body.auth
            )
        }
    }
}
