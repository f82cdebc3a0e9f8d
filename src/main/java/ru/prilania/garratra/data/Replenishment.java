/*
 * Collects the inputs of a card top-up: ticket id, phone number, card number, chosen tariff,
 * payment type and write timeout. It can be turned into a JSON string with toStringCode and
 * rebuilt with parseReplenishment, both through one shared Gson instance.
 */
package ru.prilania.garratra.data;

import com.google.gson.Gson;

import ru.prilania.garratra.data.merchapi.ticket.Tariff;

public class Replenishment {

    private int ticketId;
    private String phoneNumber;
    private String actualCardNumber;
    private Tariff tariff;
    private String mPayType;

    private long mWriteTimeout;

    public long getWriteTimeout() {
        return mWriteTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        mWriteTimeout = writeTimeout;
    }

    public String getActualCardNumber() {
        return actualCardNumber;
    }

    public void setActualCardNumber(String actualCardNumber) {
        this.actualCardNumber = actualCardNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * True only when the card number, tariff and ticket id are all unset; phone number, pay type
     * and timeout are not checked.
     */
    public boolean isEmpty(){
        return actualCardNumber == null && tariff == null && ticketId == 0;
    }

    public void setTariff(Tariff tariff) {
        this.tariff = tariff;
    }

    public Tariff getTariff(){
        return tariff;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    /**
     * Reads the tariff's maximum price, so the tariff must be set or this throws
     * NullPointerException. RUB truncates; for example, 15050 becomes 150.
     */
    public int getSum(SumType sumType){
        switch (sumType){
            case RUB:
                return tariff.getPriceMax()/100;
            case KOPECK:
            default:
                return tariff.getPriceMax();
        }
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    /**
     * True for ticket ids 2 through 7. The static overload applies the same list to a given id, so
     * both must change together.
     */
    public boolean isMgtReplenishment(){
        return ticketId == 3 || ticketId == 2 || ticketId == 4 || ticketId == 6 || ticketId == 5 || ticketId == 7;
    }

    public static boolean isMgtReplenishment(int ticketId){
        return ticketId == 3 || ticketId == 2 || ticketId == 4 || ticketId == 6 || ticketId == 5 || ticketId == 7;
    }

    /**
     * Ids 5 and 6, which are also within the isMgtReplenishment set.
     */
    public boolean isSocialCardReplenishment(){
        return ticketId == 5 || ticketId == 6;
    }

    private static Gson gson = new Gson();

    /**
     * mWriteTimeout and mPayType are written too, since no field is transient.
     */
    public String toStringCode(){
        return gson.toJson(this);
    }
    public static Replenishment parseReplenishment(String code){
        return gson.fromJson(code, Replenishment.class);
    }
}
