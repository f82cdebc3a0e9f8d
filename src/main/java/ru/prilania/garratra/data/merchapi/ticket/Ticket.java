/*
 * Describes one ticket type from the menu: numeric ID, localized name, tariffs and accepted
 * payment types. The ID is compared with the TYPE_ constants, and getTariffsWithTicketId stamps
 * each tariff with this ticket's ID and name before handing the list out.
 */
package ru.prilania.garratra.data.merchapi.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.prilania.garratra.utils.AppUtil;

public class Ticket {

    public static final int TYPE_MGT_ERROR = -2;
    public static final int TYPE_EWALLET_ID = 1;
    public static final int TYPE_UNITY_ID = 2;
    public static final int TYPE_90_MINUTES_ID = 3;
    public static final int TYPE_TAT_ID = 4;
    public static final int TYPE_SOCIAL_MM_ID = 5;
    public static final int TYPE_SOCIAL_MGT_ID = 6;
    public static final int TYPE_ZONE_B = 7;

    @SerializedName("ID")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private Name name;
    @SerializedName("Tariffs")
    @Expose
    private List<Tariff> tariffs = null;
    @SerializedName("PayTypes")
    @Expose
    private List<PayType> payTypes = null;


    public int getId() {
        return id;
    }

    public String getName() {
        return name.getName(AppUtil.getAppLocale());
    }

    public List<Tariff> getTariffs() {
        return tariffs;
    }

    public boolean isTariffsEmpty() {
        return tariffs == null || tariffs.isEmpty();
    }

    public List<PayType> getPayTypes() {
        return payTypes;
    }

    /**
     * True only for IDs 5 and 6, TYPE_SOCIAL_MM_ID and TYPE_SOCIAL_MGT_ID.
     */
    public boolean isSocial() {
        return id == TYPE_SOCIAL_MM_ID || id == TYPE_SOCIAL_MGT_ID;
    }

    public enum TicketCategory {
        SOCIAL, COMMERCIAL;

        /**
         * Matches exact lowercase text; null, other spellings such as "Social", and unknown values
         * all give COMMERCIAL.
         */
        public static TicketCategory parseCategory(String in) {
            if (in == null) {
                return COMMERCIAL;
            }

            switch (in) {
                case "social": {
                    return SOCIAL;
                }
                case "commercial": {
                    return COMMERCIAL;
                }
                default: {
                    return COMMERCIAL;
                }
            }
        }
    }

    /**
     * Mutates and returns the same list, writing id and the name resolved now for the current
     * locale into every tariff; tariffs must be non-null, so check isTariffsEmpty first.
     */
    public List<Tariff> getTariffsWithTicketId() {
        for (Tariff tariff : tariffs) {
            tariff.setTicketId(id);
            tariff.setTicketName(getName());
        }

        return tariffs;
    }

}
