/*
 * Models a single payment: status, identifier, payment type, creation time, amount in kopecks,
 * bank card id, order number, and flags for ticket payment and card linking. Both constructors
 * stamp the creation time as a formatted string taken from the device clock in the default locale.
 * getPaymentTimeInMilliseconds parses that string back with the same format. The whole object is
 * written to and read from JSON with one shared Gson instance, and the formatter is excluded
 * because it is transient.
 */
package ru.prilania.garratra.data;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Payment {

    private Status mStatus;

    /**
     * Идентификатор платежа
     */
    private String mPaymentId;

    /**
     * Тип оплаты (bank, phone, spay, gpay)
     */
    private Type mType;

    /**
     * Transient, so Gson neither writes nor reads it. Gson builds Payment through the public
     * no-arg constructor, which recreates the formatter before the JSON values overwrite
     * mPaymentTime.
     */
    transient private SimpleDateFormat outDateFormat;
    private String mPaymentTime;

    /**
     * Сумма в kopeykax
     */
    private String mSum;

    private String mBankCardId;

    /**
     * Номер ордера
     */
    private String mOrderNumber;

    /**
     * Флаг платежа заявки
     */
    private boolean mIsTicketPayment = false;

    private boolean mNeedLinkCard = false;

    /**
     * Shared by toJsonString and fromJsonString for every instance.
     */
    private static Gson gson = new Gson();

    public Payment() {
        // The pattern has milliseconds and a numeric zone offset such as +0300; the same formatter
        // must parse the value back in getPaymentTimeInMilliseconds.
        outDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mPaymentTime = outDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public Payment(Status status, String paymentId, Type type) {
        outDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
        mPaymentId = paymentId;
        mStatus = status;
        mType = type;
        mPaymentTime = outDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public boolean isNeedLinkCard() {
        return mNeedLinkCard;
    }

    public void setNeedLinkCard(boolean needLinkCard) {
        mNeedLinkCard = needLinkCard;
    }

    public String toJsonString(){
        return gson.toJson(this);
    }

    public static Payment fromJsonString(String json){
        return gson.fromJson(json, Payment.class);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public String getPaymentTime() {
        return mPaymentTime;
    }

    /**
     * Parses mPaymentTime with the instance formatter. If parsing fails with ParseException, the
     * current time is returned instead, so a bad stored value reads as now.
     */
    public long getPaymentTimeInMilliseconds() {
        Date date = null;
        try {
            date = outDateFormat.parse(mPaymentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null == date) {
            date = new Date();
        }
        return date.getTime();
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        mOrderNumber = orderNumber;
    }

    public void setPaymentTime(String date) {
        mPaymentTime = date;
    }

    /**
     * RUB parses the kopeck string and divides by 100 with integer truncation; for example, 15050
     * gives 150. A null or non-numeric mSum throws NumberFormatException in that branch, while
     * KOPECK and any other case return the raw string.
     */
    public String getSum(SumType type) {
        switch (type) {
            case RUB:
                return String.valueOf(Integer.parseInt(mSum) / 100);
            case KOPECK:
            default:
                return mSum;
        }
    }

    public void setSum(String summValue) {
        mSum = summValue;
    }

    public String getBankCardId() {
        return mBankCardId;
    }

    public void setBankCardId(String bankCardId) {
        mBankCardId = bankCardId;
    }

    public void setIsTicketPayment(boolean ticketPayment) {
        mIsTicketPayment = ticketPayment;
    }

    public boolean isTicketPayment() {
        return mIsTicketPayment;
    }

    public boolean isSuccessed() {
        return mStatus == Status.SUCCEED;
    }

    public boolean isCanceled(){
        return mStatus == Status.CANCELED;
    }

    public boolean isTypePhone() {
        return mType != null && mType == Type.PHONE;
    }

    public boolean isTypeBankCard(){
        return mType != null && mType == Type.BANK;
    }

    /**
     * toString yields the listed text, but Gson writes enum constants by name, so these strings do
     * not change the JSON form.
     */
    public enum Status{
        IN_PROGRESS("IN_PROGRESS"),
        SUCCEED("SUCCEED"),
        CANCELED("CANCELED"),
        ERROR("ERROR"),
        EMPTY("EMPTY");

        private final String status;

        Status(String status){
            this.status = status;
        }

        public String toString() {
            return this.status;
        }
    }

    /**
     * toString returns the lowercase code, while JSON produced by toJsonString still carries the
     * constant name, such as BANK.
     */
    public enum Type{
        BANK("bank"),
        PHONE("phone"),
        SPAY("spay"),
        GPAY("gpay");

        private final String type;

        Type(String type){
            this.type = type;
        }

        public String toString() {
            return this.type;
        }
    }
}
