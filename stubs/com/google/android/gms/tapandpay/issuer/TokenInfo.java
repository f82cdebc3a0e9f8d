// Stand-in for a Tap and Pay wallet token (not served by a reachable registry); the stand-in wallet
// lists none.
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {
    private final String issuerTokenId;

    TokenInfo(String issuerTokenId) {
        this.issuerTokenId = issuerTokenId;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }
}
