/*
 * Contract for stop-list view holders that fill a row from a DirectionStop.
 */
package ru.garratra.stop.stops_list

import ru.garratra.data.stop.DirectionStop

interface BindItem {
    fun bindItem(stop: DirectionStop)
}
