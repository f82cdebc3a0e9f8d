/*
 * Checked exception for cache-loading failures, built empty, from a message, or from a message and
 * a cause.
 */
package ru.prilania.garratra.exceptions;

public class LoadFromCacheException extends Exception {

    public LoadFromCacheException() {
        super();
    }

    public LoadFromCacheException(String message) {
        super(message);
    }

    public LoadFromCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
