/*
 * Walks an instruction's geometry points as consecutive segments. Each new segment inherits the
 * cumulative time of the one before it.
 */
package ru.garratra.telemetry

import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.data.telemetry.TelemetryInstruction

class SegmentsIterator(private val instruction: TelemetryInstruction) {

    private val geometrySegments: List<LatLng>
        get() = instruction.geometry_2

    private var currentSegment: Segment? = null

    /**
     * Index of the finishing point of the current segment; -1 means no segment has been built yet.
     */
    private var currentIndex = -1

    val nextSegment: Segment?
        get() = initSegment(currentIndex, currentIndex + 1)


    private fun initSegment(pointAIndex: Int, pointBIndex: Int): Segment? {

        // Fewer points than needed gives null and leaves the state unchanged.
        if (pointBIndex < geometrySegments.size) {

            if (geometrySegments[pointAIndex] != null && geometrySegments[pointBIndex] != null) {
                currentIndex = pointBIndex
                currentSegment = Segment(
                        instruction, geometrySegments[currentIndex - 1],
                        geometrySegments[currentIndex],
                        if(currentSegment == null) 0.0 else currentSegment!!.getPassedTimeFromInstructionBegin()
                )
                return currentSegment
            }

        }


        return null

    }

    fun getCurrentSegment(): Segment? {
        return if (currentIndex == -1) {
            // Builds the segment from point 0 to point 1 and sets currentIndex to 1.
            initSegment(currentIndex + 1, currentIndex + 2)
        } else {
            currentSegment
        }
    }


}
