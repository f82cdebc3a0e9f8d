// Stand-in for the Mapbox Maps SDK v9 CameraUpdate: computes the camera a map moves to.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
