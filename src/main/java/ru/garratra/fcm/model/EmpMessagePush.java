/*
 * Extends AdminMessagePush and redeclares its three fields, hiding the inherited ones, and the
 * constructor writes the same values into both copies.
 */
package ru.garratra.fcm.model;

public class EmpMessagePush extends AdminMessagePush {
    public String messageId;
    public String titleRus;
    public String contentRus;

    public EmpMessagePush(String messageId, String titleRus, String contentRus) {
        super(messageId, titleRus, contentRus);
        this.messageId = messageId;
        this.titleRus = titleRus;
        this.contentRus = contentRus;
    }
}
