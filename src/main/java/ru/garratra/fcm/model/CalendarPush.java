/*
 * Holds a push payload of four public strings, id, eventLat, eventLon and text, copied unchanged
 * from the constructor arguments.
 */
package ru.garratra.fcm.model;

public class CalendarPush extends BasePushModel {
    public String id;
    public String eventLat;
    public String eventLon;
    public String text;

    public CalendarPush(String id, String eventLat, String eventLon, String text) {
        this.id = id;
        this.eventLat = eventLat;
        this.eventLon = eventLon;
        this.text = text;
    }
}
