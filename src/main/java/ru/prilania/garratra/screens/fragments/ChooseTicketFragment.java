/*
 * Lists the tariffs from a GetTicketInfoResponse. Tapping one looks up its ticket and checks that
 * a card session exists, except for ticket id 1. It then stores the ticket and tariff as the app's
 * current pair and opens PayTypeFragment with the same response. The response is saved as JSON in
 * the instance state and restored in onCreateView before the list adapter needs it. NFC actions
 * are disabled while the screen is resumed. They are re-enabled on destroy, or when the user is
 * asked to tap the card again.
 */
package ru.prilania.garratra.screens.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.common.base.CaseFormat;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.adapters.ChooseTariffAdapter;
import ru.prilania.garratra.data.merchapi.response.GetTicketInfoResponse;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.GsonHelper;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.cards.CardSession;

public class ChooseTicketFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            ChooseTicketFragment.class.getSimpleName()) + "_tag";

    /**
     * Set by newInstance or restored from saved state; the adapter and PayTypeFragment both read
     * it.
     */
    private GetTicketInfoResponse getTicketInfoResponse;

    public static Fragment newInstance(GetTicketInfoResponse getTicketInfoResponse) {
        ChooseTicketFragment fragment = new ChooseTicketFragment();
        fragment.getTicketInfoResponse = getTicketInfoResponse;
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The response is saved only when present; onCreateView skips restoring when the key is
        // absent.
        if (getTicketInfoResponse != null)
            outState.putString("ticketInfoResponse", GsonHelper.gson.toJson(getTicketInfoResponse));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restoring has to happen before the adapter is built below, because the adapter reads the
        // response.
        if(savedInstanceState != null) {
            String getTicketInfoJson = savedInstanceState.getString("ticketInfoResponse");
            if(getTicketInfoJson != null)
                getTicketInfoResponse = GsonHelper.gson.fromJson(getTicketInfoJson, GetTicketInfoResponse.class);
        }

        @SuppressWarnings("UnnecessaryLocalVariable") View mainView = inflater.inflate(
                R.layout.fragment_choose_ticket,
                null,
                false
        );

        ChooseTariffAdapter adapter = new ChooseTariffAdapter(
                MgpApplication.app,
                getTicketInfoResponse.getTicketsInfo().getAvailableTickets().getTariffsWithTicketInfo(),
                0
        );

        ListView listView = mainView.findViewById(R.id.lvTariffs);
        listView.setAdapter(adapter);
        // On a click, the tariff's ticket is resolved and the card session is checked. Only then
        // is the selection stored and the next screen pushed.
        listView.setOnItemClickListener((itemParent, itemView, position, itemId) -> {
            Tariff tariff = (Tariff) adapter.getItem(position);
            Ticket ticket;
            try {
                ticket = ExternalSettingsManager.getTicket(tariff.getTicketId());
                // Tickets other than id 1 need a non-empty card session. If there is none, an
                // error dialog asks for the card again, NFC is re-enabled so the card can be read,
                // and nothing is stored or pushed.
                if(ticket.getId() != 1 && CardSession.isSessionEmpty()) {
                    UIHelper.getTroikaActivity().showErrorDialog(
                            getString(R.string.sdk_payment_title_dialog),
                            getString(R.string.sdk_tap_card_again),
                            MgpApplication.app.getString(android.R.string.ok)
                    );
                    NfcUtil.enableNfcAction();
                    return;
                }
                // Set before the push so the next screens can read the current ticket, as
                // AddNewBankCardFragment does through getCurrentTicket.
                MgpApplication.app.setCurrentTicketAndTariff(ticket, tariff);

                // The tariff name is passed as the title of the pushed screen, and the same
                // response is handed on.
                pushFragment(PayTypeFragment.newInstance(getTicketInfoResponse), tariff.getName(), PayTypeFragment.FRAGMENT_TAG);
            } catch (TicketMenuException e) {
                // If ExternalSettingsManager.getTicket throws, the click logs the error and shows
                // it to the user in a dialog.
                e.printStackTrace();
                UIHelper.getTroikaActivity().showErrorDialog(
                        getString(R.string.sdk_payment_title_dialog),
                        e.getLocalizedMessage(),
                        MgpApplication.app.getString(android.R.string.ok)
                );
            }
        });

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
        // NFC actions are turned off while the list is shown and come back on in onDestroy or in
        // the tap-again branch.
        NfcUtil.disableNfcAction();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NfcUtil.enableNfcAction();
    }

    @Override
    public void onStop() {super.onStop();}
}
