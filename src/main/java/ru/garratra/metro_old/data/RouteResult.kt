/*
 * Holds a computed trip as serializable data: its steps, an optional total time, the departure
 * moment and the cost. Each step stores its transport type as a string, and boolean getters
 * classify the step by comparing that string with the companion constants, so callers can branch
 * on the getters instead of raw strings.
 */
package ru.garratra.metro_old.data

import java.io.Serializable

data class RouteResult(
    val steps: List<ResultStep>,
    val time: Int? = null,
    val departAt: Long,
    val cost: CostInfo,
) : Serializable {
    data class ResultStep(
        val carriageNumber: Int,
        val route: List<Route>,
        val transferTo: Route? = null,
        val transferFrom: Route? = null,
        val startStop: Route? = null,
        val time: Int,
        val type: String,
        var distance: Double,
        val isTransition: Boolean = false,
        val hallNumberIcon: String? = null,
        val lines: List<Route>? = null,
    ) : Serializable {

        companion object {
            const val FOOT = "foot"
            const val SUBWAY = "subway"
            const val SUBWAY_TRANSFER = "subwayTransfer"
            const val MCD = "mcd"
            const val SUBWAY_HALL = "subwayHall"
            const val MCD_HALL = "mcdHall"
            const val MCC = "mcc"
            const val MCC_HALL = "mccHall"
        }

        val isFootType get() = type == FOOT
        val isSubwayOrMcc get() = type == SUBWAY || type == MCC
        /**
         * This builds on isSubwayOrMcc, so it is also true for MCC; for example, type "mcc" gives
         * true.
         */
        val isSubwayOrMCD get() = isSubwayOrMcc || type == MCD
        val isMccOrMccHall get() = type == MCC || type == MCC_HALL
        val isMCC get() = type == MCC
        val isMCDorMCDHall get() = type == MCD || type == MCD_HALL
        val isSubwayHall get() = type == SUBWAY_HALL
        val isSubwayTransfer get() = type == SUBWAY_TRANSFER
        val isMccOrMcd get() = type == MCC || type == MCD
    }

    data class Route(
        val color: String,
        val distance: Int,
        val fontColor: String,
        val id: String,
        val lineId: String,
        val name: String,
        val number: String,
        val pathStopId: Int,
        val point: List<Double>,
        val time: Int,
        val type: String
    ) : Serializable {
        /**
         * Uses raw literals that equal ResultStep's MCC and MCD constants.
         */
        val isMCDorMCC get() = type == "mcc" || type == "mcd"
    }

    data class CostInfo(
        val value: Int? = null,
    ) : Serializable
}
