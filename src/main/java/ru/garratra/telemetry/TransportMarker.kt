/*
 * Holds the drawing state of one transport marker and decides, on each zoom change, whether its
 * icon must be rebuilt.
 */
package ru.garratra.telemetry

import ru.garratra.telemetry.data.model.TelemetryDrawData

data class TransportMarker(val transport: TelemetryDrawData) {

    /**
     * Only SHORT and DOT zooms act as thresholds: above 16 a marker is FULL, from 13.5 to 16
     * inclusive SHORT, below 13.5 DOT.
     */
    enum class TransportMarkerSizeState(val zoom: Double) {
        FULL(25.0),
        SHORT(16.0),
        DOT(13.5)
    }

    var needRedraw: Boolean = false
    var clicked: Boolean = false
    var sizeState: TransportMarkerSizeState = TransportMarkerSizeState.FULL
    var markerId: Long? = null
    var needLabel: Boolean = false

    /**
     * Returns true if the size state changes or needLabel, true from zoom 15, flips; e.g. zoom
     * 15.5 on a FULL marker gives SHORT and true.
     */
    fun needToChangeIconOnZoomChange(zoom: Double): Boolean {
        val oldState = needLabel
        needLabel = zoom >= 15
        if (zoom > TransportMarkerSizeState.SHORT.zoom && sizeState != TransportMarkerSizeState.FULL) {
            sizeState = TransportMarkerSizeState.FULL
            return true
        } else if (zoom <= TransportMarkerSizeState.SHORT.zoom &&
            zoom >= TransportMarkerSizeState.DOT.zoom &&
            sizeState != TransportMarkerSizeState.SHORT
        ) {
            sizeState = TransportMarkerSizeState.SHORT
            return true
        } else if (zoom < TransportMarkerSizeState.DOT.zoom && sizeState != TransportMarkerSizeState.DOT) {
            sizeState = TransportMarkerSizeState.DOT
            return true
        }
        return (oldState != needLabel)
    }
}
