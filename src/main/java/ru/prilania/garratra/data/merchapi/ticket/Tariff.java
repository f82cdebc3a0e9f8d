/*
 * Describes one tariff of a ticket: price range, top-up type, remaining trips, validity period and
 * a localized name. Two plain fields, ticketId and ticketName, have no JSON annotation and are
 * copied in from the owning ticket by Ticket.getTariffsWithTicketId.
 */
package ru.prilania.garratra.data.merchapi.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.prilania.garratra.utils.AppUtil;

public class Tariff implements Comparable {

    public static final String TOPUP_TYPE_CASH = "cash";
    public static final String TOPUP_TYPE_DAY = "day";
    public static final String TOPUP_TYPE_TRIP = "trip";
    public static final String TOPUP_TYPE_MONTH = "month";

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private Name name;
    @SerializedName("PriceMin")
    @Expose
    private long priceMin;
    @SerializedName("PriceMax")
    @Expose
    private int priceMax;
    @SerializedName("TopUpType")
    @Expose
    private String topUpType;
    @SerializedName("RestTripCount")
    @Expose
    private int restTripCount;
    @SerializedName("ValidityPeriod")
    @Expose
    private String validityPeriod;

    /**
     * Set from the owning ticket rather than from an annotated reply key; 0 until setTicketId
     * runs.
     */
    private int ticketId;

    private String ticketName;


    public int getId() {
        return id;
    }

    /**
     * Looks up the variant for the current app locale on each call, so the JSON must carry "Name".
     */
    public String getName() {
        return name.getName(AppUtil.getAppLocale());
    }

    public long getPriceMin() {
        return priceMin;
    }

    public int getPriceMax() {
        return priceMax;
    }

    /**
     * Integer division by 100 drops the remainder: a PriceMax of 4550 gives 45, and 99 gives 0.
     */
    public int getRubSum() {
        return priceMax / 100;
    }

    /**
     * Replaces the parsed PriceMax, which also changes what getRubSum and toString report.
     */
    public void setPriceMax(int priceMax) {
        this.priceMax = priceMax;
    }

    public String getTopUpType() {
        return topUpType;
    }

    public int getRestTripCount() {
        return restTripCount;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    /**
     * Calls getName, so it needs a non-null Name just as the getter does.
     */
    @Override
    public String toString() {
        return "id = " + id + ". " + getName() + ". PriceMax: " + priceMax;
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof Tariff) {
            Tariff tariff = (Tariff) o;
            if (topUpType.equals(TOPUP_TYPE_TRIP)) {
                if (topUpType.equals(tariff.topUpType)) {
                    return 0;
                } else {
                    return -1;
                }
            } else {
                return 1;
            }
        } else {
            return -1;
        }
    }
}
