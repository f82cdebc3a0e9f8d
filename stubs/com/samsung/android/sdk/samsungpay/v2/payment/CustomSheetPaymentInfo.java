// Stand-in for the Samsung Pay SDK (vendor jar only, not served by a reachable registry).
// The payment the app asks Samsung Pay to take: merchant, order, allowed brands and the sheet.
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.List;

public class CustomSheetPaymentInfo {
    /**
     * Only DO_NOT_SHOW exists here; the SDK's enum also has values that make the payment sheet ask
     * for billing or shipping addresses.
     */
    public enum AddressInPaymentSheet {
        DO_NOT_SHOW
    }

    String merchantId;
    String merchantName;
    String orderNumber;
    AddressInPaymentSheet addressInPaymentSheet;
    List<SpaySdk.Brand> allowedCardBrands;
    boolean cardHolderNameEnabled;
    boolean recurringEnabled;
    CustomSheet customSheet;

    public static class Builder {
        private final CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();

        public Builder setMerchantId(String merchantId) {
            info.merchantId = merchantId;
            return this;
        }

        public Builder setMerchantName(String merchantName) {
            info.merchantName = merchantName;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder setAddressInPaymentSheet(AddressInPaymentSheet address) {
            info.addressInPaymentSheet = address;
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            info.allowedCardBrands = brands;
            return this;
        }

        public Builder setCardHolderNameEnabled(boolean enabled) {
            info.cardHolderNameEnabled = enabled;
            return this;
        }

        public Builder setRecurringEnabled(boolean enabled) {
            info.recurringEnabled = enabled;
            return this;
        }

        public Builder setCustomSheet(CustomSheet sheet) {
            info.customSheet = sheet;
            return this;
        }

        public CustomSheetPaymentInfo build() {
            return info;
        }
    }
}
