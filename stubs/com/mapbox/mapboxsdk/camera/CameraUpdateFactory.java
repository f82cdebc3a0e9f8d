// Stand-in for the Mapbox Maps SDK v9 CameraUpdateFactory: camera updates computed from the current camera and view size.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * The position comes back unchanged here, even with no target; the SDK fills a missing target
     * from the map's current camera.
     */
    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return map -> position;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int left, final int top,
                                               final int right, final int bottom) {
        return map -> map.getCameraForLatLngBounds(bounds, new int[]{left, top, right, bottom});
    }

    public static CameraUpdate newLatLngPadding(final LatLng target, final double left, final double top,
                                                final double right, final double bottom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition())
                .target(target).padding(new double[]{left, top, right, bottom}).build();
    }

    public static CameraUpdate zoomIn() {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).zoom(map.getCameraPosition().zoom + 1).build();
    }

    public static CameraUpdate zoomOut() {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).zoom(map.getCameraPosition().zoom - 1).build();
    }

    public static CameraUpdate bearingTo(final double bearing) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).bearing(bearing).build();
    }
}
