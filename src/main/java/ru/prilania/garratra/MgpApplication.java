/*
 * Holds process-wide state for the app. On creation it stores itself in the static app field and
 * builds the type-keyed registry that get, injectObject and clear delegate to. It also keeps the
 * currently selected ticket and tariff and a single event callback, which sendCallBackEvent
 * reaches through the static app instance, so onCreate must have run before any static method is
 * used.
 */
package ru.prilania.garratra;

import androidx.multidex.MultiDexApplication;

import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;

public class MgpApplication extends MultiDexApplication {

    private Ticket currentTicket;
    private Tariff currentTariff;
    private TroikaSdkCallback callback;

    private static ObjectGraph objectGraph;

    public static MgpApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        objectGraph = new ObjectGraph(this);
    }

    /**
     * Throws IllegalArgumentException if called before onCreate, or if nothing was registered
     * under exactly this class.
     */
    public static <T> T get(Class<T> clazz) {
        ObjectGraph.notNull(objectGraph);
        return objectGraph.get(clazz);
    }

    public static <T> void injectObject(Class<T> clazz, T object) {
        objectGraph.put(clazz, object);
    }

    public static void clear() {
        objectGraph.clear();
    }

    public Ticket getCurrentTicket() {
        return currentTicket;
    }

    public void setCurrentTicket(final Ticket ticket) {
        this.currentTicket = ticket;
    }

    public Tariff getCurrentTariff() {
        return currentTariff;
    }

    public void setCurrentTariff(final Tariff tariff) {
        this.currentTariff = tariff;
    }

    public void setCurrentTicketAndTariff(final Ticket ticket, final Tariff tariff) {
        this.currentTicket = ticket;
        this.currentTariff = tariff;
    }

    /**
     * Only one callback is kept: registering another replaces the previous one, and passing null
     * silences events.
     */
    public void registerCallback(TroikaSdkCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing when no callback is registered.
     */
    public   static void sendCallBackEvent(TroikaSdkCallback.Event event) {
        if (app.callback != null) {
            app.callback.onEvent(event);
        }
    }

    public interface TroikaSdkCallback {
        enum Event {
            SHOW_WRITTEN_TICKETS_LIST,
            CALL_PREPAID_WRITE_SCREEN,
            SUCCESS_EWALLET_PAYMENT,
            SUCCESS_EWALLET_WRITE,
            ERROR_EWALLET_PAYMENT,
            SUCCESS_UNIFIED_PAYMENT,
            SUCCESS_UNIFIED_WRITE,
            ERROR_UNIFIED_PAYMENT,
            SUCCESS_TAT_PAYMENT,
            SUCCESS_TAT_WRITE,
            ERROR_TAT_PAYMENT,
            SUCCESS_BUS_B_PAYMENT,
            SUCCESS_BUS_B_WRITE,
            ERROR_BUS_B_PAYMENT,
            SUCCESS_SOCIAL_CARD_PAYMENT,
            SUCCESS_SOCIAL_CARD_WRITE,
            ERROR_SOCIAL_CARD_PAYMENT,
            SHOW_HISTORY;

            /**
             * Stored on the enum constant itself, so a type set on one use stays attached to that
             * constant until setType is called on it again, and it is null before the first call;
             * for example SUCCESS_TAT_PAYMENT.setType("x") makes toString give "EventName =
             * SUCCESS_TAT_PAYMENT PayType = x".
             */
            String payType;
            public Event setType (String type) {
                this.payType = type;
                return this;
            }

            public String getPayType() {
                return payType;
            }

            @Override
            public String toString() {
                return "EventName = " + this.name() + " PayType = " + this.payType;
            }
        }
        void onEvent (Event event);
    }
}
