/*
 * Holds a push payload that carries only the issueId string.
 */
package ru.garratra.fcm.model;

public class SupportPush extends BasePushModel {
    /**
     * Id ответа
     */
    public String issueId;

    public SupportPush(String issueId) {
        this.issueId = issueId;
    }
}
