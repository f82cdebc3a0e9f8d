/*
 * Holds a push payload whose constructor stores its messageId argument in the tripId field,
 * alongside titleRus and contentRus.
 */
package ru.garratra.fcm.model;

public class MicrotransitMessagePush extends BasePushModel {
    public String tripId;
    public String titleRus;
    public String contentRus;

    public MicrotransitMessagePush(String messageId, String titleRus, String contentRus) {
        this.tripId = messageId;
        this.titleRus = titleRus;
        this.contentRus = contentRus;
    }
}
