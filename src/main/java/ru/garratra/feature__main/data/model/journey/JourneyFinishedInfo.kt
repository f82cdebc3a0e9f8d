/*
 * Immutable data model of a finished journey: its start, finish and waypoint locations, summary
 * statistics and a list of steps with per-step transport details. Every type here except three
 * empty classes is a data class, so equals, hashCode and copy compare or rebuild values from the
 * constructor properties.
 */
package ru.garratra.feature__main.data.model.journey

import ru.garratra.core.time.Seconds

data class JourneyFinishedInfo(
    val distance: Int,
    val finishedAt: Float,
    val id: String,
    val points: Points,
    val startedAt: Float,
    val statistic: Statistic,
    val steps: List<Step>
) {
    /**
     * Start, Finish and Waypoint have the same four fields but are separate types, so a value of
     * one cannot be passed where another is expected.
     */
    data class Points(
        val finish: Finish,
        val start: Start,
        val waypoints: List<Waypoint>
    ) {
        data class Finish(
            val address: String,
            val lat: Float,
            val lng: Float,
            val reachedAt: Long
        )

        data class Start(
            val address: String,
            val lat: Float,
            val lng: Float,
            val reachedAt: Long
        )

        data class Waypoint(
            val address: String,
            val lat: Float,
            val lng: Float,
            val reachedAt: Long
        )
    }

    /**
     * The time field uses the core Seconds type rather than a raw number.
     */
    data class Statistic(
        val calories: Float,
        val emissions: Float,
        val footStepDistance: Float,
        val time: Seconds
    )

    data class Step(
        val distance: Float,
        val hallNumber: Float,
        val index: Float,
        val lines: List<Line>,
        val metadata: Metadata,
        val operator: Operator,
        val parking: Parking,
        val point: Point,
        val polyline: String,
        val scooter: Scooter,
        val time: Float,
        val transport: List<Transport>,
        val type: String,
        val vehicle: Vehicle,
        val waitTime: Float
    ) {
        data class Line(
            val color: String,
            val number: String
        )

        data class Metadata(
            val from: From,
            val to: To
        ) {
            /**
             * From and To have no properties and are not data classes, so two instances are equal
             * only when they are the same object; Metadata equality, and with it Step equality,
             * therefore depends on identity.
             */
            class From

            class To
        }

        data class Operator(
            val alias: String,
            val smallIcon: String
        )

        data class Parking(
            val address: String,
            val name: String
        )

        /**
         * Point likewise has no properties and uses reference equality.
         */
        class Point

        data class Scooter(
            val code: String,
            val organization: Organization
        ) {
            data class Organization(
                val logo: String,
                val name: String
            )
        }

        data class Transport(
            val color: String,
            val fontColor: String,
            val number: String,
            val type: String
        )

        data class Vehicle(
            val model: String,
            val organization: Organization
        ) {
            /**
             * This Organization is a different type from Scooter.Organization, so code must
             * qualify it by its outer class.
             */
            data class Organization(
                val icon: String
            )
        }
    }
}
