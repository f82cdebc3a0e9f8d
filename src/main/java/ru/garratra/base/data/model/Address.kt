/*
 * Pairs mutable coordinates with a display name for a single place.
 */
package ru.garratra.base.data.model

import ru.garratra.core.Coordinates

data class Address(
        var coordinates: Coordinates,
        var name: String
)
