/*
 * Turns station play and pause into analytics event calls in category "Station", with action
 * StartStation or StopStation, the station's name as label and its id passed to trackEvent.
 */
package pro.mbox.sdk.utils;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import pro.mbox.sdk.MboxSdk;

public class GATracker {

    private final Context context;
    private HashMap<String, Tracker> trackers = new HashMap<String, Tracker>();

    public GATracker(Context context) {
        this.context = context;
    }

    public void addId(String id) {
    }

    public void trackStationPlay(MboxSdk.Station station) {
        trackEvent("Station", "StartStation", station.getName(), station.getId());
    }

    public void trackStationPause(MboxSdk.Station station) {
        trackEvent("Station", "StopStation", station.getName(), station.getId());
    }

    private void trackEvent(String category, String action, String label, String id) {
    }
}
