/*
 * Checked exception for card-session failures that carries an integer code: UNFINISHED_SESSION or
 * CHANGED_BITAP when one is passed, and 0 from the constructors that take none.
 */
package ru.prilania.garratra.exceptions;

public class CardSessionException extends Exception {
    public static final int UNFINISHED_SESSION = 1;
    public static final int CHANGED_BITAP = 2;
    private int code = 0;

    public CardSessionException(String message) {
        super(message);
    }

    public CardSessionException(String strMessage, int nCode) {
        super(strMessage);
        code = nCode;
    }

    public CardSessionException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return code;
    }
}
