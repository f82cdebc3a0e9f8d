/*
 * Builds a WagonCongestion domain object from a server payload. Gson first maps the element onto
 * WagonCongestionBody, and the direction fields are then copied one for one. Each arrival and its
 * per-wagon congestion entries are converted into WagonArrival.Arrival and WagonCongestionData,
 * keeping payload order. An empty arrivals list becomes a single WagonArrival.Empty entry. Arrival
 * times are offsets added to the device clock at parse time, so the result depends on when
 * deserialization runs.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.time.LocalDateTime

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.persistentListOf

import ru.garratra.core.create
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonArrival
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestionData
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonDirection

internal object WagonCongestionAdapterDeserializer : JsonDeserializer<WagonCongestion> {

    @CheckReturnValue
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WagonCongestion {
        // A body that decodes to null raises JsonParseException rather than producing a partial
        // WagonCongestion.
        val body: WagonCongestionBody = context.deserialize<WagonCongestionBody>(
            json,
            object : TypeToken<WagonCongestionBody>() {}.type
        ) ?: throw JsonParseException("Required value is null of type '${WagonCongestionBody::class}'.")
        return WagonCongestion(
            direction = WagonDirection(
                routePathId = body.direction.routePathId,
                toStopName = body.direction.toStopName,
                prevStopId = body.direction.prevStopId,
            ),
            arrivals = if (body.arrivals.isEmpty()) {
                // Consumers therefore always receive at least one arrival entry, with Empty
                // marking the no-data case.
                persistentListOf(WagonArrival.Empty)
            } else {
                // Each fold step passes the value returned by add on as the next accumulator, so
                // the collection built by create must return the extended list from add. The inner
                // fold over congestion entries works the same way.
                body.arrivals.fold(body.arrivals.create<WagonArrival>()) { acc, arrival ->
                    val wagonCongestions = arrival.congestion.fold(
                        arrival.congestion.create<WagonCongestionData>()
                    ) { congestionList, congestion ->
                        congestionList.add(
                            WagonCongestionData(
                                congestionLevel = congestion.congestionLevel,
                                wagonNumber = congestion.wagonNumber
                            )
                        )
                    }
                    // The time is now plus arrival.time seconds; for example, time 90 parsed at
                    // 12:00:00 gives 12:01:30.
                    acc.add(
                        WagonArrival.Arrival(
                            congestion = wagonCongestions,
                            time = LocalDateTime.now().plusSeconds(arrival.time.toLong()),
                            wagonsCount = arrival.wagonsCount
                        )
                    )
                }
            }
        )

    }
}
