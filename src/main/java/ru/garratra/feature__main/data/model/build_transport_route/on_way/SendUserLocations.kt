/*
 * Wraps an immutable persistent list of timestamped coordinate points.
 */
package ru.garratra.feature__main.data.model.build_transport_route.on_way

import java.time.LocalDateTime

import kotlinx.collections.immutable.PersistentList

data class SendUserLocations(val locations: PersistentList<SendLocation>) {
    /**
     * LocalDateTime timestamps carry no zone or offset.
     */
    data class SendLocation(val lat: Double, val lon: Double, val timestamp: LocalDateTime)
}
