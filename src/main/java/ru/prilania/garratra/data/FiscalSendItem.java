/*
 * Builds the list of places a fiscal receipt can be sent, and picks one of them as the selected
 * destination. getItems reads the fiscal email from Properties and wraps it as an EMAIL item only
 * when it is non-empty, so the list holds zero or one item. getSelectedFiscalItem calls getItems
 * and returns the first entry, or null when the list is empty.
 */
package ru.prilania.garratra.data;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.prilania.garratra.managers.Properties;

public class FiscalSendItem {

    public enum SendingType {
        PHONE,
        EMAIL,
    }

    private SendingType mSendingType;

    private String mValue;

    FiscalSendItem(SendingType type, String value) {
        mSendingType = type;
        mValue = value;
    }

    public SendingType getSendingType() {
        return mSendingType;
    }

    public void setSendingType(SendingType type) {
        mSendingType = type;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Returns the raw value unchanged; no formatting is applied here.
     */
    public String getFormattedValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public static List<FiscalSendItem> getItems(Context context) {
        List<FiscalSendItem> items = new ArrayList<>();

        String email = Properties.getFiscalEmail(context);
        if (!TextUtils.isEmpty(email)) {
            items.add(new FiscalSendItem(SendingType.EMAIL, email));
        }

        return items;
    }

    public static FiscalSendItem getSelectedFiscalItem(Context context) {
        List<FiscalSendItem> items = getItems(context);
        if(items != null && !items.isEmpty()) {
            return items.get(0);
        } else {
            return null;
        }
    }
}
