// Stand-in for the Mapbox Maps SDK v9 MapboxMap. It keeps what the app sets and reads back: the style,
// the camera (clamped to the zoom range and target bounds), padding, listeners, the legacy markers and
// polylines, UI settings and the location component. Nothing is drawn; a feature query at a screen point
// answers from the features the style's GeoJSON sources hold, projected with the camera.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapboxMap {
    private static final int REASON_API_ANIMATION = 3;

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<Style.OnStyleLoaded> pendingStyleCallbacks = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveListener> cameraMoveListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraMoveStartedListener> cameraMoveStartedListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> mapLongClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<OnRotateListener> rotateListeners = new CopyOnWriteArrayList<>();
    private final List<OnScaleListener> scaleListeners = new CopyOnWriteArrayList<>();
    private final List<Annotation> annotations = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private long nextAnnotationId;
    private Style style;
    private CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng()).zoom(0).build();
    private double minZoom = 0;
    private double maxZoom = 25.5;
    private LatLngBounds cameraTargetBounds;
    private int[] padding = new int[4];

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }

    // --- style ---

    public void setStyle(Style.Builder builder) {
        setStyle(builder, null);
    }

    /** The style "loads" on the next main-loop turn, like the real asynchronous load. */
    public void setStyle(Style.Builder builder, final Style.OnStyleLoaded callback) {
        final Style loading = new Style(builder);
        style = null;
        handler.post(() -> {
            loading.load();
            style = loading;
            if (callback != null) {
                callback.onStyleLoaded(loading);
            }
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(pendingStyleCallbacks);
            pendingStyleCallbacks.clear();
            for (Style.OnStyleLoaded waiter : waiting) {
                waiter.onStyleLoaded(loading);
            }
        });
    }

    /** The loaded style, or null while none is loaded. */
    public Style getStyle() {
        return style;
    }

    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null) {
            callback.onStyleLoaded(style);
        } else {
            pendingStyleCallbacks.add(callback);
        }
    }

    // --- camera ---

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        moveCamera(map -> position);
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void easeCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        applyCamera(update, null);
    }

    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        applyCamera(update, null);
    }

    public void setFocalBearing(double bearing, float focalX, float focalY, long durationMs) {
        applyCamera(map -> new CameraPosition.Builder(cameraPosition).bearing(bearing).build(), null);
    }

    public void setMinZoomPreference(double zoom) {
        minZoom = zoom;
        applyCamera(map -> cameraPosition, null);
    }

    public void setMaxZoomPreference(double zoom) {
        maxZoom = zoom;
        applyCamera(map -> cameraPosition, null);
    }

    public void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        cameraTargetBounds = bounds;
        applyCamera(map -> cameraPosition, null);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds) {
        return getCameraForLatLngBounds(bounds, new int[4]);
    }

    /** The camera that shows the whole box inside the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] boxPadding) {
        double width = getWidth() - boxPadding[0] - boxPadding[2];
        double height = getHeight() - boxPadding[1] - boxPadding[3];
        double spanX = (Projection.mercatorX(bounds.getLonEast()) - Projection.mercatorX(bounds.getLonWest()))
                * Projection.worldSize(0, density());
        double spanY = (Projection.mercatorY(bounds.getLatSouth()) - Projection.mercatorY(bounds.getLatNorth()))
                * Projection.worldSize(0, density());
        double zoom = cameraPosition.zoom;
        if (width > 0 && height > 0 && (spanX > 0 || spanY > 0)) {
            double scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE, spanY > 0 ? height / spanY : Double.MAX_VALUE);
            zoom = Math.log(scale) / Math.log(2);
        }
        return new CameraPosition.Builder(cameraPosition).target(bounds.getCenter()).zoom(zoom).bearing(0).build();
    }

    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition wanted = update.getCameraPosition(this);
        if (wanted == null) {
            return;
        }
        CameraPosition.Builder builder = new CameraPosition.Builder(wanted);
        if (wanted.target == null) {
            builder.target(cameraPosition.target);
        }
        LatLng target = wanted.target == null ? cameraPosition.target : wanted.target;
        if (cameraTargetBounds != null && !cameraTargetBounds.contains(target)) {
            builder.target(new LatLng(
                    Math.max(cameraTargetBounds.getLatSouth(), Math.min(cameraTargetBounds.getLatNorth(), target.getLatitude())),
                    Math.max(cameraTargetBounds.getLonWest(), Math.min(cameraTargetBounds.getLonEast(), target.getLongitude()))));
        }
        builder.zoom(Math.max(minZoom, Math.min(maxZoom, wanted.zoom)));
        CameraPosition next = builder.build();
        boolean moved = !next.equals(cameraPosition);
        cameraPosition = next;
        if (moved) {
            for (OnCameraMoveStartedListener listener : cameraMoveStartedListeners) {
                listener.onCameraMoveStarted(REASON_API_ANIMATION);
            }
            for (OnCameraMoveListener listener : cameraMoveListeners) {
                listener.onCameraMove();
            }
        }
        handler.post(() -> {
            if (callback != null) {
                callback.onFinish();
            }
            if (moved) {
                for (OnCameraIdleListener listener : cameraIdleListeners) {
                    listener.onCameraIdle();
                }
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /**
     * The features of the shown layers (all, or those named) whose GeoJSON source geometry lies under the point:
     * a point or line within a finger's reach, a polygon around it; the top layer first, each feature once.
     * A layer hidden, or above the camera's zoom by its minimum, shows nothing; layer filters are not evaluated.
     */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        List<Feature> found = new ArrayList<>();
        if (style == null) {
            return found;
        }
        List<String> named = Arrays.asList(layerIds);
        List<Layer> layers = style.getLayers();
        for (int i = layers.size() - 1; i >= 0; i--) {
            Layer layer = layers.get(i);
            Source source = layer.getSourceId() == null ? null : style.getSource(layer.getSourceId());
            if (!(source instanceof GeoJsonSource) || (!named.isEmpty() && !named.contains(layer.getId()))
                    || Property.NONE.equals(layer.getVisibility().getValue()) || layer.getMinZoom() > cameraPosition.zoom) {
                continue;
            }
            for (Feature feature : ((GeoJsonSource) source).querySourceFeatures(null)) {
                if (!found.contains(feature) && isUnder(feature.geometry(), coordinates)) {
                    found.add(feature);
                }
            }
        }
        return found;
    }

    private boolean isUnder(Geometry geometry, PointF at) {
        float reach = 24 * density();
        if (geometry instanceof Point) {
            PointF p = toScreen((Point) geometry);
            return Math.hypot(p.x - at.x, p.y - at.y) <= reach;
        }
        if (geometry instanceof LineString) {
            return isNearLine(((LineString) geometry).coordinates(), at, reach);
        }
        if (geometry instanceof Polygon) {
            boolean inside = false;
            for (List<Point> ring : ((Polygon) geometry).coordinates()) {
                for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                    PointF a = toScreen(ring.get(i));
                    PointF b = toScreen(ring.get(j));
                    if ((a.y > at.y) != (b.y > at.y) && at.x < (b.x - a.x) * (at.y - a.y) / (b.y - a.y) + a.x) {
                        inside = !inside;
                    }
                }
            }
            return inside;
        }
        List<Geometry> parts = new ArrayList<>();
        if (geometry instanceof MultiPoint) {
            parts.addAll(((MultiPoint) geometry).coordinates());
        } else if (geometry instanceof MultiLineString) {
            parts.addAll(((MultiLineString) geometry).lineStrings());
        } else if (geometry instanceof MultiPolygon) {
            parts.addAll(((MultiPolygon) geometry).polygons());
        } else if (geometry instanceof GeometryCollection) {
            parts.addAll(((GeometryCollection) geometry).geometries());
        }
        for (Geometry part : parts) {
            if (isUnder(part, at)) {
                return true;
            }
        }
        return false;
    }

    private boolean isNearLine(List<Point> line, PointF at, float reach) {
        for (int i = 0; i < line.size(); i++) {
            PointF a = toScreen(line.get(i));
            PointF b = toScreen(line.get(Math.min(i + 1, line.size() - 1)));
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((at.x - a.x) * dx + (at.y - a.y) * dy) / length));
            if (Math.hypot(a.x + t * dx - at.x, a.y + t * dy - at.y) <= reach) {
                return true;
            }
        }
        return false;
    }

    private PointF toScreen(Point point) {
        return projection.toScreenLocation(new LatLng(point.latitude(), point.longitude()));
    }

    // --- legacy annotations ---

    public Marker addMarker(MarkerOptions options) {
        Marker marker = options.getMarker();
        marker.attach(this, nextAnnotationId++);
        annotations.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = options.getPolyline();
        polyline.attach(this, nextAnnotationId++);
        annotations.add(polyline);
        return polyline;
    }

    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (annotation instanceof Marker) {
                markers.add((Marker) annotation);
            }
        }
        return markers;
    }

    public void removeMarker(Marker marker) {
        removeAnnotation(marker);
    }

    public void removePolyline(Polyline polyline) {
        removeAnnotation(polyline);
    }

    public void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation);
    }

    public void removeAnnotations() {
        annotations.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // --- listeners ---

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListeners.remove(listener);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListeners.add(listener);
    }

    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    public void addOnRotateListener(OnRotateListener listener) {
        rotateListeners.add(listener);
    }

    public void addOnScaleListener(OnScaleListener listener) {
        scaleListeners.add(listener);
    }

    /** A tap on the map view: a marker's listener comes first, then the map click listeners. */
    void onTap(PointF point) {
        if (markerClickListener != null) {
            float reach = 24 * density();
            for (Marker marker : getMarkers()) {
                PointF at = projection.toScreenLocation(marker.getPosition());
                if (Math.hypot(at.x - point.x, at.y - point.y) <= reach && markerClickListener.onMarkerClick(marker)) {
                    return;
                }
            }
        }
        LatLng location = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : mapClickListeners) {
            if (listener.onMapClick(location)) {
                return;
            }
        }
    }

    /** A long press on the map view. */
    void onLongPress(PointF point) {
        LatLng location = projection.fromScreenLocation(point);
        for (OnMapLongClickListener listener : mapLongClickListeners) {
            if (listener.onMapLongClick(location)) {
                return;
            }
        }
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        boolean onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMoveListener {
        void onMoveBegin(MoveGestureDetector detector);

        void onMove(MoveGestureDetector detector);

        void onMoveEnd(MoveGestureDetector detector);
    }

    public interface OnRotateListener {
        void onRotateBegin(RotateGestureDetector detector);

        void onRotate(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public interface OnScaleListener {
        void onScaleBegin(StandardScaleGestureDetector detector);

        void onScale(StandardScaleGestureDetector detector);

        void onScaleEnd(StandardScaleGestureDetector detector);
    }
}
