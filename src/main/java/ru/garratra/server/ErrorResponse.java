/*
 * Serializable error payload holding a success flag and a nested ErrorData with name and message;
 * the flag and data are set through setters.
 */
package ru.garratra.server;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    private Boolean success;
    private ErrorData data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(ErrorData data) {
        this.data = data;
    }

    public static class ErrorData {
        public String name;
        public String message;
    }
}
