// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// A control on the payment sheet, known by its id.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public abstract class SheetControl {
    final String controlId;

    SheetControl(String controlId) {
        this.controlId = controlId;
    }
}
