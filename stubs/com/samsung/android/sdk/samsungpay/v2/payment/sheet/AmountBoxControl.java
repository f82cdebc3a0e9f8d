// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The amount block of the payment sheet: items and the total in one currency.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class AmountBoxControl extends SheetControl {
    final String currencyCode;
    final List<Object[]> items = new ArrayList<>();
    double total;
    String totalText;

    public AmountBoxControl(String controlId, String currencyCode) {
        super(controlId);
        this.currencyCode = currencyCode;
    }

    public void addItem(String id, String title, double price, String extraPrice) {
        items.add(new Object[]{id, title, price, extraPrice});
    }

    public void setAmountTotal(double price, String displayOption) {
        total = price;
        totalText = displayOption;
    }
}
