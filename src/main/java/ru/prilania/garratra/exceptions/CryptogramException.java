/*
 * Checked exception for cryptogram failures, built from a message, a cause, or both, with no
 * fields of its own.
 */
package ru.prilania.garratra.exceptions;

public class CryptogramException extends Exception {
    public CryptogramException(String message) {
        super(message);
    }
    
    public CryptogramException(String message, Throwable cause) {
        super(message, cause);
    }
    
    public CryptogramException(Throwable cause) {
        super(cause);
    }
}
