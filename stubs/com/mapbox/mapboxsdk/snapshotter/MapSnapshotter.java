// Stand-in for the Mapbox Maps SDK v9 MapSnapshotter. A snapshot is a blank bitmap of the requested size,
// handed over on the next main-loop turn: the stand-in renders no map.
package com.mapbox.mapboxsdk.snapshotter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public class MapSnapshotter {
    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public MapSnapshotter(Context context, Options options) {
        this.options = options;
    }

    public void start(final SnapshotReadyCallback callback) {
        // Only the options' size is read here, each side raised to at least 1; the SDK also
        // renders with the style and camera set on the options.
        final Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, options.width), Math.max(1, options.height), Bitmap.Config.ARGB_8888);
        pending = () -> callback.onSnapshotReady(new MapSnapshot(bitmap));
        handler.post(pending);
    }

    public void cancel() {
        if (pending != null) handler.removeCallbacks(pending);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(MapSnapshot snapshot);
    }

    public static class MapSnapshot {
        private final Bitmap bitmap;

        MapSnapshot(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public static class Options {
        private final int width;
        private final int height;
        private String styleUri;
        private CameraPosition cameraPosition;

        public Options(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Options withStyle(String uri) {
            styleUri = uri;
            return this;
        }

        public Options withCameraPosition(CameraPosition cameraPosition) {
            this.cameraPosition = cameraPosition;
            return this;
        }
    }
}
