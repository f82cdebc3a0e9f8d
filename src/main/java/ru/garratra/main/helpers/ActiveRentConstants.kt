/*
 * Holds shared string keys for active rent and on-way route state, alongside two integer request
 * codes prefixed RC_. The string keys are plain identifiers, so any two places that must match
 * have to reference the same constant.
 */
package ru.garratra.main.helpers

object ActiveRentConstants {
    const val ACTIVE_BIKE = "active_bike"
    const val ACTIVE_SCOOTER = "active_scooter"
    const val ACTIVE_YANDEX_TAXI_SESSION_TYPE = "active_yandex_taxi_session_type"
    const val ACTIVE_ELECTRIC_SESSION_TYPE = "active_electric_session_type"
    const val ACTIVE_SCOOTER_SESSION_TYPE = "active_scooter_session_type"
    const val ACTIVE_ELECTRIC_SESSION = "active_electric_session"
    const val RC_SHOW_SCOOTER_FROM_PROFILE = 144888

    const val RC_ACTIVE_RENTS_SHOW_CARD = 8821
    const val ACTIVE_ON_WAY_STOP_REMINDER = "ACTIVE_ON_WAY_STOP_REMINDER"
    const val ACTIVE_ON_WAY_DEPART_TIME = "ACTIVE_ON_WAY_DEPART_TIME"
    const val ACTIVE_ON_WAY_DEPART_TIME_STRING = "ACTIVE_ON_WAY_DEPART_TIME_STRING"
    const val ACTIVE_ON_WAY_ROUTE_TIME = "ACTIVE_ON_WAY_ROUTE_TIME"
    const val ACTIVE_ON_WAY_ROUTE_ID = "ACTIVE_ON_WAY_ROUTE_ID"
    const val ACTIVE_ON_WAY_ROUTE_STATUS = "ACTIVE_ON_WAY_ROUTE_STATUS"

    private const val BOTTOM_MARGIN = "bottom_margin"
}
