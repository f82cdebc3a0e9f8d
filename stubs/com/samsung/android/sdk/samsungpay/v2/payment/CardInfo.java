// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The card chosen on the payment sheet; the stand-in never shows a sheet.
package com.samsung.android.sdk.samsungpay.v2.payment;

public class CardInfo {
}
