// Stand-in for the Mapbox Maps SDK v9 LocationComponentActivationOptions: the style and options a location component starts with.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public final class LocationComponentActivationOptions {
    final Context context;
    final Style style;
    final LocationComponentOptions options;

    private LocationComponentActivationOptions(Builder builder) {
        this.context = builder.context;
        this.style = builder.style;
        this.options = builder.options;
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context, style);
    }

    public static final class Builder {
        private final Context context;
        private final Style style;
        private LocationComponentOptions options;

        Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            this.options = options;
            return this;
        }

        public LocationComponentActivationOptions build() {
            // Nothing is checked here, while the SDK's build throws when the context or style is
            // null or the style has not fully loaded.
            return new LocationComponentActivationOptions(this);
        }
    }
}
