/*
 * Builds a JourneySessionItem from session JSON. The context first binds the raw
 * JourneyRouteSessionBody, then the journey is rebuilt through
 * MainBuildingTransportRouteDeserializer.routeResultItemCreator and the points are mapped into
 * Address values. The same waypoint list is walked twice: once as bare lat/lon items for the
 * route, and once with addresses for pointsData. Both results keep the input order, and
 * currentStep passes through unchanged.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import ru.garratra.base.data.model.Address
import ru.garratra.core.Coordinates
import ru.garratra.core.create
import ru.garratra.feature__main.data.model.journey.JourneySessionItem

object JourneyRouteSessionDeserializer : JsonDeserializer<JourneySessionItem> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JourneySessionItem {
        // A JSON null gives a null body here, which is reported as a JsonParseException instead of
        // an item.
        val body = context.deserialize<JourneyRouteSessionBody>(json, object : TypeToken<JourneyRouteSessionBody>() {}.type)
        ?: throw JsonParseException("Required value is null of type '${JourneyRouteSessionBody::class}'.")

        return JourneySessionItem(
            journey = MainBuildingTransportRouteDeserializer.routeResultItemCreator(
                resultItem = body.journey,
                waypoints = body.points.waypoints
                    .fold(body.points.waypoints.create()) { list, point ->
                        list.add(
                            RouteResultsBody.RouteResultItem.AddressPointResponseItem(
                                lat = point.lat,
                                lon = point.lon,
                            )
                        )
                    }
            ),
            pointsData = JourneySessionItem.PointsData(
                startPoint = Address(
                    coordinates = Coordinates(
                        latitude = body.points.start.lat,
                        longitude = body.points.start.lon,
                    ),
                    name = body.points.start.address,
                ),
                finishPoint = Address(
                    coordinates = Coordinates(
                        latitude = body.points.finish.lat,
                        longitude = body.points.finish.lon,
                    ),
                    name = body.points.finish.address,
                ),
                waypoints = body.points.waypoints
                    .fold(body.points.waypoints.create()) { list, point ->
                        list.add(
                            Address(
                                coordinates = Coordinates(
                                    latitude = point.lat,
                                    longitude = point.lon,
                                ),
                                name = point.address,
                            )
                        )
                    },
            ),
            currentStep = body.currentStep,
        )
    }
}
