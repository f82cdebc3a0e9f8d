/*
 * Callbacks for taps on a metro route screen: expanding an item, opening stop and wagon congestion
 * panels, choosing an hour and rating congestion as correct or not.
 */
package ru.garratra.feature__metro.ui.route

import ru.garratra.base.data.model.StopId

internal interface MetroRouteClickListener {

    fun onExpandClick(index: Int)

    fun onStopCongestionExpandClick(index: Int)

    fun onStopCongestionHourClick(index: Int, hour: Int)

    fun onStopCongestionRateClick(index: Int, stopId: StopId, isCorrect: Boolean)

    fun onWagonCongestionExpandClick(index: Int)

    fun onWagonCongestionRateClick(index: Int, stopId: StopId, isCorrect: Boolean)

    fun onWagonCongestionIconClick()
}
