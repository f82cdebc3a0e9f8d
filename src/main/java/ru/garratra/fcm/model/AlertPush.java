/*
 * Push payload with two public strings, titleRus and contentRus, set by the constructor.
 */
package ru.garratra.fcm.model;

public class AlertPush extends BasePushModel {
    public String titleRus, contentRus;

    public AlertPush(String titleRus, String contentRus) {
        this.titleRus = titleRus;
        this.contentRus = contentRus;
    }

}
