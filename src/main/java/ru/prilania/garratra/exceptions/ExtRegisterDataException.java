/*
 * Checked exception with no state of its own, built empty, from a message, or from a message and a
 * cause.
 */
package ru.prilania.garratra.exceptions;

public class ExtRegisterDataException extends Exception {

    public ExtRegisterDataException() {
        super();
    }

    public ExtRegisterDataException(String message) {
        super(message);
    }

    public ExtRegisterDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
