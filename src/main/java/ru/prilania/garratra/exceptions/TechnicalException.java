/*
 * Checked exception for technical failures with an integer code: SERVER_UNAVAILABLE,
 * CARD_SESSION_IS_EMPTY or GENERAL_ERROR when one is passed, and 0 from the constructors without a
 * code, including the one with a cause.
 */
package ru.prilania.garratra.exceptions;

public class TechnicalException extends Exception {
    public static final int SERVER_UNAVAILABLE = 1;
    public static final int CARD_SESSION_IS_EMPTY = 2;
    public static final int GENERAL_ERROR = 3;
    private int mCode = 0;

    public TechnicalException(String message) {
        super(message);
    }

    public TechnicalException(String strMessage, int nCode) {
        super(strMessage);
        mCode = nCode;
    }

    public TechnicalException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return mCode;
    }
}
