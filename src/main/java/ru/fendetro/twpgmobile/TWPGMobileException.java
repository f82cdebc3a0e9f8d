/*
 * Checked exception that carries a readable error message for callers.
 */
package ru.fendetro.twpgmobile;

public class TWPGMobileException extends Exception {

    public TWPGMobileException(String errorMessage) {
        super(errorMessage);
    }
}
