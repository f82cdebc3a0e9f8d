/*
 * Describes one payment option offered to the user: its Type, an optional sort index, a
 * correctness flag, the server-side PayType it maps to and an spay status. Items sort by index,
 * highest first. payItemToPayType resolves an item's Type to one of a Ticket's pay types by a key
 * string, and both bank-card kinds share the "bank" key.
 */
package ru.prilania.garratra.data.pay;

import ru.prilania.garratra.data.merchapi.ticket.PayType;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.utils.TicketMenuHelper;

/**
 * Pay variant item
 */
public class PayItem implements Comparable {
    public static final String MC = "MASTERCARD";
    public static final String VISA = "VISA";
    public static final String MIR = "MIR";
    private final int index;
    public Type type;
    private boolean isCorrect;
    private PayType serverPayType;
    private int spayStatus;

    public PayItem(Type type) {
        this.type = type;
        // -1 marks an item built without an index, so it sorts after every item that has a
        // non-negative index.
        index = -1;
    }

    public PayItem(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    // Sorts by index in descending order
    @Override
    public int compareTo(Object object) {
        if (object instanceof PayItem) {
            PayItem item = (PayItem) object;
            // The arguments are passed in reverse, with item.index before this index, to get the
            // descending order. For this index 5 and item index 2, Integer.compare(2, 5) is -1, so
            // the item with index 5 comes first.
            return Integer.compare(item.index, index);
        }
        // Any object that is not a PayItem compares as equal.
        return 0;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    /**
     * GPAY maps to the key "gpay" and SPAY to "spay", while LINKED_BANK_CARD and BANK_CARD_NEW
     * both map to "bank". The lookup in the ticket's pay types is done by
     * TicketMenuHelper.selectPayType.
     */
    public static PayType payItemToPayType(PayItem payItem, Ticket ticket) throws TicketMenuException, IllegalArgumentException {
        PayType payType = null;
        switch (payItem.type) {
            case GPAY:
                payType = TicketMenuHelper.selectPayType(ticket.getPayTypes(), "gpay");
                break;
            case SPAY:
                payType = TicketMenuHelper.selectPayType(ticket.getPayTypes(), "spay");
                break;
            case LINKED_BANK_CARD:
            case BANK_CARD_NEW:
                payType = TicketMenuHelper.selectPayType(ticket.getPayTypes(), "bank");
                break;
            default:
                throw new IllegalArgumentException("Unknown pay item type");
        }
        return payType;
    }

    public PayType getServerPayType() {
        return serverPayType;
    }

    public void setServerPayType(PayType serverPayType) {
        this.serverPayType = serverPayType;
    }

    public int getSpayStatus() {
        return spayStatus;
    }

    public void setSpayStatus(int spayStatus) {
        this.spayStatus = spayStatus;
    }

    public enum Type {
        SPAY,
        GPAY,
        LINKED_BANK_CARD,
        BANK_CARD_NEW
    }
}
