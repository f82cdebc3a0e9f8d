package ru.garratra.microtransit.helpers

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng

import java.util.ArrayList

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Builds arc points between two coordinates on a spherical Earth.
 */
class OvalLine {

    // Samples 100 points of a circular arc from "from" towards "to"; k sets how far the arc bulges
    fun computeCurvedPolyline(from: LatLng, to: LatLng, k: Double): List<Point> {
        val elements: MutableList<Point> = ArrayList()
        // Chord length in metres.
        val d =
            from.distanceTo(to)
        val heading =
            computeHeading(from, to)
        val h =
            computeOffset(from, d * 0.5, heading)
        // The bulge at the chord midpoint is k·d/2. For d = 1000 m and k = 0.5: r = 625 m, the
        // centre lies 375 m from the midpoint, and the bulge is 250 m. If k = 1 the arc is a half
        // circle; if k = 0 the result is infinite.
        val r = (1 + k * k) * d * 0.5 / (2 * k)
        val O =
            computeOffset(h, (1 - k * k) * d * 0.5 / (2 * k), heading + 90)
        val headingFrom =
            computeHeading(O, from)
        val headingTo =
            computeHeading(O, to)
        val deltaHeading = wrap(headingTo - headingFrom, -180.0, 180.0)
        val numPoints = 100
        val stepHeading = deltaHeading / numPoints
        // The first point is "from"; the last is 99/100 of the sweep, so "to" is not included.
        for (i in 0 until numPoints) {
            val computeOffset =
                computeOffset(O, r, headingFrom + stepHeading * i)

            val point =
                Point.fromLngLat(computeOffset.longitude, computeOffset.latitude)

            elements.add(point)
        }
        return elements
    }

    private fun computeHeading(from: LatLng, to: LatLng): Double {
        val fromLat =
            Math.toRadians(from.latitude)
        val fromLng =
            Math.toRadians(from.longitude)
        val toLat =
            Math.toRadians(to.latitude)
        val toLng =
            Math.toRadians(to.longitude)
        val dLng = toLng - fromLng
        val heading =
            atan2(
                sin(dLng) * cos(toLat),
                cos(fromLat) * sin(toLat) - sin(fromLat) * cos(toLat) * cos(dLng)
            )
        // Keeps the heading in [-180, 180).
        return wrap(Math.toDegrees(heading), -180.0, 180.0)
    }

    /**
     * Wraps the given value into the inclusive-exclusive interval between min and max.
     *
     * @param n     The value to wrap.
     * @param min   The minimum.
     * @param max   The maximum.
     */
    private fun wrap(n: Double, min: Double, max: Double): Double {
        // wrap(190, -180, 180) = mod(370, 360) - 180 = -170.
        return if (n >= min && n < max) n else mod(n - min, max - min) + min
    }

    private fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng {
        // Turns metres into an angle in radians on a sphere of mean Earth radius.
        val distance =
            distance / 6371009
        val heading =
            Math.toRadians(heading)
        val fromLat =
            Math.toRadians(from.latitude)
        val fromLng =
            Math.toRadians(from.longitude)
        val cosDistance =
            cos(distance)
        val sinDistance =
            sin(distance)
        val sinFromLat =
            sin(fromLat)
        val cosFromLat =
            cos(fromLat)
        val sinLat =
            cosDistance * sinFromLat + sinDistance * cosFromLat * cos(heading)
        val dLng =
            atan2(
                sinDistance * cosFromLat * sin(heading),
                cosDistance - sinFromLat * sinLat
            )

        // The longitude is not wrapped, so it can pass ±180.
        return LatLng(Math.toDegrees(asin(sinLat)), Math.toDegrees(fromLng + dLng))
    }

    /**
     * Performs modulo operation ensuring that the result adheres to modular arithmetic definitions
     * for numbers of opposing sign.
     *
     * @param x  The dividend for the operation.
     * @param m  The divisor for the operation.
     * @return the modulo result
     */
    private fun mod(x: Double, m: Double): Double {
        // Kotlin % keeps the sign of x. mod(-30, 360) = 330 rather than -30.
        return (x % m + m) % m
    }
}
