/*
 * Push payload holding a messageID string and two public doubles, lat and lon, all mutable.
 */
package ru.garratra.fcm.model;

public class Event extends BasePushModel {
    public String messageID;
    public double lat, lon;



    public Event(String messageID, double lat, double lon) {
        this.messageID = messageID;
        this.lat = lat;
        this.lon = lon;

    }



}
