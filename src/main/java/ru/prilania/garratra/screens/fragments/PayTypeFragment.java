/*
 * Collects a transport card number, a top-up sum, an optional receipt email and a payment method,
 * checks them as the user types, and starts the payment for the chosen method. newInstance puts a
 * serialized ticket-info response into the arguments; onViewCreated reads it back to prefill and
 * lock the card number, then setUpControls wires the views. Each field listener updates one of
 * four validity flags, then checks all four together to enable or disable the top-up button. A
 * click saves the replenishment details through ReplenishmentManager and then starts a bank card,
 * Samsung Pay or token payment. Icepick keeps three fields across recreation.
 */
package ru.prilania.garratra.screens.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.CaseFormat;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import icepick.Icepick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.adapters.PayItemAdapter;
import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.merchapi.request.UnlinkCardRequest;
import ru.prilania.garratra.data.merchapi.response.GetTicketInfoResponse;
import ru.prilania.garratra.data.merchapi.ticket.Tariff;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.data.pay.NewBankCard;
import ru.prilania.garratra.data.pay.PayItem;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.managers.LinkedCardManager;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApi;
import ru.prilania.garratra.managers.MerchantApiActivationManager;
import ru.prilania.garratra.managers.Properties;
import ru.prilania.garratra.managers.ReplenishmentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.pays.samsung.SamsungPayHelper;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.fragments.base.AbsPaymentFragment;
import ru.prilania.garratra.utils.BaseUtil;
import ru.prilania.garratra.utils.GsonHelper;

public class PayTypeFragment extends AbsPaymentFragment {

