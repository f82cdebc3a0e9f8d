/*
 * Checked exception for ticket menu errors, built from a message or from a message and a cause.
 */
package ru.prilania.garratra.exceptions;

public class TicketMenuException extends Exception {
    public TicketMenuException(String message) {
        super(message);
    }

    public TicketMenuException(String message, Throwable cause) {
        super(message, cause);
    }
}
