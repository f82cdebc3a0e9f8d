/*
 * Turns a subway arrival JSON element into the domain SubwayArrival in two stages. First the Gson
 * context reads the element into SubwayArrivalBody, then the body is copied field by field into
 * domain types. The object keeps no state between calls.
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

import ru.garratra.core.create
import ru.garratra.feature__main.data.model.congestion.SubwayArrival

internal object SubwayArrivalDeserializer : JsonDeserializer<SubwayArrival> {
    /**
     * The anonymous TypeToken gives the context the full target type. A null result is turned into
     * a JsonParseException, so callers never receive a null SubwayArrival.
     */
    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SubwayArrival =
        (context.deserialize<SubwayArrivalBody>(json, object : TypeToken<SubwayArrivalBody>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${SubwayArrivalBody::class}'."))
            .run {
                // Map the wire model into persistent lists of the domain model
                var arrivalList: PersistentList<SubwayArrival.Arrival> = arrivals.create()
                // Arrivals are appended in wire order. For example, two arrivals with three and
                // zero congestion entries yield two domain arrivals whose congestion lists grow by
                // three adds and by none.
                for (arrival in arrivals) {
                    var congestionList: PersistentList<SubwayArrival.Arrival.Congestion> =
                        arrival.congestion.create()
                    for (congestion in arrival.congestion) {
                        // PersistentList.add returns a new list and leaves the receiver as it was,
                        // so the result must be reassigned here or the entry is lost. The same
                        // holds for arrivalList below.
                        congestionList = congestionList.add(
                            SubwayArrival.Arrival.Congestion(
                                wagonNumber = congestion.wagonNumber,
                                congestionLevel = congestion.congestionLevel,
                            )
                        )
                    }
                    arrivalList = arrivalList.add(
                        SubwayArrival.Arrival(
                            congestion = congestionList,
                            time = arrival.time,
                            wagonsCount = arrival.wagonsCount,
                        )
                    )
                }
                // Direction fields are copied one to one, with no checks or changes to any value.
                SubwayArrival(
                    direction = SubwayArrival.Direction(
                        routePathId = direction.routePathId,
                        toStopName = direction.toStopName,
                        prevStopId = direction.prevStopId,
                    ),
                    arrivals = arrivalList,
                )
            }
}
