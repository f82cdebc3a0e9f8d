package ru.garratra.data.search

import ru.garratra.data.stop.Stop

/**
 * Data class for favorite stops
 *
 * @param stops list of stop items
 */

data class Favorites(
    val stops: ArrayList<Stop>
)
