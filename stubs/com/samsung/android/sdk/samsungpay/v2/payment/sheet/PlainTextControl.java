// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// A text line on the payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class PlainTextControl extends SheetControl {
    String title;
    String text;

    public PlainTextControl(String controlId) {
        super(controlId);
    }

    public void setText(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
