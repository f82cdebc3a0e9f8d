// Stand-in for the Mapbox Maps SDK v9 Projection: Web Mercator math between the camera, the view size and
// screen pixels (512 px tiles scaled by screen density); no map is drawn.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Both conversions read the camera target, zoom and bearing plus the map's size and density, so
 * fromScreenLocation inverts toScreenLocation; getVisibleRegion passes the four view corners
 * through it.
 */
public class Projection {
    private static final double MAX_LATITUDE = 85.051128779806;
    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    static double worldSize(double zoom, float density) {
        return 512.0 * Math.pow(2, zoom) * density;
    }

    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom, map.density());
        double dx = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * size;
        double dy = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * size;
        // Only bearing rotates the offset; camera tilt is ignored here, unlike the SDK, whose
        // projection follows a tilted camera.
        double angle = Math.toRadians(-camera.bearing);
        double rx = dx * Math.cos(angle) - dy * Math.sin(angle);
        double ry = dx * Math.sin(angle) + dy * Math.cos(angle);
        return new PointF((float) (map.getWidth() / 2 + rx), (float) (map.getHeight() / 2 + ry));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double size = worldSize(camera.zoom, map.density());
        double rx = point.x - map.getWidth() / 2;
        double ry = point.y - map.getHeight() / 2;
        double angle = Math.toRadians(camera.bearing);
        double dx = rx * Math.cos(angle) - ry * Math.sin(angle);
        double dy = rx * Math.sin(angle) + ry * Math.cos(angle);
        double x = mercatorX(camera.target.getLongitude()) + dx / size;
        double y = mercatorY(camera.target.getLatitude()) + dy / size;
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        float width = map.getWidth();
        float height = map.getHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }
}
