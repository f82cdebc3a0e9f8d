/*
 * Holds a push payload of entityId, title and body strings, assigned unchanged by the constructor.
 */
package ru.garratra.fcm.model;

public class InfoMessagePush extends BasePushModel {
    public String entityId;
    public String title;
    public String body;

    public InfoMessagePush(String entityId, String title, String body) {
        this.entityId = entityId;
        this.title = title;
        this.body = body;
    }
}
