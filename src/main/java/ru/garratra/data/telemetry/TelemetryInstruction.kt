/*
 * Describes one timed instruction with [lon, lat] route geometry and an optional stop. from and
 * timelive count seconds and are checked against millisecond times, while the start in
 * milliseconds, the km/h speed and a segments iterator are computed on first request and cached.
 */
package ru.garratra.data.telemetry

import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.telemetry.SegmentsIterator

data class TelemetryInstruction(

    var timelive: Long,
    val from: Long,
    val to: Long,
    val distance: Double,
    val id: String,
    val speed: Double,
    val stop: StopInstruction?,
    val geometry: List<List<Double>>,
    var drawed:Boolean

) {

    /**
     * These caches sit in the class body, so data class equals, hashCode and copy ignore them.
     */
    private var fromInMs: Long? = null
    private var instructionSpeed: Double? = null
    private var segmentsIterator:SegmentsIterator? = null

    // geometry points are stored as [lon, lat]
    val geometry_2: ArrayList<LatLng> get() = ArrayList(geometry.map { LatLng(it[1], it[0]) })

    fun geometryLatLng(): List<LatLng> =
        geometry.map { it ->
            LatLng(it[1], it[0])
        }

    /**
     * Expired once from plus timelive, in milliseconds, is before currentTime: from 100 and
     * timelive 60 expire when currentTime exceeds 160000.
     */
    fun isExpire(currentTime: Long): Boolean {
        return (from + timelive) * 1000 < currentTime
    }

    fun getFromInMs(): Long {
        if (fromInMs == null) {
            fromInMs = from * 1000
        }

        return fromInMs!!
    }

    fun getInstructionSpeed():Double {
        if (instructionSpeed == null) {
            // Cached on first call, so later changes to timelive are ignored. With
            // 3600.0/timelive, 500 m over 60 s gives 0.5 * 60 = 30 km/h.
            instructionSpeed = (distance.div(1000)* (3600.0/timelive))
        }
        return instructionSpeed!!
    }

    /**
     * Built once and reused, so every caller shares one iterator state.
     */
    fun getSegmentsIterator():SegmentsIterator {
        if (segmentsIterator == null) {
            segmentsIterator = SegmentsIterator(this)
        }
        return segmentsIterator!!
    }

    data class StopInstruction(

        val id: String,
        val lat: Double,
        val lon: Double,
        val transportDirection: Int
    )
}
