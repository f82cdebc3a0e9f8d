package ru.garratra.mobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.JsonArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.garratra.AppRun;
import ru.garratra.MGPApplication;
import ru.garratra.OnScreen;
import ru.garratra.R;
import ru.garratra.feature__main.ui.building_transport_route.select_point.MainSearchAddressRoutePointDialogFragment;
import ru.garratra.main.MainActivity;
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment;
import ru.garratra.ui.social_taxi.OrderContactsFragment;
import ru.garratra.ui.social_taxi.OrderResultFragment;
import ru.garratra.ui.social_taxi.OrderSocialTaxiFragment;
import ru.garratra.ui.social_taxi.SetDateTimeCardFragment;

/** Social taxi: its link signs a new user in and lists the orders; a new order's typed addresses and time are sent. */
@RunWith(RobolectricTestRunner.class)
public class SocialTaxiTest {
    @Test
    public void aNewOrderWithTypedAddressesReachesTheService() throws Exception {
        MGPApplication app = (MGPApplication) RuntimeEnvironment.getApplication();
        ServiceRun.mainScreen(app);
        AppRun.start(app, new Intent(Intent.ACTION_VIEW, Uri.parse("moscowtransport://social-taxi")).setPackage(app.getPackageName()));
        // The main screen, still open below, comes to the front with the link.
        MainActivity main = (MainActivity) AppRun.start(app, AppRun.started(app, MainActivity.class.getName()));
        ServiceRun.signIn(app, main, "9160000007");

        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), ListSocialTaxiFragment.class) != null);
        View list = MobilityRun.shown(main, ListSocialTaxiFragment.class).requireView();
        ServiceRun.acceptOffer();
        AppRun.settleUntil(() -> list.findViewById(R.id.shimmer_container).getVisibility() == View.GONE);
        list.findViewById(R.id.go_next_button).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), OrderSocialTaxiFragment.class) != null);
        View order = MobilityRun.shown(main, OrderSocialTaxiFragment.class).requireView();

        pick(main, order, R.id.where_from_container, "Tverskaya 9");
        pick(main, order, R.id.where_to_container, "Northern Terminus");
        assertEquals("Tverskaya 9", ((android.widget.TextView) order.findViewById(R.id.where_from_content)).getText().toString());
        order.findViewById(R.id.date_and_time_container).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), SetDateTimeCardFragment.class) != null);
        android.app.Dialog when = ((DialogFragment) MobilityRun.shown(main, SetDateTimeCardFragment.class)).getDialog();
        // The ride is booked a day ahead at least: the day wheel turned to the day after tomorrow.
        ((WheelPicker) when.findViewById(R.id.picker_day)).setSelectedItemPosition(1);
        when.findViewById(R.id.go_next_button).performClick();
        AppRun.settleUntil(() -> order.findViewById(R.id.go_next_button).isEnabled());
        // Opened again, the sheet shows the day picked.
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), SetDateTimeCardFragment.class) == null);
        order.findViewById(R.id.date_and_time_container).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), SetDateTimeCardFragment.class) != null);
        android.app.Dialog again = ((DialogFragment) MobilityRun.shown(main, SetDateTimeCardFragment.class)).getDialog();
        assertEquals(1, ((WheelPicker) again.findViewById(R.id.picker_day)).getSelectedItemPosition());
        again.findViewById(R.id.go_next_button).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), SetDateTimeCardFragment.class) == null);
        order.findViewById(R.id.go_next_button).performClick();

        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), OrderContactsFragment.class) != null);
        View contacts = MobilityRun.shown(main, OrderContactsFragment.class).requireView();
        ((EditText) contacts.findViewById(R.id.fio_input)).setText("Anna Petrova");
        OnScreen.tap(contacts.findViewById(R.id.go_next_button)); // the form's Next stands on screen, under its divider
        AppRun.settleUntil(() -> !AppRun.backend.<JsonArray>store("socialTaxiOrders").isEmpty());

        JsonArray sent = AppRun.backend.<JsonArray>store("socialTaxiOrders").values().iterator().next();
        // The house Tverskaya 9 (55.761) to the stop Northern Terminus (55.8), as the seed has them.
        assertEquals("55.761 55.8", sent.get(0).getAsJsonObject().getAsJsonObject("sourceLocation").get("latitude").getAsString()
                + " " + sent.get(0).getAsJsonObject().getAsJsonObject("destinationLocation").get("latitude").getAsString());
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), OrderResultFragment.class) != null);
        MobilityRun.shown(main, OrderResultFragment.class); // the order's result

        // The rider's orders, opened again from the result, bind the new order's card, its time in the header.
        MobilityRun.shown(main, OrderResultFragment.class).requireView().findViewById(R.id.my_orders_button).performClick();
        AppRun.settleUntil(() -> plannedOrder(main) != null);
        android.widget.TextView time = plannedOrder(main).findViewById(R.id.profile___ride_card__header__time);
        assertTrue(time.length() > 0);
    }

    /** The first planned order's card on the order list that the main screen shows, if one is listed. */
    private static View plannedOrder(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ListSocialTaxiFragment && fragment.getView() != null) {
                RecyclerView planned = fragment.getView().findViewById(R.id.planned_order_taxi_list);
                if (planned.getChildCount() > 0) return planned.getChildAt(0);
            }
        }
        return null;
    }

    /** Taps the order's address field, types the street and taps the street that the search lists. */
    private static void pick(MainActivity main, View order, int field, String street) {
        order.findViewById(field).performClick();
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), MainSearchAddressRoutePointDialogFragment.class) != null);
        View search = MobilityRun.shown(main, MainSearchAddressRoutePointDialogFragment.class).requireView();
        ((EditText) search.findViewById(R.id.main__route_point__search_address__input)).setText(street);
        RecyclerView found = search.findViewById(R.id.main__route_point__search_address__rv);
        AppRun.settleUntil(() -> AppRun.shown(found).contains(street));
        assertTrue(ServiceRun.onScreen(main), AppRun.tap(found, street));
        AppRun.settleUntil(() -> MobilityRun.find(main.getSupportFragmentManager(), MainSearchAddressRoutePointDialogFragment.class) == null);
    }
}
