/*
 * Wraps a TelemetryItem as a mutable map transport: id, route, type, styling and congestion fields
 * are copied from it, while coordinates, start coordinates, the stop flag, delay and rotation
 * start empty or zero for other code to set. The computed flags classify the vehicle, comparing
 * type ignoring case and shuttleType exactly.
 */
package ru.garratra.telemetry

import ru.garratra.data.telemetry.TelemetryItem

class TransportMap(telemetryItem: TelemetryItem){
    var id: String? = telemetryItem.id

    var isStop: Boolean = false

    var lon: Double? = null

    var lat: Double? = null

    var startLon: Double? = null

    var startLat: Double? = null

    var type: String? = telemetryItem.type

    var number: String? = telemetryItem.number

    var electobus: Boolean = telemetryItem.electrobus

    val shuttleType: String? = telemetryItem.shuttleType

    var cityShuttle: Boolean = telemetryItem.cityShuttle

    var routeId: String = telemetryItem.routeId

    var delay: Long = 0

    var rotation: Int = 0

    var color: String? = telemetryItem.color

    var fontColor: String? = telemetryItem.fontColor

    var congestion: Int? = telemetryItem.congestion

    var congestionRealTime:Boolean? = telemetryItem.congestionRealtime

    /**
     * A null type gives false here, as does any other value than tram in any letter case.
     */
    val isTram: Boolean
        get() {
            return type.equals("tram", true)
        }

    val isTrolleybus: Boolean
        get() {
            return type.equals("trolleybus", true)
        }

    val isSberShuttle: Boolean
        get() {
            return shuttleType != null && shuttleType == "sber-shuttle"
        }

    val isCityShuttle: Boolean
        get() {
            return shuttleType != null && shuttleType == "city-shuttle"
        }

}
