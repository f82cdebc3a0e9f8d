// Stand-in for the Mapbox Maps SDK v9 LocationComponentOptions: keeps how the location puck would look.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class LocationComponentOptions {
    private final Map<String, Object> values;

    private LocationComponentOptions(Map<String, Object> values) {
        this.values = values;
    }

    public static Builder builder(Context context) {
        // The context is ignored and the builder starts with no values, while the SDK's builder
        // starts from the defaults of its built-in location component style.
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder bearingDrawable(int resId) {
            return set("bearingDrawable", resId);
        }

        public Builder foregroundDrawable(int resId) {
            return set("foregroundDrawable", resId);
        }

        public Builder backgroundDrawable(int resId) {
            return set("backgroundDrawable", resId);
        }

        public Builder foregroundDrawableStale(int resId) {
            return set("foregroundDrawableStale", resId);
        }

        public Builder backgroundDrawableStale(int resId) {
            return set("backgroundDrawableStale", resId);
        }

        public Builder pulseEnabled(boolean enabled) {
            return set("pulseEnabled", enabled);
        }

        public Builder compassAnimationEnabled(boolean enabled) {
            return set("compassAnimationEnabled", enabled);
        }

        public Builder accuracyAlpha(float alpha) {
            return set("accuracyAlpha", alpha);
        }

        public Builder accuracyAnimationEnabled(boolean enabled) {
            return set("accuracyAnimationEnabled", enabled);
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions(new HashMap<>(values));
        }
    }
}
