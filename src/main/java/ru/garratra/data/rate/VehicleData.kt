/*
 * Holds one vehicle's carrier, route, display colour, identifier and icon fields as immutable
 * strings.
 */
package ru.garratra.data.rate

data class VehicleData(
    val carrierName: String,
    val routeColor: String,
    val routeFontColor: String,
    val routeId: String,
    val routeNumber: String,
    val tsNumber: String,
    val type: String,
    val vehicleId: String,
    val mapIcon: String,
    val garageNumber: String
)
