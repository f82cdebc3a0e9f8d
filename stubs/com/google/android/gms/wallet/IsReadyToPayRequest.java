// Stand-in for Google Pay's IsReadyToPayRequest (not served by a reachable registry): the request as
// JSON or as the allowed payment methods the app adds.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public class IsReadyToPayRequest {
    final String json;
    final List<Integer> allowedPaymentMethods;

    private IsReadyToPayRequest(String json, List<Integer> allowedPaymentMethods) {
        this.json = json;
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json, new ArrayList<>());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Integer> methods = new ArrayList<>();

        public Builder addAllowedPaymentMethod(int method) {
            methods.add(method);
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest(null, methods);
        }
    }
}
