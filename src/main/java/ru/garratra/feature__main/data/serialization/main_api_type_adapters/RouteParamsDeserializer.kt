/*
 * Deserializes router parameters through RouterParamsProxy and returns a RouterParams whose
 * waypoint limit also counts the start and end points.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.garratra.feature__main.data.model.route.RouterParams

object RouteParamsDeserializer : JsonDeserializer<RouterParams> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): RouterParams {
        // A null proxy is rejected with JsonParseException instead of being returned.
        val routeParams = context.deserialize<RouterParamsProxy>(
            json,
            object : TypeToken<RouterParamsProxy>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${RouterParamsProxy::class}'.")

        // For example, a proxy maxWaypoints of 3 yields 5, which is three intermediate waypoints
        // plus the from and to points.
        return RouterParams(
            maxWaypoints = routeParams.maxWaypoints + 2 // Important to add from and to points the rest is route waypoints
        )
    }
}
