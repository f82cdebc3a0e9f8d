/*
 * A closed set of request variants. Three objects carry no data, and four data classes carry a
 * share type, a coordinate, a card type, or coordinates with an address.
 */
package ru.garratra.base.data.model.main

import ru.garratra.core.Coordinates

/**
 * Because the class is sealed, a when over these variants can be exhaustive without an else
 * branch.
 */
sealed class MainRequest {
    object Main : MainRequest()

    object Shuttle : MainRequest()

    object Contact : MainRequest()

    data class Favorite(
        val shareType: String,
    ) : MainRequest()

    data class Route(
        val coordinate: Coordinates,
    ) : MainRequest()

    data class MapCard(
        val cardType: CardType,
    ) : MainRequest()

    data class SearchAddress(
        val coordinates: Coordinates,
        val address: String,
    ) : MainRequest()
}
