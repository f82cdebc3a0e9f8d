// Stand-in for the Mapbox Maps SDK v9 LatLngBounds: a north/east/south/west box of coordinates.
package com.mapbox.mapboxsdk.geometry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LatLngBounds implements Parcelable {
    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public static LatLngBounds from(double latNorth, double lonEast, double latSouth, double lonWest) {
        // Only the north-south order is checked here, while the SDK's from also rejects NaN
        // values, latitudes outside -90 to 90 and infinite longitudes.
        if (latNorth < latSouth) {
            throw new IllegalArgumentException("latNorth " + latNorth + " is south of latSouth " + latSouth);
        }
        return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public LatLng getCenter() {
        return new LatLng((latNorth + latSouth) / 2, (lonEast + lonWest) / 2);
    }

    public boolean contains(LatLng point) {
        return point.getLatitude() <= latNorth && point.getLatitude() >= latSouth
                && point.getLongitude() <= lonEast && point.getLongitude() >= lonWest;
    }

    /** True when the other box lies wholly inside this one. */
    public boolean contains(LatLngBounds other) {
        return other.latNorth <= latNorth && other.latSouth >= latSouth
                && other.lonEast <= lonEast && other.lonWest >= lonWest;
    }

    /** The four corners: north-west, north-east, south-east, south-west. */
    public LatLng[] toLatLngs() {
        return new LatLng[]{
                new LatLng(latNorth, lonWest), new LatLng(latNorth, lonEast),
                new LatLng(latSouth, lonEast), new LatLng(latSouth, lonWest)};
    }

    /** The overlap of both boxes, or null when they do not meet. */
    public LatLngBounds intersect(LatLngBounds other) {
        double north = Math.min(latNorth, other.latNorth);
        double south = Math.max(latSouth, other.latSouth);
        double east = Math.min(lonEast, other.lonEast);
        double west = Math.max(lonWest, other.lonWest);
        if (north < south || east < west) {
            return null;
        }
        return new LatLngBounds(north, east, south, west);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds b = (LatLngBounds) o;
        return latNorth == b.latNorth && latSouth == b.latSouth && lonEast == b.lonEast && lonWest == b.lonWest;
    }

    @Override
    public int hashCode() {
        return (int) (latNorth + 90 + ((latSouth + 90) * 1000) + ((lonEast + 180) * 1000000) + ((lonWest + 180) * 1000000000));
    }

    @Override
    public String toString() {
        return "N:" + latNorth + "; E:" + lonEast + "; S:" + latSouth + "; W:" + lonWest;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latNorth);
        out.writeDouble(lonEast);
        out.writeDouble(latSouth);
        out.writeDouble(lonWest);
    }

    public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
        @Override
        public LatLngBounds createFromParcel(Parcel in) {
            return new LatLngBounds(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
        }

        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };

    public static final class Builder {
        private double north = -90;
        private double south = 90;
        private double east = -Double.MAX_VALUE;
        private double west = Double.MAX_VALUE;
        private int count;

        public Builder include(LatLng point) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            east = Math.max(east, point.getLongitude());
            west = Math.min(west, point.getLongitude());
            count++;
            return this;
        }

        public Builder includes(List<LatLng> points) {
            for (LatLng point : points) {
                include(point);
            }
            return this;
        }

        public LatLngBounds build() {
            if (count < 2) {
                // For fewer than two points the SDK throws its InvalidLatLngBoundsException, while
                // this stub throws IllegalStateException instead.
                throw new IllegalStateException("Cannot create a LatLngBounds from " + count + " items");
            }
            return new LatLngBounds(north, east, south, west);
        }
    }
}