    /**
     * Converts the simple class name to lower underscore form, which gives
     * "pay_type_fragment_tag".
     */
    public final static String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            PayTypeFragment.class.getSimpleName()) + "_tag";

    /**
     * Read once, when the class loads. A card number is valid only when its digits, after spaces
     * are removed, have exactly this length.
     */
    private final static int TROIKA_NUMBER_LEN = ExternalSettingsManager.getIntValue("card_length");

    private String currentCardNumber;
    private EditText edtPrintedNumber;
    private EditText edtSum;
    private EditText edtFiscalEmail;
    private TextInputLayout inputLayoutSum;
    private TextInputLayout inputLayoutPrintedNumber;
    private TextInputLayout inputLayoutFiskalEmail;
    /**
     * These four flags are ANDed by the check methods to set the top-up button state. The email
     * flag starts true so it does not block the button before its field is first checked.
     */
    private boolean isPrintedNumberCorrect;
    private boolean isSumCorrect;
    private boolean isPayItemCorrect;
    private boolean isEmailCorrect = true;
    private TextView tvInputEmailLbl;
    /**
     * Set after a Samsung Pay status other than -1111 was handled, so that the next onResume
     * refreshes the status.
     */
    private boolean needUpdateSpayStatus = false;

    /**
     * Package-private and non-final so the Icepick state class in this package can read and write
     * these fields directly.
     */
    boolean isStartedByNfcAction;

    String strGetTicketInfoResponse;

    long eWalletBalance;

    /**
     * Serializes the response to JSON with Gson under "get_ticket_info_response", the key
     * onViewCreated reads back to prefill the card number.
     */
    public static Fragment newInstance(GetTicketInfoResponse getTicketInfoResponse) {

        Fragment mFragment = new PayTypeFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("get_ticket_info_response", GsonHelper.gson.toJson(getTicketInfoResponse));
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields kept in onSaveInstanceState; a null bundle on first creation leaves
        // them at their defaults.
        Icepick.restoreInstanceState(this, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_type, null, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);

    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        boolean needPrefillNumber = false;
        String prefilledNumber = null;
        Bundle mBundle = getArguments();
        // The argument value replaces any response string restored by Icepick. With no arguments,
        // or an empty string, nothing is prefilled and the card number stays editable.
        if (mBundle != null) {
            strGetTicketInfoResponse = mBundle.getString("get_ticket_info_response");
            if (!TextUtils.isEmpty(strGetTicketInfoResponse)) {
                needPrefillNumber = true;
                GetTicketInfoResponse getTicketInfoResponse = GsonHelper.gson.fromJson(strGetTicketInfoResponse, GetTicketInfoResponse.class);
                prefilledNumber = getTicketInfoResponse.getPrintId();
            }
        }
        setUpControls(v, needPrefillNumber, prefilledNumber);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each handled Samsung Pay status leads to only
        // one refresh.
        if (needUpdateSpayStatus) {
            needUpdateSpayStatus = false;
            updateSpayStatus();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void setUpControls(View v, boolean needPrefill, String prefilledNumber) {
        btnTopUp = (Button) v.findViewById(R.id.btnTopUp);
        edtPrintedNumber = (EditText) v.findViewById(R.id.edtPrintedNumber);
        edtSum = (EditText) v.findViewById(R.id.edtSum);
        edtFiscalEmail = (EditText) v.findViewById(R.id.edtFiscalEmail);
        inputLayoutSum = (TextInputLayout) v.findViewById(R.id.inputLayoutSum);
        inputLayoutPrintedNumber = (TextInputLayout) v.findViewById(R.id.inputLayoutPrintedNumber);
        inputLayoutFiskalEmail = (TextInputLayout) v.findViewById(R.id.inputLayoutFiskalEmail);
        tvInputEmailLbl = (TextView) v.findViewById(R.id.tvInputEmailLbl);
        lvPayItems = (ListView) v.findViewById(R.id.lvPayItems);

        // Formats input as groups of four, three and three digits. The completion callback is
        // empty, so validation happens only in the listeners below, which strip the spaces the
        // mask inserts.
        final MaskedTextChangedListener listener = new MaskedTextChangedListener(
                "[0000] [000] [000]",
                true,
                edtPrintedNumber,
                null,
                (maskFilled, extractedValue) -> {
                }
        );
        edtPrintedNumber.addTextChangedListener(listener);

        // On a focus change the length error is shown or cleared. Typing alone only clears the
        // error, so a wrong length is flagged once the user leaves the field.
        edtPrintedNumber.setOnFocusChangeListener((view, hasFocus) -> {
            currentCardNumber = getUnmaskedTroikaCardNumber(edtPrintedNumber);

            if (currentCardNumber.length() == TROIKA_NUMBER_LEN) {
                isPrintedNumberCorrect = true;
            } else {
                isPrintedNumberCorrect = false;
            }
            updatePrintedNrElements(currentCardNumber.length());
        });

        edtPrintedNumber.setHint(getString(R.string.sdk_hint_troika_card_number));

        // Clears the error while typing and re-checks the button. For example, "1234 567 890"
        // unmasks to "1234567890", which is valid only if the configured length is 10.
        edtPrintedNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                currentCardNumber = getUnmaskedTroikaCardNumber(edtPrintedNumber);
                if (currentCardNumber.length() == TROIKA_NUMBER_LEN) {
                    isPrintedNumberCorrect = true;
                } else {
                    isPrintedNumberCorrect = false;
                }
                showNormal(inputLayoutPrintedNumber);
                checkAllFieldsWoClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
            }
        });


        // An empty sum leaves errorMsg as "" rather than null. isSumCorrect then becomes false,
        // yet updateSumElements shows no error.
        edtSum.setOnFocusChangeListener((view, hasFocus) -> {
            String strSum = edtSum.getText().toString();
            String errorMsg = "";
            if (TextUtils.isEmpty(strSum) == false) {
                errorMsg = getSumError(strSum, currentTicket);
            }
            isSumCorrect = errorMsg == null;
            updateSumElements(errorMsg);
        });

        edtSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Unlike the focus listener, this passes an empty string to getSumError. For ticket id
            // 1 that fails to parse and yields the minimum-sum message; for other tickets it
            // returns null.
            @Override
            public void afterTextChanged(Editable editable) {
                String strSum = edtSum.getText().toString();
                String errorMsg = getSumError(strSum, currentTicket);
                isSumCorrect = errorMsg == null;
                checkAllFieldsWoClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
                showNormal(inputLayoutSum);
            }
        });

        // Validity is recomputed on focus change, but the error text only appears for a non-empty
        // invalid value.
        edtFiscalEmail.setOnFocusChangeListener((view, hasFocus) -> {
            String text = edtFiscalEmail.getText().toString();
            isEmailCorrect = BaseUtil.isEmailValid(text);
            updateEmailElements(text);
        });

        edtFiscalEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isEmailCorrect = BaseUtil.isEmailValid(edtFiscalEmail.getText().toString());
                showNormal(inputLayoutFiskalEmail);
                checkAllFieldsWoClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
            }
        });
        // Runs after the watchers are attached, so the stored or registration email is validated
        // at once and isEmailCorrect reflects it.
        edtFiscalEmail.setText(getEmail());

        // Setting the prefilled number fires the card watchers, which set isPrintedNumberCorrect.
        // Disabling the field keeps the number taken from the ticket-info response.
        if (needPrefill == true && TextUtils.isEmpty(prefilledNumber) == false) {
            edtPrintedNumber.setText(prefilledNumber);
            edtPrintedNumber.setEnabled(false);
        }

        if (currentTicket.getId() != 1) { //если не stored value
            showOrHideFiscalEmailSection(false);

            initPayItems(currentTicket.getPayTypes(), LinkedCard.Source.MULTICARD);
            // The fixed tariff sum fires the sum watcher, and getSumError returns null for these
            // tickets, so isSumCorrect becomes true while the field stays locked.
            edtSum.setText(String.valueOf(MgpApplication.app.getCurrentTariff().getRubSum()));
            edtSum.setEnabled(false);
        } else {
            showOrHideFiscalEmailSection(true);
            initPayItems(currentTicket.getPayTypes(), LinkedCard.Source.MOBI);
            // Four characters cap typed input at 9999; getSumError then applies the configured
            // limits.
            edtSum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        }

        lvPayItems.setAdapter(piAdapter);
        // Selecting a row hides the keyboard, marks the row in the adapter and uses the pay item's
        // own correctness as the fourth flag.
        lvPayItems.setOnItemClickListener((parent, view, position, id) -> {
            closeKeyboard(mContext, v);
            view.setSelected(true);
            piAdapter.setSelectedItem(position, view);
            currentPayItem = (PayItem) piAdapter.getSelectedItem();
            isPayItemCorrect = currentPayItem.isCorrect();
            checkAllFieldsWoClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
        });

        piAdapter.setOnItemListener(new PayItemAdapter.OnItemListener() {
            @Override
            public void onDeleteLinkedCard(PayItem payItem) {
                showProgressDialog(getString(R.string.sdk_dialog_please_waiting_message),
                        AppModalDialog.CancelableType.NON_CANCELABLE);


                // The unlink call runs on the io scheduler and the result is handled on the main
                // thread. The item leaves the adapter only after the server call succeeds, and the
                // disposable joins mCompositeDisposable.
                final Disposable disposable = deleteLinkedCardObservable((LinkedCard) payItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    closeDialog();
                                    ButtonDialog buttonDialog = new ButtonDialog(null, MgpApplication.app.getString(android.R.string.ok));
                                    showDialog(MgpApplication.app.getString(R.string.sdk_dialog_title_unlink_card),
                                            MgpApplication.app.getString(R.string.sdk_dialog_success_message_unlink_card),
                                            buttonDialog, null);
                                    piAdapter.deletePayItem(payItem);

                                }, throwable -> {
                                    closeDialog();
                                    throwable.printStackTrace();
                                    String errorMsg;
                                    // A MerchantAPIException's message is shown as is; any other
                                    // error falls back to the generic unlink error text.
                                    if (throwable instanceof MerchantAPIException) {
                                        UIHelper.closeDialog();
                                        errorMsg = ((MerchantAPIException) throwable).getMessage();
                                    } else {
                                        errorMsg = MgpApplication.app.getString(R.string.sdk_dialog_error_message_unlink_card);
                                    }
                                    showErrorDialog(MgpApplication.app.getString(R.string.sdk_dialog_title_unlink_card),
                                            errorMsg, MgpApplication.app.getString(android.R.string.ok));
                                }
                        );

                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onSelectItem(PayItem payItem) {
                currentPayItem = payItem;
                // Only a new bank card opens AddNewBankCardFragment, and only once the card number
                // and sum are valid; other items just become the current one.
                if (payItem instanceof NewBankCard) {
                    if (isPrintedNumberCorrect && isSumCorrect) {
                        Fragment mFragment = AddNewBankCardFragment.newInstance(payItem, this);
                        UIHelper.pushFragment(mFragment, MgpApplication.app.getString(R.string.sdk_payment_title_dialog));
                    } else {
                        showToast(mContext, getString(R.string.sdk_hint_check_number_and_sum), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onUpdate(PayItem payItem) {
                isPayItemCorrect = payItem.isCorrect();
                checkAllFieldsWoClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
            }

            // Re-checks all four flags and, when they pass, fires the top-up click directly
            // instead of waiting for a tap.
            @Override
            public void callPay(PayItem payItem) {
                isPayItemCorrect = payItem.isCorrect();
                currentPayItem = payItem;
                checkAllFieldsWithClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
            }
        });

        // Token payment results arrive through this observer, which is bound to the view
        // lifecycle. A result may carry an exception, which re-enables the button, and an
        // observable, which goes to addPaymentObserver; both are handled independently.
        paymentHelper.getXpayPaymentResult().observe(getViewLifecycleOwner(), xpayTokenResult -> {
            if (xpayTokenResult != null) {
                if (xpayTokenResult.getException() != null) {
                    handlePaymentException(xpayTokenResult.getException());
                    btnTopUp.setEnabled(true);
                }
                if (xpayTokenResult.getObservable() != null) {
                    addPaymentObserver(xpayTokenResult.getObservable());
                }
            }
        });

        btnTopUp.setOnClickListener(v1 -> {
            try {
                Properties.setFiscalEmail(mContext, edtFiscalEmail.getText().toString());
                // Disabled first so repeated taps cannot start a second payment. The Samsung Pay
                // status branch and the catch block turn it back on.
                btnTopUp.setEnabled(false);
                PayItem selectedPI = (PayItem) piAdapter.getSelectedItem();
                payType = PayItem.payItemToPayType(selectedPI, currentTicket);
                selectedPI.setServerPayType(payType);

                // Saved before the switch, so the details are stored even if the chosen method
                // then fails. A non-numeric sum makes parseInt throw into the catch below.
                makeReplenishment(currentTicket, currentTariff, edtSum.getText().toString(), payType.getId());

                switch (currentPayItem.type) {
                    case LINKED_BANK_CARD:
                    case BANK_CARD_NEW:
                        addPaymentObserver(paymentHelper.startBankCardPayment(currentPayItem));
                        break;

                    case SPAY:
                        int spayStatus = selectedPI.getSpayStatus();
                        // Only status -1111 starts a token payment. Any other status goes to
                        // SamsungPayHelper.handleStatus and schedules a refresh in onResume.
                        if (spayStatus == -1111) {
                            paymentHelper.startTokenPayment(currentPayItem);
                        } else {
                            SamsungPayHelper.handleStatus(mContext, spayStatus);
                            needUpdateSpayStatus = true;
                            btnTopUp.setEnabled(true);
                        }
                        break;

                    case GPAY:
                        paymentHelper.startTokenPayment(currentPayItem);
                        break;
                }
            } catch (Exception ex) {
                UIHelper.closeDialog();
                LogManager.addRecord(this, ex.toString());
                handlePaymentException(ex);
                btnTopUp.setEnabled(true);
            }
        });
    }

    private void updatePrintedNrElements(int len) {
        // A length of zero counts as no error, so an empty field shows no message.
        if (len != TROIKA_NUMBER_LEN && len != 0) {
            inputLayoutPrintedNumber.setErrorEnabled(true);
            inputLayoutPrintedNumber.setError(getString(R.string.sdk_troika_card_number_error));
        } else {
            inputLayoutPrintedNumber.setErrorEnabled(false);
        }
    }

    private void updateSumElements(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            inputLayoutSum.setErrorEnabled(false);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            inputLayoutSum.setErrorEnabled(true);
            inputLayoutSum.setError(errorMsg);
        }
    }

    private void updateEmailElements(String value) {
        // An empty email shows no error text, even though isEmailCorrect follows
        // BaseUtil.isEmailValid alone.
        if (!BaseUtil.isEmailValid(value) && !TextUtils.isEmpty(value) ) {
            inputLayoutFiskalEmail.setErrorEnabled(true);
            inputLayoutFiskalEmail.setError(getString(R.string.sdk_fiscal_email_error));
        } else {
            inputLayoutFiskalEmail.setErrorEnabled(false);
        }
    }

    private String getUnmaskedTroikaCardNumber(EditText edtPrintNumber) {
        String num = edtPrintNumber.getText().toString();
        num = num.replace(" ", "");
        return num;
    }

    /**
     * The button is enabled only when all four flags hold; any false flag disables it.
     */
    private void checkAllFieldsWoClickPay(boolean isCardNumberCorrect, boolean isSumCorrect,
                                          boolean isPayItemCorrect, boolean isEmailCorrect) {
        if (isCardNumberCorrect && isSumCorrect && isPayItemCorrect && isEmailCorrect) {
            btnTopUp.setEnabled(true);
        } else {
            btnTopUp.setEnabled(false);
        }
    }

    private void checkAllFieldsWithClickPay(boolean isCardNumberCorrect, boolean isSumCorrect,
                                            boolean isPayItemCorrect, boolean isEmailCorrect) {
        if (isCardNumberCorrect && isSumCorrect && isPayItemCorrect && isEmailCorrect) {
            // callOnClick runs the top-up listener, which starts the payment for currentPayItem.
            btnTopUp.callOnClick();
        } else {
            btnTopUp.setEnabled(false);
        }
    }
    private void showNormal(TextInputLayout inputLayout) {
        inputLayout.setErrorEnabled(false);
    }

    /**
     * Returns null when the sum is acceptable, otherwise a message. Only ticket id 1 takes a typed
     * sum; any other ticket's sum is fixed, so it always passes.
     */
    private String getSumError(String strSum, Ticket currentTicket) {
        String result = null;
        if (currentTicket.getId() != 1) {
            return null;
        }

        int maxSum = ExternalSettingsManager.getIntValue("sum_max");
        int maxSumTroika = ExternalSettingsManager.getIntValue("sum_max_troika");
        int minSum = ExternalSettingsManager.getIntValue("sum_min_troika");
        int intPayTypeSum = 0;
        try {
            intPayTypeSum = Integer.parseInt(strSum);

        } catch (NumberFormatException ignored) {
            result = getString(R.string.sdk_sum_transfer_invalid_min_value, minSum, getString(R.string.sdk_rub_symbol));
            return result;
        }
        // Checked in order: zero or below the minimum, then above sum_max_troika, then above
        // sum_max once eWalletBalance is added. For example, with sum_max 15000 and a balance of
        // 14000, an entry of 2000 fails the last check and the message allows 1000.
        if (intPayTypeSum == 0 || intPayTypeSum < minSum) {
            result = getString(R.string.sdk_sum_transfer_invalid_min_value, minSum,
                    getString(R.string.sdk_rub_symbol));
        } else if (intPayTypeSum > maxSumTroika) {
            result = getString(R.string.sdk_sum_transfer_invalid_max_value, maxSumTroika,
                    getString(R.string.sdk_rub_symbol));
        } else if (intPayTypeSum + eWalletBalance > maxSum) {
            result = getString(R.string.sdk_sum_transfer_invalid_max_value, maxSum - eWalletBalance,
                    getString(R.string.sdk_rub_symbol));
        }
        return result;
    }

    /**
     * The shared Replenishment object is updated in place and then saved through
     * ReplenishmentManager.
     */
    protected void makeReplenishment(Ticket currentTicket, Tariff currentTariff, String strCurrentTariffSum, String payTypeId) {
        // Holds the unmasked number from the last watcher or focus event.
        String strTroikaNumber = currentCardNumber;
        Replenishment replenishment = ReplenishmentManager.getInstance().getReplenishment();
        replenishment.setActualCardNumber(strTroikaNumber);
        replenishment.setTariff(currentTariff);
        // The typed sum is multiplied by 100, so "500" becomes 50000. A non-numeric string throws
        // NumberFormatException to the caller.
        replenishment.getTariff().setPriceMax(Integer.parseInt(strCurrentTariffSum) * 100); //сумма "наминалом", указанная пользователем
        replenishment.setPayType(payTypeId);
        replenishment.setTicketId(currentTicket.getId());
        ReplenishmentManager.saveReplenishment(replenishment);
    }

    /**
     * Emits true once unlinkCard returns and forwards any exception as onError. It never calls
     * onComplete.
     */
    private Observable<Boolean> deleteLinkedCardObservable(LinkedCard card) {
        return Observable.create(subscription -> {
            try {
                MerchantApi.unlinkCard(new UnlinkCardRequest(card.getCardId()));
                subscription.onNext(true);
            } catch (Exception e) {
                subscription.onError(e);
            }
        });
    }

    /**
     * Lets other screens re-check the button. The null check covers calls made before
     * setUpControls has found the button.
     */
    public void enablePayButton() {
        if (btnTopUp != null) {
            checkAllFieldsWoClickPay(isPrintedNumberCorrect, isSumCorrect, isPayItemCorrect, isEmailCorrect);
        }
    }

    /**
     * Fetches linked cards on the io scheduler, then reloads the saved cards on the main thread
     * and adds them to the adapter. Errors are only printed, and nothing happens before the
     * adapter exists.
     */
    public void updateLinkedCards() {
        if (piAdapter != null) {
            Disposable disposable = Observable.create(subscription -> {
                try {
                    ExternalSettingsManager.getLinkedCardsFromServer();
                    subscription.onNext(true);
                } catch (Exception e) {
                    subscription.onError(e);
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(result -> {
                          List<PayItem> payItems = LinkedCardManager.loadMobiCards(MgpApplication.app);
                          piAdapter.addPayItems(payItems);
                      }, Throwable::printStackTrace
              );

            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Prefers the stored fiscal email. Otherwise it uses the registration value only when
     * registration was by email; in any other case it returns the empty or null stored value.
     */
    private String getEmail() {
        String email = Properties.getFiscalEmail(mContext);
        if (TextUtils.isEmpty(email)) {
            MerchantApiActivationManager.RegistrationType registrationType = Properties.getKeyExtRegType(mContext);
            if (registrationType != null) {
                if (registrationType == MerchantApiActivationManager.RegistrationType.EMAIL) {
                    email = Properties.getKeyExtRegValue(mContext);
                }
            }
        }
        return email;
    }

    /**
     * Hides the label and input together, so for fixed-tariff tickets the email section takes no
     * space.
     */
    private void showOrHideFiscalEmailSection(boolean needShow) {
        if (needShow == true) {
            tvInputEmailLbl.setVisibility(View.VISIBLE);
            inputLayoutFiskalEmail.setVisibility(View.VISIBLE);
        } else {
            tvInputEmailLbl.setVisibility(View.GONE);
            inputLayoutFiskalEmail.setVisibility(View.GONE);
        }
    }
}
