/*
 * Checked exception tied to a Payment.Type, which every constructor requires. Its integer code is
 * set only by the message-type-code constructor; the others leave it at 0 and take a message,
 * optionally with a cause.
 */
package ru.prilania.garratra.exceptions;

import ru.prilania.garratra.data.Payment;

public class XPayException extends Exception {

    private int mCode = 0;
    private Payment.Type type;

    public XPayException(String message, Payment.Type type) {
        super(message);
        this.type = type;
    }

    public XPayException(String strMessage, Payment.Type type, int nCode) {
        super(strMessage);
        mCode = nCode;
        this.type = type;
    }

    public XPayException(String message, Payment.Type type, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    public int getCode() {
        return mCode;
    }

    public Payment.Type getType() {
        return type;
    }
}
