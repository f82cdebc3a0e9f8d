/*
 * Turns a public transport JSON object into the domain PublicTransport in two steps: Gson first
 * fills a PublicTransportBody, and then its fields are copied or converted into the domain model.
 * The raw type and shuttleType strings pick a RouteType, and stops are rebuilt with Coordinates. A
 * missing congestion becomes NoData, and only the first message is kept.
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
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.model.public_transport.PublicTransport
import ru.garratra.feature__main.data.model.public_transport.Stop
import ru.garratra.feature__main.data.model.route.RouteType

/**
 * Десериализатор [PublicTransport] через промежуточную модель [PublicTransportBody].
 */
internal object PublicTransportDeserializer : JsonDeserializer<PublicTransport> {

    /**
     * Throws JsonParseException when the body deserializes to null; errors raised while reading
     * nested fields are not caught here and reach the caller.
     */
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): PublicTransport {
        // Deserializing into PublicTransportBody rather than PublicTransport keeps the context
        // from calling this deserializer again; the anonymous TypeToken supplies that target type.
        val body = context.deserialize<PublicTransportBody>(
            json,
            object : TypeToken<PublicTransportBody>() {}.type,
        ) ?: throw JsonParseException("Required value is null of type '${PublicTransportBody::class}'.")
        // Type mapping examples: type bus with shuttleType city-shuttle gives CityShuttle, bus
        // with a null or other shuttleType gives Bus, and an unrecognised type such as ferry also
        // falls back to Bus. Stops are folded in source order, and each add result becomes the
        // next accumulator.
        return PublicTransport(
            id = body.id,
            routePathId = body.routePathId,
            directionId = body.directionId,
            number = body.number,
            polyline = body.encodedPolyline,
            type = when (body.type) {
                "bus" -> when (body.shuttleType) {
                    "sber-shuttle" -> RouteType.SberShuttle
                    "city-shuttle" -> RouteType.CityShuttle
                    else -> RouteType.Bus
                }

                "tram" -> RouteType.Tram
                "trolleybus" -> RouteType.Trolleybus
                else -> RouteType.Bus
            },
            numberColor = body.color,
            numberTextColor = body.fontColor,
            transportNumber = body.transportNumber,
            organization = body.organization,
            stops = body.stops.let { stops ->
                stops.fold(stops.create()) { currentStops, stop ->
                    currentStops.add(
                        element = Stop(
                            id = stop.id,
                            coordinates = Coordinates(stop.lat, stop.lon),
                            isCurrent = stop.isCurrent,
                            name = stop.name,
                            arrivalTo = stop.timeArrival,
                        )
                    )
                }
            },
            isDisabledFeature = body.feature.isDisabled,
            congestion = body.congestion ?: CongestionLevel.NoData,
            isCongestionRealtime = body.congestionRealtime,
            message = body.messages.firstOrNull(),
            isFavorite = body.isFavorite,
        )
    }
}
