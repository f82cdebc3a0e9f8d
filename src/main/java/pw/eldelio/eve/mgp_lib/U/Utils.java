/*
 * Static helpers that convert between sp and pixels with the display's scaledDensity, trim strings
 * to null when blank, and do spherical-Earth geometry to offset a point or measure great-circle
 * distance in metres.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.content.Context;

import com.google.maps.model.LatLng;

public class Utils
{
    /**
     * Mean Earth radius in metres, used by computeOffset; distance uses its own 6371 km figure.
     */
    static final double EARTH_RADIUS = 6371009;

    public static float sp2px(Context context, float value)
    {
        return value * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float px2sp(Context context, float value)
    {
        return value / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Returns the trimmed string, or null when str is null or only whitespace: " ab " gives "ab",
     * and "  " gives null.
     */
    public static String NEString(String str)
    {
        String result = null;
        if(str != null)
        {
            str = str.trim();
            if(str.length() > 0)
               result = str;
        }
        return result;
    }

    public static boolean isNEString(String str)
    {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Destination on a sphere from a start point, a distance in metres and a heading in degrees
     * clockwise from north; the longitude is not wrapped. From (0,0) with distance
     * EARTH_RADIUS*π/2 and heading 90, sinLat is 0 and dLng is π/2, which gives (0,90).
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading)
    {
        distance /=  EARTH_RADIUS;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.lat);
        double fromLng = Math.toRadians(from.lng);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(
                sinDistance * cosFromLat * Math.sin(heading),
                cosDistance - sinFromLat * sinLat);
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    /**
     * Haversine distance in metres: from (0,0) to (0,1), a≈7.6e-5, c≈0.01745 rad and d≈111.19 km,
     * so the result is about 111195 m.
     */
    public static double distance(double latA, double lngA, double latB, double lngB)
    {

        double dLat = Math.toRadians(latB - latA);
        double dLng = Math.toRadians(lngB - lngA);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(latA)) * Math.cos(Math.toRadians(latB)) *
                        Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = 6371 * c;
        return Math.sqrt(Math.pow(d * 1000, 2));
    }
}
