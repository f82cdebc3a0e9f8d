/*
 * Checked exception for transport-card problems with reading, writing, unsupported technology or
 * connection. It carries one of the four codes when built with one, and 0 from the other
 * constructors, including the one taking a cause.
 */
package ru.prilania.garratra.exceptions;

public class TransportCardException extends Exception {
    public static final int READ_ERROR = 1;
    public static final int WRITE_ERROR = 2;
    public static final int UNSUPPORTED_CARD_TECHNOLOGY = 3;
    public static final int CARD_CONNECTION_PROBLEM = 4;
    private int mCode = 0;

    public TransportCardException(String message) {
        super(message);
    }

    public TransportCardException(String strMessage, int nCode) {
        super(strMessage);
        mCode = nCode;
    }

    public TransportCardException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getCode() {
        return mCode;
    }
}
