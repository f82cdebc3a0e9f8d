/*
 * Holds a card's ticket state read from JSON: an unwritten-ticket flag, the current tickets, a
 * category string and the available tickets. CardTickets wraps a ticket list and offers filtered
 * views, each built on a fresh copy, so the list Gson filled is never changed. One view drops
 * tickets that have no tariffs, except id -2, and another drops id 1.
 */
package ru.prilania.garratra.data.merchapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;

public class TicketInfo {
    @Expose
    @SerializedName("UnwrittenTickets")
    private int unwrittenTicket;
    @Expose
    @SerializedName("CurrentTickets")
    private CardTickets currentTickets = null;
    @Expose
    @SerializedName("TicketCategory")
    private String ticketCategory;
    @Expose
    @SerializedName("AvailableTickets")
    private CardTickets availableTickets = null;


    public int getUnwrittenTicket() {
        return unwrittenTicket;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or any other number gives false.
     */
    public boolean isUnwrittenTicketExist() {
        return unwrittenTicket == 1;
    }

    public CardTickets getCurrentTickets() {
        return currentTickets;
    }

    /**
     * Parses the stored string on every call; the raw value itself is never exposed.
     */
    public Ticket.TicketCategory getTicketCategory() {
        return Ticket.TicketCategory.parseCategory(ticketCategory);
    }

    public CardTickets getAvailableTickets() {
        return availableTickets;
    }

    public static class CardTickets {
        @Expose
        @SerializedName("Tickets")
        private List<Ticket> tickets = null;

        private CardTickets(List<Ticket> tickets) {
            this.tickets = tickets;
        }

        /**
         * Copies the list and then removes entries from the copy. tickets must be non-null,
         * because new ArrayList<>(null) throws; callers can check isEmpty first.
         */
        public List<Ticket> getTickets() {
            List<Ticket> available = new ArrayList<>(tickets);
            Iterator<Ticket> iterator = available.listIterator();
            while (iterator.hasNext()) {
                Ticket ticket = iterator.next();
                // ticket with id -2 is kept even without tariffs
                if (ticket.getId() != -2 && ticket.isTariffsEmpty()) {
                    iterator.remove();
                }
            }
            return available;
        }

        /**
         * Concatenates, in ticket order, the lists returned by each ticket's
         * getTariffsWithTicketId into one new list.
         */
        public List<Tariff> getTariffsWithTicketInfo() {
            List<Ticket> available = new ArrayList<>(tickets);
            List<Tariff> result = new ArrayList<>();
            Iterator<Ticket> iterator = available.listIterator();
            while (iterator.hasNext()) {
                Ticket ticket = iterator.next();
                if (ticket.getId() != -2 && ticket.isTariffsEmpty()) {
                    iterator.remove();
                }
                result.addAll(ticket.getTariffsWithTicketId());
            }
            return result;
        }

        /**
         * Returns true for both a missing and an empty ticket list.
         */
        public boolean isEmpty() {
            return tickets == null || tickets.isEmpty();
        }

        /**
         * Returns true when there are no tickets or when every ticket has empty tariffs. Because
         * of &=, one ticket with tariffs makes the result false; for example [no tariffs, has
         * tariffs] gives false.
         */
        public boolean isEmptyTicketTariffs() {
            if (isEmpty()) {
                return true;
            }
            boolean b = true;
            for (Ticket t : tickets) {
                b &= t.isTariffsEmpty();
            }
            return b;
        }

        /**
         * Returns a new CardTickets built on the filtered copy, which leaves this instance
         * unchanged.
         */
        public CardTickets woEwallet() {
            List<Ticket> available = new ArrayList<>(tickets);
            Iterator<Ticket> iterator = available.listIterator();
            while (iterator.hasNext()) {
                Ticket ticket = iterator.next();
                // id 1 is the e-wallet ticket
                if (ticket.getId() == 1) {
                    iterator.remove();
                }
            }
            return new CardTickets(available);
        }

        /**
         * Looks only at the first ticket with the matching id and ignores later duplicates. It
         * returns false when no ticket has that id or when its tariffs are null or empty.
         */
        public static boolean hasFilledTariffs(List<Ticket> tickets, int ticketId) {
            for (Ticket t : tickets) {
                if (t.getId() == ticketId) {
                    List<Tariff> tariffs = t.getTariffs();
                    return tariffs != null && !tariffs.isEmpty();
                }
            }
            return false;
        }
    }
}
