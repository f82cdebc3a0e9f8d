/*
 * Reads a transport card over NFC and shows its current tickets, or an error explaining why
 * reading failed. onViewCreated hands the activity's intent to processNfcAction, which starts the
 * NFC read task only when the device is online and the NFC action is enabled. The task reports
 * back through onProgress, onSuccess or onError, each switching the progress, success and error
 * containers. onSuccess fills the ticket list and enables top-up only for usable available
 * tickets, while onError maps exception types and codes to messages. The NFC task is cleaned up on
 * detach, on destroy and when a card session error arrives.
 */
package ru.prilania.garratra.screens.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.CaseFormat;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.activities.TroikaActivity;
import ru.prilania.garratra.adapters.CurrentTariffAdapter;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.merchapi.response.GetTicketInfoResponse;
import ru.prilania.garratra.exceptions.CardSessionException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.exceptions.TransportCardException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.PaymentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.AppUtil;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.cards.CardSession;
import ru.prilania.garratra.utils.cards.ReadNfcDataTask;

public class MyCardFragment extends BaseFragment implements ReadNfcDataTask.ResultListener {

    /**
     * Built from the class name: "MyCardFragment" becomes "my_card_fragment_tag".
     */
    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            MyCardFragment.class.getSimpleName()) + "_tag";

    private RecyclerView rvCurrentTickets;

    private Button btnTopUp;
    private LinearLayout llProgress;
    private LinearLayout llError;
    private LinearLayout llNoCurrentTickets;
    private RelativeLayout rlSuccess;
    private TextView tvErrorTitle;
    private TextView tvErrorDsc;

    private TextView tvLoaderMessage;

    /**
     * Created on the first successful read with tickets and reused afterwards, so later reads only
     * swap its items.
     */
    private CurrentTariffAdapter ticketAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_card, null, false);

        rvCurrentTickets = view.findViewById(R.id.rvCurrentTickets);
        llProgress = view.findViewById(R.id.llLoader);
        llError = view.findViewById(R.id.llError);
        llNoCurrentTickets = view.findViewById(R.id.llNoCurrentTickets);
        rlSuccess = view.findViewById(R.id.rlSuccess);
        tvErrorTitle = view.findViewById(R.id.tvErrorTitle);
        tvErrorDsc = view.findViewById(R.id.tvErrorDsc);
        btnTopUp = view.findViewById(R.id.btnTopUp);
        tvLoaderMessage = view.findViewById(R.id.tvLoaderMessage);

        rvCurrentTickets.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCurrentTickets.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the card from the intent the hosting activity currently holds, as soon as the view
        // exists.
        processNfcAction(getTroikaActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        NfcUtil.cleanUpNfcTask();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NfcUtil.cleanUpNfcTask();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When offline, only a toast is shown and no read starts. When online but the NFC action is
     * not enabled, nothing happens at all. An open dialog is closed before a new read begins.
     */
    public void processNfcAction(final Intent intent) {
        if (AppUtil.isOnline(MgpApplication.app)) {
            if (NfcUtil.isNfcActionEnabled()) {
                closeDialog();
                NfcUtil.getInstance().startReadNfcTask(intent, this);
            }

        } else {
            showToast(MgpApplication.app, getString(R.string.sdk_no_internet_connection), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onProgress(String message) {
        // Visibility is changed on the calling thread, but the message text is posted to the UI
        // thread through the activity found in MgpApplication. If that activity is null, progress
        // is shown without updating the text.
        llProgress.setVisibility(View.VISIBLE);
        TroikaActivity activity = MgpApplication.get(TroikaActivity.class);
        if (activity != null) {
            activity.runOnUiThread(() -> tvLoaderMessage.setText(message));
        }
        llError.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(GetTicketInfoResponse response) {
        // The SDK callback event is sent before any view is updated.
        MgpApplication.sendCallBackEvent(MgpApplication.TroikaSdkCallback.Event.SHOW_WRITTEN_TICKETS_LIST);

        llProgress.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        rlSuccess.setVisibility(View.VISIBLE);

        // The success container stays visible in both branches; an empty or null current-ticket
        // list only swaps the list for the "no current tickets" placeholder.
        if (response.getTicketsInfo().getCurrentTickets() == null
                || response.getTicketsInfo().getCurrentTickets().isEmpty()) {
            rvCurrentTickets.setVisibility(View.GONE);
            llNoCurrentTickets.setVisibility(View.VISIBLE);
        } else {
            rvCurrentTickets.setVisibility(View.VISIBLE);
            llNoCurrentTickets.setVisibility(View.GONE);
            if (ticketAdapter == null) {
                ticketAdapter = new CurrentTariffAdapter(
                        response.getTicketsInfo().getCurrentTickets().getTariffsWithTicketInfo());
            } else {
                // The old items are cleared before the new ones are set, and setAdapter is called
                // again below in both cases.
                ticketAdapter.clearItems();
                ticketAdapter.setItems(response.getTicketsInfo().getCurrentTickets().getTariffsWithTicketInfo());
            }

            rvCurrentTickets.setAdapter(ticketAdapter);
        }

        // Top-up needs available tickets that are non-null, non-empty and have tariffs. The button
        // is enabled here and disabled otherwise.
        if (response.getTicketsInfo().getAvailableTickets() != null
                && !response.getTicketsInfo().getAvailableTickets().isEmpty()
                && !response.getTicketsInfo().getAvailableTickets().isEmptyTicketTariffs()) {

            btnTopUp.setEnabled(true);
            // The listener captures this response, so ChooseTicketFragment opens with the card
            // data from this read and not a later one.
            btnTopUp.setOnClickListener((click) ->
                    UIHelper.pushFragment(ChooseTicketFragment.newInstance(response),
                            R.string.sdk_btn_topup,
                            ChooseTicketFragment.FRAGMENT_TAG));
        } else {
            btnTopUp.setEnabled(false);
        }

    }

    @Override
    public void onError(Exception e) {

        // The title is always the generic error string; only the description depends on the
        // exception. The instanceof checks run in order and the first match wins. Types not
        // matched are logged, and their toString is shown as the description.
        llProgress.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        rlSuccess.setVisibility(View.GONE);

        tvErrorTitle.setText(getString(R.string.sdk_error));

        if (e instanceof TransportCardException) {
            handleTransportCardException(e, tvErrorDsc);

        } else if (e instanceof CardSessionException) {
            handleCardSessionException(e, tvErrorDsc);

        } else if (e instanceof TechnicalException) {
            handleTechnicalException(e, tvErrorDsc);

        } else {
            LogManager.addRecord(this, e.toString());
            tvErrorDsc.setText(e.toString());
        }
    }

    /**
     * The NFC task is cleaned up before either branch. For an unfinished session, "yes" cancels
     * the payment and starts a new read with the activity's intent, and "no" leaves things as they
     * are. The description naming the formatted card number is set at once, whatever the user
     * answers. Any other code cancels the payment and shows the generic technical error.
     */
    private void handleCardSessionException(Exception e, TextView tvErrorDsc) {
        int code = ((CardSessionException) e).getCode();
        NfcUtil.cleanUpNfcTask();

        // code 1: unfinished card session
        if (code == CardSessionException.UNFINISHED_SESSION) {
            final String message = getString(R.string.sdk_unfinished_card_session_with_question, CardSession.getFormattedCardNumber());

            UIHelper.showDialog(mContext.getString(R.string.sdk_dialog_title_warning),
                    message,
                    new ButtonDialog(() -> {
                        PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED);
                        processNfcAction(getTroikaActivity().getIntent());
                    }, mContext.getString(android.R.string.yes)),
                    new ButtonDialog(() -> {
                        // do nothing
                    }, getString(android.R.string.no)));
            tvErrorDsc.setText(getString(R.string.sdk_unfinished_card_session, CardSession.getFormattedCardNumber()));
        } else {
            PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED);
            tvErrorDsc.setText(getString(R.string.sdk_technical_error));
        }
    }

    private void handleTechnicalException(Exception e, TextView tvErrorDsc) {
        int errorCode = ((TechnicalException) e).getCode();
        // code 1: server unreachable
        if (errorCode == TechnicalException.SERVER_UNAVAILABLE) {
            // Only SERVER_UNAVAILABLE gets its own text; every other technical code falls back to
            // the generic technical error.
            tvErrorDsc.setText(getString(R.string.sdk_server_unavailable));
        } else {
            tvErrorDsc.setText(getString(R.string.sdk_technical_error));
        }
    }

    private void handleTransportCardException(Exception e, TextView tvErrorDsc) {
        int errorCode = ((TransportCardException) e).getCode();
        String errorMessage;

        // WRITE_ERROR maps to the write-failure text. UNSUPPORTED_CARD_TECHNOLOGY maps to the
        // read-failure text when the device supports MIFARE Classic, and otherwise to the text
        // saying MIFARE Classic is not supported. Every other code maps to the read-failure text.
        switch (errorCode) {
            case TransportCardException.WRITE_ERROR:
                errorMessage = mContext.getString(R.string.sdk_failed_to_write_the_card);
                break;

            case TransportCardException.UNSUPPORTED_CARD_TECHNOLOGY:
                if (NfcUtil.isSupportMifareClassic(mContext)) {
                    errorMessage = mContext.getString(R.string.sdk_failed_to_read_the_card);
                } else {
                    errorMessage = mContext.getString(R.string.sdk_mf_classic_not_supported);
                }
                break;

            default:
                errorMessage =
                        mContext.getString(R.string.sdk_failed_to_read_the_card);
                break;
        }
        tvErrorDsc.setText(errorMessage);
    }
}
