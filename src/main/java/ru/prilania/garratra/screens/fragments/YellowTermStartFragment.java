package ru.prilania.garratra.screens.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.CaseFormat;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;

/**
 * Start screen on a phone that cannot write the card: the e-wallet is topped up by card number
 * here and the payment is written to the card later at a yellow terminal.
 */
public class YellowTermStartFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            YellowTermStartFragment.class.getSimpleName()) + "_tag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MgpApplication.sendCallBackEvent(MgpApplication.TroikaSdkCallback.Event.CALL_PREPAID_WRITE_SCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yellow_term_start, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The e-wallet ticket and its first tariff become the current choice; PayTypeFragment
        // then asks for the card number and the sum.
        view.findViewById(R.id.btnTopUp).setOnClickListener(v -> {
            try {
                Ticket ticket = ExternalSettingsManager.getTicket(Ticket.TYPE_EWALLET_ID);
                MgpApplication.app.setCurrentTicketAndTariff(ticket, ticket.getTariffsWithTicketId().get(0));
                pushFragment(new PayTypeFragment(), R.string.sdk_title_troika_top_up, PayTypeFragment.FRAGMENT_TAG);
            } catch (TicketMenuException | IndexOutOfBoundsException e) {
                LogManager.addRecord(this, e.toString());
                showErrorDialog(getString(R.string.sdk_payment_title_dialog),
                        e.getLocalizedMessage(),
                        getString(android.R.string.ok));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
    }
}
