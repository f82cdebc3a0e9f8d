/*
 * Holds a latitude/longitude pair with value equality, a comma-joined string form and a compact
 * debug toString. The companion builds a point from an "a,b" pair or from a bounds string,
 * rounding each part to seven decimals. It also supplies the (0, 0) point as the empty marker that
 * isEmpty recognizes.
 */
package ru.garratra.core

import java.util.Objects

import javax.annotation.CheckReturnValue

import ru.garratra.core.debug.DebugRepresentation
import ru.garratra.core.debug.formatDebugSingle

class Coordinates(
    val latitude: Double,
    val longitude: Double,
) {
    fun formatString() = latitude.toString() + "," + longitude

    fun isEmpty(): Boolean {
        // Only exactly (0.0, 0.0) counts as empty, which matches the companion's empty value.
        return latitude == 0.0 && longitude == 0.0
    }

    @CheckReturnValue
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other !is Coordinates) {
            return false
        }
        return latitude == other.latitude && longitude == other.longitude
    }

    @CheckReturnValue
    override fun hashCode(): Int {
        return Objects.hash(latitude, longitude)
    }

    @CheckReturnValue
    override fun toString(): String {
        return formatDebugSingle(
            DebugRepresentation.Compact,
            "latitude=" + latitude + ", longitude=" + longitude
        )
    }

    companion object {

        fun of(stringCoordinates: String): Coordinates {
            val coordinates = stringCoordinates.split(",")

            // The numerically greater part is taken as the latitude
            val latitude = if (coordinates[0].toDouble() < coordinates[1].toDouble()) coordinates[1] else coordinates[0]
            val longitude = if (coordinates[0].toDouble() < coordinates[1].toDouble()) coordinates[0] else coordinates[1]

            // Example: "37.6,55.7" and "55.7,37.6" both give latitude 55.7 and longitude 37.6, and
            // each value then passes through roundTo(7).
            return Coordinates(
                latitude = latitude.toDouble().roundTo(7),
                longitude = longitude.toDouble().roundTo(7)
            )
        }

        fun fromBounds(bounds: String): Coordinates {
            // Splitting on both separators turns "10,20;30,40" into four parts, giving the
            // midpoint latitude (10+30)/2 = 20.0 and longitude (20+40)/2 = 30.0.
            val coordinates = bounds.split(";", ",")

            return Coordinates(
                latitude = ((coordinates[0].toDouble() + coordinates[2].toDouble()) / 2).roundTo(7),
                longitude = ((coordinates[1].toDouble() + coordinates[3].toDouble()) / 2).roundTo(7)
            )
        }

        val empty: Coordinates = Coordinates(0.0, 0.0)
    }
}
