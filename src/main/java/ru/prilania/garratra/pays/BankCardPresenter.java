/*
 * Validates the bank-card input fields inside a payment item's view and reports the result to a
 * PayItemAdapter.OnItemListener by setting the item's correct flag. initView acts only on linked
 * cards, where just the CVV field is checked: once right away, then after every edit. Valid values
 * are stored on the LinkedCard. For a new card, proccessNewCard wires the PAN, cardholder, expiry
 * and CVV fields, with masked listeners turning PAN and expiry into bare digits. Each field's
 * handler checks its own field, stores a valid value, updates the field's error and then reports
 * whether all four fields are valid. The per-field flags are static, so every view set up through
 * this class shares them and they persist between calls.
 */
package ru.prilania.garratra.pays;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputLayout;
import com.redmadrobot.inputmask.MaskedTextChangedListener;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.adapters.PayItemAdapter;
import ru.prilania.garratra.data.merchapi.LinkedCard;
import ru.prilania.garratra.data.pay.BankCardHelper;
import ru.prilania.garratra.data.pay.NewBankCard;
import ru.prilania.garratra.data.pay.PayItem;

public class BankCardPresenter {
    /**
     * The latest result for each new-card field. isAllFieldsValid is recomputed as their
     * conjunction after every handler runs. All start false, so a new card is reported incorrect
     * until all four handlers have seen valid input.
     */
    private static boolean isPanValid;
    private static boolean isCardHolderValid;
    private static boolean isExpDateValid;
    private static boolean isCvvValid;
    private static boolean isAllFieldsValid;

    /**
     * Only LINKED_BANK_CARD items are handled; a view of any other type is left untouched.
     */
    public static void initView(PayItem item, View itemView, PayItemAdapter.OnItemListener onItemListener) {
        if (item.type == PayItem.Type.LINKED_BANK_CARD) {
            processLinkedCardCvv(item, itemView, onItemListener);
        }
    }

