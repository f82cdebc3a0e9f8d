/*
 * Checked exception for NFC failures, built from a message alone or from a message and a cause.
 */
package ru.prilania.garratra.exceptions;

public class NfcException extends Exception {

	private static final long serialVersionUID = -329106736724738882L;

	public NfcException(String detailMessage) {
        super(detailMessage);
    }
	
	public NfcException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
