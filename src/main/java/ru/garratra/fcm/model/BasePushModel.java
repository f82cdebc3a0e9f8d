package ru.garratra.fcm.model;

import java.io.Serializable;

import ru.garratra.fcm.PushType;

/**
 * A push message handed to MainActivity in the intent's "_data" extra.
 */
public class BasePushModel implements Serializable {

    public PushType type;

    private String pushId;

    public PushType type() {
        return type;
    }

    public String pushId() {
        return pushId;
    }
}
