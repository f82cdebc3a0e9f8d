/*
 * Lookup helpers over the ticket menu model: find tickets by id, a tariff within a list of
 * tariffs, and a payment type by id. Single-item lookups throw TicketMenuException when nothing
 * matches. selectTariffInTicket searches the same way and returns a copy of the ticket trimmed to
 * one tariff, without changing the caller's list or its tickets.
 */
package ru.prilania.garratra.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ru.prilania.garratra.data.merchapi.ticket.PayType;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.TicketMenuException;

public class TicketMenuHelper {

    public static Ticket findTicket(int ticketType, List<Ticket> ticketList)
            throws TicketMenuException {
        // Returns the first non-null ticket with the given id and skips null entries. An empty
        // list goes straight to the exception.
        for (Ticket ticket : ticketList) {
            if (ticket != null && ticket.getId() == ticketType) {
                return ticket;
            }
        }
        throw new TicketMenuException("Selected ticket = " + ticketType + " wasn't founded in list of tickets");
    }

    /**
     * Ищет в списке билетов элементы с указанными id
     *
     * @param printedNFCDeviceTickets список билетов
     * @param ticketTypes             массив с id билетов
     * @return список билетов с указанными id
     */
    public static List<Ticket> findTickets(List<Ticket> printedNFCDeviceTickets, int... ticketTypes)
            throws TicketMenuException {
        // A null or empty list throws. Ids that match nothing do not throw, so the result can be
        // empty.
        if (printedNFCDeviceTickets == null || printedNFCDeviceTickets.isEmpty()) {
            throw new TicketMenuException("Пустой список билетов в NFC-диалоге");
        }

        final List<Ticket> foundTickets = new ArrayList<>();
        // The outer loop over ids orders the result by the ids as given, then by list order. An id
        // repeated in ticketTypes adds the same ticket again, so ids (3, 1, 3) give the id-3
        // ticket, then id-1, then id-3 again.
        for (int key : ticketTypes) {
            for (Ticket ticket : printedNFCDeviceTickets) {
                if (ticket.getId() == key) {
                    foundTickets.add(ticket);
                }
            }
        }
        return foundTickets;
    }

    public static Tariff findTariffInTicket(int tariffId, List<Tariff> tariffList) throws TicketMenuException {
        // Returns the first tariff with the given id. An empty list goes straight to the
        // exception.
        for (Tariff tariff : tariffList) {
            if (tariff.getId() == tariffId) {
                return tariff;
            }
        }
        throw new TicketMenuException("Selected ticket wasn't founded in list of tickets");
    }

    /**
     * @param payTypes  список типов оплаты
     * @param payTypeId id типа оплаты
     */
    public static PayType selectPayType(final List<PayType> payTypes, String payTypeId)
            throws TicketMenuException {
        if (payTypes == null || payTypes.isEmpty()) {
            throw new TicketMenuException("Empty payment types list");
        }
        PayType selectedPayType = null;
        // The loop doesn't stop at a match, so if ids repeat, the last matching pay type wins.
        // payTypeId must be non-null, because equals is called on it.
        for (PayType payType : payTypes) {
            if (payTypeId.equals(payType.getId())) {
                selectedPayType = payType;
            }
        }
        if (selectedPayType == null) {
            throw new TicketMenuException("PayType " + payTypeId + " not found");
        }
        return selectedPayType;
    }

    /**
     * Оставляет в выбранном билете только выбранный тариф
     *
     * @return возвращает модель с единственным тарифом
     */
    public static Ticket selectTariffInTicket(int ticketTypeId, int tariffId, List<Ticket> ticketList)
            throws TicketMenuException {
        // Only the list is copied. The Ticket objects in it are still the caller's.
        ArrayList<Ticket> clonedList = new ArrayList<>(ticketList);
        Ticket selectedTicket = null;
        for (Ticket ticket : clonedList) {
            if(ticket.getId() == ticketTypeId){
                selectedTicket = ticket;
                break;
            }
        }
        if (selectedTicket == null) {
            throw new TicketMenuException("Selected ticket wasn't founded in list of tickets");
        }

        Tariff selectedTariff = null;
        if (selectedTicket != null) {
            List<Tariff> tariffList = selectedTicket.getTariffs();
            for (Tariff tariff : tariffList) {
                if (tariffId == tariff.getId()) {
                    selectedTariff = tariff;
                    break;
                }
            }
            if (selectedTariff == null) {
                throw new TicketMenuException("Selected tariff wasn't founded in list of tariffs of selected ticket");
            }
            // The returned ticket is a copy holding only the selected tariff; the ticket in
            // ticketList keeps all of its tariffs.
            selectedTicket = new Gson().fromJson(new Gson().toJson(selectedTicket), Ticket.class);
            // The clear works on the copy's own list, which Gson builds as a new ArrayList. The
            // tariff added back is the same object as in the source ticket, not a copy.
            selectedTicket.getTariffs().clear();
            selectedTicket.getTariffs().add(selectedTariff);
        }
        return selectedTicket;
    }

}
