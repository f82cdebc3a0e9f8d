/*
 * Builds fixed metro objects for MetroMockApi. The congestion object is a series of hourly entries
 * whose ball values are read from a three-element array by index. The nearby stop is a constant
 * station on a subway line.
 */
package ru.garratra.feature__metro.api

import java.util.UUID
import kotlinx.collections.immutable.toPersistentList
import javax.annotation.CheckReturnValue
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.StopId
import ru.garratra.core.loopGet
import ru.garratra.feature__metro.data.model.stop.Route
import ru.garratra.feature__metro.data.model.stop.RouteType
import ru.garratra.feature__metro.data.model.stop.ShortStop
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestionData

@Suppress("MagicNumber")
object MetroMockData {
    /**
     * Read through loopGet with indices from 0 to 20, which is beyond the array's size of three.
     */
    private val balls = arrayOf(
        0, 1, 2
    )

    @CheckReturnValue
    fun getStopCongestion(): StopCongestion {
        // rangeTo is inclusive, so there are 21 entries, with hours running from 5 for index 0 to
        // 25 for index 20.
        val dataList = 0.rangeTo(20).map {
            getCongestionData(it)
        }
        // A new random uuid is made on each call, so two results never share an id. The current
        // congestion is always 0.
        return StopCongestion(
            id = UUID.randomUUID().toString(),
            currentCongestion = 0,
            data = dataList.toPersistentList()
        )
    }

    /**
     * The hour is offset by 5 from the index, and the ball is taken from the balls array at that
     * index through loopGet.
     */
    private fun getCongestionData(index: Int): StopCongestionData =
        StopCongestionData(
            ball = balls.loopGet(index),
            hour = index + 5
        )

    /**
     * Every call returns the same stop id, name and route with the same colour and number, and the
     * stop is never marked closed.
     */
    fun getShortStop(): ShortStop = ShortStop(
        id = StopId.restore("8e11eac8-471a-11e5-8cb2-1a9ac649f0b7"),
        name = "Домодедовская",
        route = Route(
            id = RoutePathId.restore(""),
            name = "Замоскворецкая линия",
            number = "2",
            color = "#46ae5c",
            type = RouteType.SUBWAY
        ),
        isClosed = false
    )
}
