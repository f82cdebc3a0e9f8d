/*
 * One leg between two route points of an instruction. Its length and travel time are cached on
 * first use. It also carries the total time of the earlier legs, so the time from the
 * instruction's start can be read directly.
 */
package ru.garratra.telemetry

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.data.telemetry.TelemetryInstruction

class Segment(
 private val instruction: TelemetryInstruction, val startPoint: LatLng, val finishPoint: LatLng, private var prevPassedTime: Double = 0.0)
{
    private var segmentDistance: Double? = null
    private var time: Double? = null


    val length: Double
        get() {
            if (segmentDistance == null) {
                this.segmentDistance = startPoint.distanceTo(finishPoint)
            }
            return segmentDistance!!
        }

    fun getPassedTimeFromInstructionBegin(): Double {
        // Time from the start of the instruction to the end of this leg.
        return prevPassedTime  + getTime()
    }

    fun getTime(): Double {
        if (time == null) {
            val meters = length
            val delayPerSegment = getDelaySegment()
            // The delay cancels out, so time = meters * 3600 / speed. For example, 100 m at speed
            // 36 gives 10000.
            val segmentSpeedInMeters = meters / delayPerSegment / instruction.getInstructionSpeed() * 3600
            time = segmentSpeedInMeters * delayPerSegment
        }
        return time!!
    }

    fun getDelaySegment(): Long {
        return instruction.timelive * 1000
    }
}
