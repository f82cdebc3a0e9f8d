/*
 * Holds a push payload of three public strings, a message id, a title and content, all set by the
 * constructor.
 */
package ru.garratra.fcm.model;

public class AdminMessagePush extends BasePushModel {
    public String messageId;
    public String titleRus;
    public String contentRus;

    public AdminMessagePush(String messageId, String titleRus, String contentRus) {
        this.messageId = messageId;
        this.titleRus = titleRus;
        this.contentRus = contentRus;
    }
}
