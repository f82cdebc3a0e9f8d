package ru.prilania.garratra.pays.samsung;

import io.reactivex.Observable;

/**
 * What a wallet payment (Samsung Pay or Google Pay) hands to the pay screen: either the
 * MerchantAPI payment Observable, not yet subscribed, or the exception that stopped it. Exactly
 * one of the two is set.
 */
public class XpayPaymentResult {
    private Observable<Boolean> observable;
    private Exception exception;

    public XpayPaymentResult(Observable<Boolean> observable) {
        this.observable = observable;
    }

    public XpayPaymentResult(Exception exception) {
        this.exception = exception;
    }

    public Observable<Boolean> getObservable() {
        return observable;
    }

    public Exception getException() {
        return exception;
    }
}
