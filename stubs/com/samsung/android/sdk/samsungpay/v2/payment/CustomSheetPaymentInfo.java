/*
 * Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2), a payment service whose
 * jar no reachable registry serves. Called members only. Samsung Pay reports "not supported" and
 * pays nothing unless a test sets an answer with SamsungPay.setStatus / PaymentManager.setToken.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheetPaymentInfo {
    private final Builder b;

    private CustomSheetPaymentInfo(Builder builder) {
        b = builder;
    }

    public String getMerchantId() {
        return b.merchantId;
    }

    public String getMerchantName() {
        return b.merchantName;
    }

    public String getOrderNumber() {
        return b.orderNumber;
    }

    public List<SpaySdk.Brand> getAllowedCardBrands() {
        return b.brands;
    }

    public CustomSheet getCustomSheet() {
        return b.customSheet;
    }

    public enum AddressInPaymentSheet {
        DO_NOT_SHOW
    }

    public static class Builder {
        private String merchantId;
        private String merchantName;
        private String orderNumber;
        private AddressInPaymentSheet address;
        private List<SpaySdk.Brand> brands = new ArrayList<>();
        private boolean cardHolderNameEnabled;
        private boolean recurringEnabled;
        private CustomSheet customSheet;

        public Builder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public Builder setMerchantName(String merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
            return this;
        }

        public Builder setAddressInPaymentSheet(AddressInPaymentSheet address) {
            this.address = address;
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            this.brands = brands;
            return this;
        }

        public Builder setCardHolderNameEnabled(boolean enabled) {
            this.cardHolderNameEnabled = enabled;
            return this;
        }

        public Builder setRecurringEnabled(boolean enabled) {
            this.recurringEnabled = enabled;
            return this;
        }

        public Builder setCustomSheet(CustomSheet customSheet) {
            this.customSheet = customSheet;
            return this;
        }

        public CustomSheetPaymentInfo build() {
            return new CustomSheetPaymentInfo(this);
        }
    }
}
