/*
 * Collects a new bank card's number, holder name, expiry date and CVV, and checks each field every
 * time its text changes. Each field has a handler that recomputes that field's flag and the
 * combined isAllFieldsValid flag from the four cached flags. The handler stores a valid value in
 * the NewBankCard payItem and shows or clears the field's error. It then calls notifyItemListener,
 * which marks the item correct or not, enables or disables Continue and reports the item through
 * onUpdate. Continue hands the item to callPay. NFC actions stay disabled while the screen is
 * resumed and are re-enabled on destroy.
 */
package ru.prilania.garratra.screens.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.CaseFormat;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.adapters.PayItemAdapter;
import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.data.pay.BankCardHelper;
import ru.prilania.garratra.data.pay.NewBankCard;
import ru.prilania.garratra.data.pay.PayItem;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.NfcUtil;

/**
 * Фрагмент для работы с банковскими картами (добавление новой)
 */
public class AddNewBankCardFragment extends BaseFragment {

    /**
     * Guava converts the class name from UpperCamel to lower_underscore, so the tag becomes
     * "add_new_bank_card_fragment_tag".
     */
    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            AddNewBankCardFragment.class.getSimpleName()) + "_tag";

    private Button btnContinue;
    /**
     * Cached AND of the four field flags below; only the field handlers update it, and Continue
     * reads it on click.
     */
    private boolean isAllFieldsValid;
    /**
     * All four flags start false, so Continue stays disabled until every field has passed its
     * check at least once.
     */
    private boolean isCardHolderValid;
    private boolean isExpDateValid;
    private boolean isPanValid;
    private boolean isCvvValid;
    private EditText edtCardHolder;
    private EditText edtCvv;

    /**
     * Объект банковской карты
     */
    private PayItem payItem;
    /**
     * When null, notifyItemListener and the Continue click do nothing: the item is not marked and
     * the button state is not changed.
     */
    private PayItemAdapter.OnItemListener onItemListener;

    /**
     * The item is cast to NewBankCard by the switch and by every handler, so it must be a
     * NewBankCard.
     */
    public static Fragment newInstance(PayItem payItem, PayItemAdapter.OnItemListener onItemListener) {
        AddNewBankCardFragment newCardFragment = new AddNewBankCardFragment();
        newCardFragment.payItem = payItem;
        newCardFragment.onItemListener = onItemListener;
        return newCardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and without attaching, so the fragment framework adds the view
        // itself.
        @SuppressWarnings("UnnecessaryLocalVariable") View mainView = inflater.inflate(R.layout.fragment_add_new_bank_card, null, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnContinue = view.findViewById(R.id.btnPayContinue);

        LinearLayout llLinkCard = view.findViewById(R.id.llLinkCard);
        @SuppressLint("UseSwitchCompatOrMaterialCode")
        Switch linkCardSwitch = view.findViewById(R.id.switchLinkCard);

        Ticket currentTicket = MgpApplication.app.getCurrentTicket();
        // The option to link the card is hidden when the current ticket's id counts as a
        // replenishment by Replenishment.isMgtReplenishment.
        if (currentTicket != null && Replenishment.isMgtReplenishment(currentTicket.getId())) {
            llLinkCard.setVisibility(View.GONE);
        }

        // The switch writes the link choice straight into the card object, with no validation
        // step.
        linkCardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((NewBankCard) payItem).setLinkCard(isChecked);
        });

        /**
         * Поле Номер карты
         */
        final TextInputLayout inputLayoutPan = view.findViewById(R.id.inputLayoutPan);
        final EditText edtPan = view.findViewById(R.id.edtPan);
        // The number field gets focus first, with the keyboard open, because validation moves
        // focus forward from here to the holder field.
        edtPan.requestFocus();
        showKeyboard(mContext, edtPan);
        // Non-digits are stripped so prefilled text reaches handlePan in the same form as the
        // mask's extracted value. For example, "1234-5678" becomes "12345678".
        if (!TextUtils.isEmpty(edtPan.getText().toString()))
            handlePan(edtPan.getText().toString().replaceAll("\\D", ""), payItem, inputLayoutPan, onItemListener);

        // The mask groups digits with dashes and passes only the digits to handlePan. For example,
        // typing 1234567812345678 shows 1234-5678-1234-5678, and the handler receives the 16
        // digits.
        final MaskedTextChangedListener panEditTextListener = new MaskedTextChangedListener(
                "[0000]-[0000]-[0000]-[0000000]",
                false,
                edtPan,
                null,
                (maskFilled, extractedValue) -> handlePan(extractedValue, payItem, inputLayoutPan, onItemListener)
        );

        // The click applies the cached validity to the item and the button again, and closes the
        // keyboard only when all fields are valid. callPay runs whatever the validity, and the
        // item carries its correct flag.
        btnContinue.setOnClickListener(v -> {
            if (onItemListener != null) {
                payItem.setCorrect(this.isAllFieldsValid);
                btnContinue.setEnabled(this.isAllFieldsValid);
                if (this.isAllFieldsValid) {
                    closeKeyboard(mContext, btnContinue);
                }

                onItemListener.callPay(payItem);

            }
        });

        edtPan.addTextChangedListener(panEditTextListener);

        /**
         * Поле Владелец
         */
        final TextInputLayout inputLayoutCardHolder = view.findViewById(R.id.inputLayoutCardholder);
        edtCardHolder = view.findViewById(R.id.edtCardholder);
        if (!TextUtils.isEmpty(edtCardHolder.getText().toString()))
            handleCardHolder(edtCardHolder.getText().toString(), payItem, inputLayoutCardHolder, onItemListener);

        edtCardHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Убираем переходы на новую строку
                if (editable.toString().contains("\n")) {
                    // Line breaks are turned into spaces, so a pasted "A\nB" becomes "A B".
                    // Replacing the editable fires this watcher again, and on that pass there is
                    // no line break left.
                    StringBuilder res = new StringBuilder(editable.toString().replace("\n", " "));
                    editable.replace(0, editable.length(), res);
                }

                handleCardHolder(editable.toString(), payItem, inputLayoutCardHolder, onItemListener);
            }
        });

        /**
         * Поле Срок действия
         */
        final TextInputLayout inputLayoutExpDate = view.findViewById(R.id.inputLayoutExpDate);
        EditText edtExpDate = view.findViewById(R.id.edtExpDate);

        if (!TextUtils.isEmpty(edtExpDate.getText().toString()))
            handleExpDate(edtExpDate.getText().toString().replaceAll("\\D", ""), payItem, inputLayoutExpDate, onItemListener);

        // Two digit groups split by a slash. For example, typing 1225 shows 12/25, and
        // handleExpDate receives "1225".
        final MaskedTextChangedListener expDateEditTextListener = new MaskedTextChangedListener(
                "[00]/[00]",
                false,
                edtExpDate,
                null,
                (maskFilled, extractedValue) -> handleExpDate(extractedValue, payItem, inputLayoutExpDate, onItemListener)
        );

        edtExpDate.addTextChangedListener(expDateEditTextListener);

        /**
         * Поле CVC/CVV
         */
        final TextInputLayout inputLayoutCvv = view.findViewById(R.id.inputLayoutCvv);
        edtCvv = view.findViewById(R.id.edtCvv);
        // The CVV text is passed as typed; unlike the number and the date, no non-digit stripping
        // is done.
        if (!TextUtils.isEmpty(edtCvv.getText().toString()))
            handleCvv(edtCvv.getText().toString(), payItem, inputLayoutCvv, onItemListener);

        edtCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handleCvv(editable.toString(), payItem, inputLayoutCvv, onItemListener);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
        // NFC actions are turned off while the form is in front and turned back on in onDestroy.
        NfcUtil.disableNfcAction();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Before the references are dropped, the listener is told the item is no longer valid,
        // which also disables Continue.
        notifyItemListener(onItemListener, payItem, false);
        payItem = null;
        onItemListener = null;
        NfcUtil.enableNfcAction();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * When the number is valid, it is stored and focus moves on to the holder field. When it is
     * invalid, the error is shown and the value stored earlier is kept, but notifyItemListener
     * marks the item incorrect.
     */
    private void handlePan(String pan, PayItem payItem, TextInputLayout inputLayoutPan, PayItemAdapter.OnItemListener onItemListener) {
        this.isPanValid = BankCardHelper.isPanValid(pan);
        this.isAllFieldsValid = isAllFieldsValid(this.isPanValid, this.isCardHolderValid, this.isExpDateValid, this.isCvvValid);

        if (this.isPanValid) {
            ((NewBankCard) payItem).setPan(pan);
            inputLayoutPan.setErrorEnabled(false);
            //переходим к полю Name
            edtCardHolder.requestFocus();
        } else {
            inputLayoutPan.setError(MgpApplication.app.getString(R.string.sdk_error_pan));
        }

        notifyItemListener(onItemListener, payItem, this.isAllFieldsValid);
    }

    /**
     * Same steps as handlePan, but focus stays in the holder field.
     */
    private void handleCardHolder(String cardHolder, PayItem payItem, TextInputLayout inputLayoutCardHolder, PayItemAdapter.OnItemListener onItemListener) {
        this.isCardHolderValid = BankCardHelper.isCardHolderValid(cardHolder);

        this.isAllFieldsValid = isAllFieldsValid(this.isPanValid, this.isCardHolderValid, this.isExpDateValid, this.isCvvValid);
        if (this.isCardHolderValid) {
            ((NewBankCard) payItem).setCardHolder(cardHolder);
            inputLayoutCardHolder.setErrorEnabled(false);
        } else {
            inputLayoutCardHolder.setError(MgpApplication.app.getString(R.string.sdk_error_card_holder));
        }
        notifyItemListener(onItemListener, payItem, this.isAllFieldsValid);
    }

    /**
     * A valid date is stored and focus moves on to the CVV field, which completes the number →
     * holder → date → CVV order.
     */
    private void handleExpDate(String expDate, PayItem payItem, TextInputLayout inputLayoutExpDate, PayItemAdapter.OnItemListener onItemListener) {
        this.isExpDateValid = BankCardHelper.isExpiredValid(expDate);

        this.isAllFieldsValid = isAllFieldsValid(this.isPanValid, this.isCardHolderValid, this.isExpDateValid, this.isCvvValid);
        if (this.isExpDateValid) {
            ((NewBankCard) payItem).setExpDate(expDate);
            inputLayoutExpDate.setErrorEnabled(false);
            edtCvv.requestFocus();
        } else {
            inputLayoutExpDate.setError(MgpApplication.app.getString(R.string.sdk_error_expdate));
        }
        notifyItemListener(onItemListener, payItem, this.isAllFieldsValid);
    }

    /**
     * The last field: it only updates its own flag and error, and it does not move focus.
     */
    private void handleCvv(String cvv, PayItem payItem, TextInputLayout inputLayoutCvv, PayItemAdapter.OnItemListener onItemListener) {
        this.isCvvValid = BankCardHelper.isCvvValid(cvv);

        this.isAllFieldsValid = this.isAllFieldsValid(isPanValid, isCardHolderValid, isExpDateValid, this.isCvvValid);
        if (this.isCvvValid) {
            ((NewBankCard) payItem).setCvv(cvv);
            inputLayoutCvv.setErrorEnabled(false);
        } else
            inputLayoutCvv.setError(MgpApplication.app.getString(R.string.sdk_error_cvv));

        this.notifyItemListener(onItemListener, payItem, this.isAllFieldsValid);
    }

    /**
     * The keyboard is closed once all fields are valid, except while the holder field has focus,
     * so typing a name does not hide the keyboard.
     */
    private void notifyItemListener(PayItemAdapter.OnItemListener onItemListener, PayItem payItem, boolean isAllFieldsValid) {
        if (onItemListener != null) {
            payItem.setCorrect(isAllFieldsValid);
            btnContinue.setEnabled(isAllFieldsValid);
            if (isAllFieldsValid && !this.edtCardHolder.hasFocus()) {
                closeKeyboard(mContext, btnContinue);
            }
            onItemListener.onUpdate(payItem);
        }
    }

    /**
     * True only when all four flags are true. A single false field, such as an invalid CVV, keeps
     * the whole form invalid.
     */
    private boolean isAllFieldsValid(boolean isPanValid, boolean isFieldNameValid, boolean isExpDateValid, boolean isCvcValid) {
        return isPanValid && isFieldNameValid && isExpDateValid && isCvcValid;
    }
}
