package ru.garratra.data.routes.results

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * RouteResult is abstract: a result of type "car" (as a step of that type is a drive) is a CarRoute
 * with its line at the top; every other type, none included, is a PublicTransportRoute made of steps.
 */
internal object RouteResultDeserializer : JsonDeserializer<RouteResult> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): RouteResult {
        val type = json.asJsonObject.get("type")
        val isCar = type != null && type.isJsonPrimitive && type.asString == "car"
        return context.deserialize(json, if (isCar) CarRoute::class.java else PublicTransportRoute::class.java)
    }
}

/**
 * Returns the same builder through apply, so further registrations can be chained after it.
 */
fun GsonBuilder.registerRouteResultSerializationAdapters() = this.apply {
    registerTypeAdapter(RouteResult::class.java, RouteResultDeserializer)
}