    /**
     * The item must be a LinkedCard. The CVV field is checked once at once, so a view bound while
     * it already holds text reports its state without waiting for an edit.
     */
    private static void processLinkedCardCvv(PayItem item, View itemView, PayItemAdapter.OnItemListener onItemListener) {
        TextInputLayout tilCvv = itemView.findViewById(R.id.inputLayoutCvv);
        EditText edtCvv = itemView.findViewById(R.id.edtCvv);

        edtCvv.requestFocus();
        if (BankCardHelper.isCvvValid(edtCvv.getText().toString())) {
            ((LinkedCard) item).setCvv(edtCvv.getText().toString());
        }
        // Like notifyListener, the first report is skipped entirely when there is no listener,
        // leaving the item's correct flag unchanged.
        if (onItemListener != null) {
            item.setCorrect(BankCardHelper.isCvvValid(edtCvv.getText().toString()));
            onItemListener.onUpdate(item);
        }

        // addTextChangedListener adds to any watchers already on the field rather than replacing
        // them, so each call to this method attaches one more.
        edtCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An invalid CVV is not stored, so the LinkedCard keeps its last valid value while
                // the error is shown.
                if (BankCardHelper.isCvvValid(editable.toString())) {
                    ((LinkedCard) item).setCvv(editable.toString());
                    tilCvv.setErrorEnabled(false);
                    notifyListener(onItemListener, item, true);
                } else {
                    tilCvv.setErrorEnabled(true);
                    tilCvv.setError(MgpApplication.app.getString(R.string.sdk_error_cvv));
                    notifyListener(onItemListener, item, false);
                }

            }
        });
    }

    /**
     * The item must be a NewBankCard. The switch sets its link-card flag directly. Each of the
     * four fields is checked once against any text it already holds, then gets a listener for
     * later edits.
     */
    private static void proccessNewCard(PayItem item, View itemView, PayItemAdapter.OnItemListener onItemListener) {
        Switch switchLinkCardTo5T = itemView.findViewById(R.id.switchLinkCard);
        switchLinkCardTo5T.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((NewBankCard) item).setLinkCard(isChecked);
        });

        TextInputLayout tilPan = itemView.findViewById(R.id.inputLayoutPan);
        EditText edtPan = itemView.findViewById(R.id.edtPan);

        if (!TextUtils.isEmpty(edtPan.getText().toString())) {
            // Stripping non-digits makes text such as "1234-5678" arrive as "12345678", the same
            // form the mask's extracted value has.
            handlePan(edtPan.getText().toString().replaceAll("\\D", ""), item, tilPan, onItemListener);
        }

        // The mask groups digits with dashes, and its callback passes the extracted value, which
        // handlePan checks on every change.
        MaskedTextChangedListener listenerPan = new MaskedTextChangedListener(
                "[0000]-[0000]-[0000]-[0000000]"
                , false
                , edtPan
                , null
                , (maskFilled, extractedValue) -> {
            handlePan(extractedValue, item, tilPan, onItemListener);
        }
        );
        edtPan.addTextChangedListener(listenerPan);


        TextInputLayout tilCardHolder = itemView.findViewById(R.id.inputLayoutCardholder);
        EditText edtCardHolder = itemView.findViewById(R.id.edtCardholder);

        if (!TextUtils.isEmpty(edtCardHolder.getText().toString())) {
            handleCardHolder(edtCardHolder.getText().toString(), item, tilCardHolder, onItemListener);
        }

        edtCardHolder.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
               // Replacing the Editable from inside afterTextChanged fires this watcher again.
               // That nested pass finds no newline and validates, so handleCardHolder runs twice
               // for the edit and the recursion stops after one level.
               if (editable.toString().contains("\n")) {
                    StringBuilder sb = new StringBuilder(editable.toString().replace("\n", " "));
                    editable.replace(0, editable.length(), sb);
                }

                handleCardHolder(editable.toString(), item, tilCardHolder, onItemListener);
            }
        });

        TextInputLayout tilExpDate = itemView.findViewById(R.id.inputLayoutExpDate);
        EditText edtExpDate = itemView.findViewById(R.id.edtExpDate);

        if (!TextUtils.isEmpty(edtExpDate.getText().toString())) {
            // Two digits, a slash and two digits become four bare digits, matching what the expiry
            // mask's callback passes.
            handleExpDate(edtExpDate.getText().toString().replaceAll("\\D", ""), item, tilExpDate, onItemListener);
        }

        MaskedTextChangedListener listenerExpDate = new MaskedTextChangedListener(
                "[00]/[00]"
                , false
                , edtExpDate
                , null
                , (maskFilled, extractedValue) -> {
            handleExpDate(extractedValue, item, tilExpDate, onItemListener);
        }
        );
        edtExpDate.addTextChangedListener(listenerExpDate);


        TextInputLayout tilCvv = itemView.findViewById(R.id.inputLayoutCvv);
        EditText edtCvv = itemView.findViewById(R.id.edtCvv);

        // The CVV has no mask and no digit stripping; its text is checked exactly as entered.
        if (!TextUtils.isEmpty(edtCvv.getText().toString())) {
            handleCvv(edtCvv.getText().toString(), item, tilCvv, onItemListener);
        }

        edtCvv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handleCvv(editable.toString(), item, tilCvv, onItemListener);
            }
        });
    }


    /**
     * The item's correct flag is set only when a listener exists; without one the item is not
     * touched at all.
     */
    private static void notifyListener(PayItemAdapter.OnItemListener onItemListener, PayItem item,
                                       boolean isValid)
    {
        if(onItemListener != null) {
            item.setCorrect(isValid);
            onItemListener.onUpdate(item);
        }
    }

    /**
     * Stores the PAN only when valid and otherwise shows the error text, so the item keeps its
     * last valid PAN. The combined result uses the other fields' last stored flags: a valid PAN
     * while the CVV flag is still false reports false.
     */
    private static void handlePan(String extractedValue, PayItem item,
                                  TextInputLayout tilPan, PayItemAdapter.OnItemListener onItemListener)
    {
        isPanValid = BankCardHelper.isPanValid(extractedValue);
        isAllFieldsValid = isAllFieldsValid(isPanValid, isCardHolderValid, isExpDateValid, isCvvValid);

        if (isPanValid) {
            ((NewBankCard) item).setPan(extractedValue);
            tilPan.setErrorEnabled(false);
        } else {
            tilPan.setError(MgpApplication.app.getString(R.string.sdk_error_pan));
        }

        notifyListener(onItemListener, item, isAllFieldsValid);
    }

    /**
     * The same flow as handlePan, for the cardholder name, which is checked and stored without any
     * reformatting.
     */
    private static void handleCardHolder(String editable, PayItem item,
                                         TextInputLayout tilCardHolder,
                                         PayItemAdapter.OnItemListener onItemListener)
    {
        isCardHolderValid = BankCardHelper.isCardHolderValid(editable.toString());
        isAllFieldsValid = isAllFieldsValid(isPanValid, isCardHolderValid, isExpDateValid, isCvvValid);

        if (isCardHolderValid) {
            ((NewBankCard) item).setCardHolder(editable.toString());
            tilCardHolder.setErrorEnabled(false);
        } else {
            tilCardHolder.setError(MgpApplication.app.getString(R.string.sdk_error_card_holder));

        }

        notifyListener(onItemListener, item, isAllFieldsValid);
    }

    /**
     * Receives the expiry as bare digits and stores them in that form when valid.
     */
    private static void handleExpDate(String editable, PayItem item, TextInputLayout tilExpDate,
                                      PayItemAdapter.OnItemListener onItemListener)
    {
        isExpDateValid = BankCardHelper.isExpiredValid(editable);
        isAllFieldsValid = isAllFieldsValid(isPanValid, isCardHolderValid, isExpDateValid, isCvvValid);

        if (isExpDateValid) {
            ((NewBankCard) item).setExpDate(editable);
            tilExpDate.setErrorEnabled(false);
        } else {
            tilExpDate.setError(MgpApplication.app.getString(R.string.sdk_error_expdate));
        }

        notifyListener(onItemListener, item, isAllFieldsValid);
    }

    /**
     * Same pattern for the new card's CVV, stored as entered when valid.
     */
    private static void handleCvv(String editable, PayItem item, TextInputLayout tilCvv,
                                  PayItemAdapter.OnItemListener onItemListener)
    {
        isCvvValid = BankCardHelper.isCvvValid(editable);
        isAllFieldsValid = isAllFieldsValid(isPanValid, isCardHolderValid, isExpDateValid, isCvvValid);

        if (isCvvValid) {
            ((NewBankCard) item).setCvv(editable);
            tilCvv.setErrorEnabled(false);
        } else {
            tilCvv.setError(MgpApplication.app.getString(R.string.sdk_error_cvv));
        }

        notifyListener(onItemListener, item, isAllFieldsValid);
    }

    /**
     * Uses only its parameters, which shadow the static fields of the same names; the result is
     * true only when all four are true.
     */
    private static boolean isAllFieldsValid(boolean isPanValid, boolean isCardHolderValid,
                                            boolean isExpDateValid, boolean isCvvValid)
    {
        return isPanValid && isCardHolderValid && isExpDateValid && isCvvValid;
    }

}
