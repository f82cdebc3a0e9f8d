/*
 * Holds one locally stored payment history record: payment and session identifiers, time, amount
 * in kopecks as a string, card details, commission and a three-state payment status. The status
 * starts as STARTED and moves to CONFIRMED or CANCELED through setConfirmed and setCanceled. It is
 * exported and restored as an integer through its enum ordinal, and turned into a localized label
 * with getStringHistoryPaymentStatus.
 */
package ru.prilania.garratra.data;

import android.content.Context;

import ru.prilania.garratra.R;

public class  HistoryItemLocal {

    private int id;
    private String paymentId;
    private int tariffId;
    //Время  транзакции
    private String paymentTime;
    //Сумма в копейках
    private String sum;
    //Номер карты троики
    private String cardNumber;
    //тип карты
    private int cardType;
    //тип оплаты
    private String payType;

    private int commission;
    /**
     * Ordinals are the stored form (STARTED 0, CONFIRMED 1, CANCELED 2) through
     * getHistoryPaymentStatus and setHistoryPaymentStatus, so reordering or inserting constants
     * changes the meaning of stored values.
     */
    public enum HistoryPaymentSatus{STARTED, CONFIRMED, CANCELED}
    /**
     * New records start as STARTED, including those built by either constructor.
     */
    private HistoryPaymentSatus paymentStatus = HistoryPaymentSatus.STARTED;

    public HistoryItemLocal() {
    }

    /**
     * Sets only the fields passed in; id, paymentId, tariffId, commission and the other
     * identifiers keep their defaults until set.
     */
    public HistoryItemLocal(String date, String sum, String cardNumber, int cardType, String payType, int ticketId) {
        this.paymentTime = date;
        this.sum = sum;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
        this.payType = payType;
        this.ticketId = ticketId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String linkedCardId;

    public String getLinkedCardId() {
        return linkedCardId;
    }

    public void setLinkedCardId(String linkedCardId) {
        this.linkedCardId = linkedCardId;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String date) {
        this.paymentTime = date;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * When isConfirmed and isCanceled are both false, the status is still STARTED.
     */
    public boolean isConfirmed(){
        return paymentStatus == HistoryPaymentSatus.CONFIRMED;
    }

    public boolean isCanceled(){
        return paymentStatus == HistoryPaymentSatus.CANCELED;
    }

    public void setConfirmed(){
        paymentStatus = HistoryPaymentSatus.CONFIRMED;
    }

    public void setCanceled(){
        paymentStatus = HistoryPaymentSatus.CANCELED;
    }

    public int getHistoryPaymentStatus(){
        return paymentStatus.ordinal();
    }

    /**
     * Maps each status to its string resource. The switch covers all three constants, and the
     * trailing return only satisfies the compiler by reusing the started label.
     */
    public String getStringHistoryPaymentStatus(Context context){
        switch (paymentStatus){
            case STARTED:
                return context.getString(R.string.sdk_history_fragment_payment_started);
            case CANCELED:
                return context.getString(R.string.sdk_history_fragment_payment_canceled);
            case CONFIRMED:
                return context.getString(R.string.sdk_history_fragment_payment_confirmed);
        }
        return context.getString(R.string.sdk_history_fragment_payment_started);
    }

    /**
     * Accepts only 0 to 2; for example, 1 restores CONFIRMED. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setHistoryPaymentStatus(int status){
        paymentStatus = HistoryPaymentSatus.values()[status];
    }

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    //Тип карты
    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getTariffId() {
        return tariffId;
    }

    public void setTariffId(int tariffId) {
        this.tariffId = tariffId;
    }

    private String paymentSessionId;

    public String getPaymentSessionId() {
        return paymentSessionId;
    }

    public void setPaymentSessionId(String paymentSessionId) {
        this.paymentSessionId = paymentSessionId;
    }

    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
    public void setPaymentTypeNameRes(int paymentTypeNameRes) {
        this.paymentTypeNameRes = paymentTypeNameRes;
    }
    private int paymentTypeNameRes;

    /**
     * Also filled by the six-argument constructor.
     */
    private int ticketId;

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }
}
