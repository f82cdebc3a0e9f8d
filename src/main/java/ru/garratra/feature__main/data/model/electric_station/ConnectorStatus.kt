/*
 * Lists the states a connector can be in, from available through charging to unavailable.
 */
package ru.garratra.feature__main.data.model.electric_station

enum class ConnectorStatus {
    AVAILABLE, PREPARING, CHARGING, FINISHING, RESERVED, UNAVAILABLE
}
