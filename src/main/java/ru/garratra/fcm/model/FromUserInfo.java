/*
 * Holds sender details for a push, fromUserId, fromUserName and globalId, as public strings set
 * straight from the constructor.
 */
package ru.garratra.fcm.model;

public class FromUserInfo extends BasePushModel {
    public String fromUserId;
    public String fromUserName;
    public String globalId;

    public FromUserInfo(String fromUserId, String fromUserName, String globalId) {
        this.fromUserId = fromUserId;
        this.fromUserName = fromUserName;
        this.globalId = globalId;
    }
}
