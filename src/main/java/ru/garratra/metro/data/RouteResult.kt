/*
 * Holds a computed route as serializable data: a list of steps, an optional time, a departAt value
 * and a cost whose value may be null. Each step has its own stop list and a type string that the
 * boolean getters compare with the companion constants, so a new step type needs both a constant
 * and its checks here.
 */
package ru.garratra.metro.data

import java.io.Serializable

data class RouteResult(
    val steps: List<ResultStep>,
    val time: Int? = null,
    val departAt: Long,
    val cost: CostInfo,
) : Serializable {
    data class CostInfo(val value: Int? = null) : Serializable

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
        val lines: List<Route>? = null
    ) : Serializable {
        val isFootType: Boolean get() = type == FOOT
        val isSubwayOrMcc: Boolean get() = type in listOf(SUBWAY, MCC)
        val isMCDorMCDHall: Boolean get() = type in listOf(MCD, MCD_HALL)
        val isSubwayHall: Boolean get() = type == SUBWAY_HALL
        val isSubwayTransfer: Boolean get() = type == SUBWAY_TRANSFER
        val isMccOrMccHall: Boolean get() = type in listOf(MCC, MCC_HALL)
        /**
         * Matches subway, mcc and mcd, because isSubwayOrMcc already covers the first two.
         */
        val isSubwayOrMCD: Boolean get() = isSubwayOrMcc || type == MCD
        val isMCC: Boolean get() = type == MCC
        val isMccOrMcd: Boolean get() = type in listOf(MCC, MCD)

        companion object {
            const val SUBWAY = "subway"
            const val MCC = "mcc"
            const val MCD = "mcd"
            const val FOOT = "foot"
            const val SUBWAY_HALL = "subwayHall"
            const val SUBWAY_TRANSFER = "subwayTransfer"
            const val MCC_HALL = "mccHall"
            const val MCD_HALL = "mcdHall"
        }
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
         * Compares against literal strings equal to ResultStep.MCC and MCD, not the constants
         * themselves.
         */
        val isMCDorMCC: Boolean get() = type in listOf("mcc", "mcd")
    }
}
