// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The payment sheet: the controls the app puts on it.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheet {
    final List<SheetControl> controls = new ArrayList<>();

    public void addControl(SheetControl control) {
        controls.add(control);
    }
}
