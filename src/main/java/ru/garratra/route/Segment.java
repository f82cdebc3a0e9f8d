/*
 * Describes one route segment: its start and finish coordinates, the RouteStep.Route stop at each
 * end, a count of stops to finish, and three int indexes for start point, geometry and step.
 */
package ru.garratra.route;

import com.mapbox.mapboxsdk.geometry.LatLng;

import ru.garratra.data.routes.RouteStep;

public class Segment {
    private final int geometryIndex;
    public int startPointIndex;

    public String fromStopName;
    public String toStopName;
    public int stopsToFinish;
    private final int stepIndex;

    public LatLng start;
    public LatLng finish;

    public RouteStep.Route startStop;
    public RouteStep.Route finishStop;

    /**
     * Arguments arrive in a different order from the fields, with startPointIndex before
     * geometryIndex. fromStopName and toStopName are not set here and stay null until assigned.
     */
    public Segment(int startPointIndex, int geometryIndex, int stopsToFinish, LatLng start, LatLng finish, RouteStep.Route startStop, RouteStep.Route finishStop, int stepIndex) {
        this.startPointIndex = startPointIndex;
        this.geometryIndex = geometryIndex;
        this.stopsToFinish = stopsToFinish;
        this.stepIndex = stepIndex;
        this.start = start;
        this.finish = finish;
        this.startStop = startStop;
        this.finishStop = finishStop;
    }

    public int getIndex() {
        return startPointIndex;
    }

    public int getGeometryIndex() {
        return geometryIndex;
    }

    public int getStepIndex() {
        return stepIndex;
    }
}
