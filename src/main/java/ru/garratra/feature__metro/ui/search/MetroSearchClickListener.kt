/*
 * Callbacks the metro search list raises for stop taps, last-route taps and expanding the
 * collapsed sections.
 */
package ru.garratra.feature__metro.ui.search

import ru.garratra.feature__metro.data.model.stop.ShortStop

interface MetroSearchClickListener {
    fun onStopClick(stop: ShortStop)

    fun onLastRouteClick(fromStop: ShortStop, toStop: ShortStop)

    fun onLastStopExpand()

    fun onFavoritesExpand()
}
