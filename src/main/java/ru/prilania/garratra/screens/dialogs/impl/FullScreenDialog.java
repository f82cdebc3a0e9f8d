/*
 * Shows a full-screen DialogFragment whose content is a layout given by the caller. It fills an
 * optional title, message, action button, close icon and countdown, each found by a fixed view id.
 * newInstance copies a ParamsHolder into fields and fragment arguments. onCreate applies the
 * locale, the full-screen style and the cancel mode, and onCreateView reads the arguments back,
 * inflates the layout and wires the views. The positive button and the close icon each run their
 * action, set mUserActionDone and dismiss. onDestroy runs the negative action only if neither was
 * used and the activity is not changing configuration, and it always stops the countdown.
 */
package ru.prilania.garratra.screens.dialogs.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.CaseFormat;

import ru.prilania.garratra.R;
import ru.prilania.garratra.managers.LocaleManager;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;

public class FullScreenDialog extends DialogFragment {

    /**
     * Derived from DialogFragment's class name in the same way as in DefaultDialog, which gives
     * "dialog_fragment_tag".
     */
    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, DialogFragment.class.getSimpleName()) + "_tag";

    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_MESSAGE = "message";
    private static final String BUNDLE_KEY_LAYOUT_ID = "layout_id";
    private static final String BUNDLE_KEY_TICKET_WRITE_TIMEOUT = "write_timeout";

    protected ButtonDialog actionPositiveL;
    protected ButtonDialog actionNegativeL;
    private AppModalDialog.CancelableType mCancelableType = AppModalDialog.CancelableType.CANCELABLE;

    protected int layoutId;
    /**
     * Countdown started in onCreateView when a write timeout was given; onDestroy cancels it so it
     * stops updating the view.
     */
    CountDownTimer dCounter;
    private boolean mUserActionDone;

    public static FullScreenDialog newInstance(AppModalDialog.ParamsHolder entity, int contentLayoutId) {
        FullScreenDialog dialogFragment = new FullScreenDialog();
        dialogFragment.actionPositiveL = entity.mActionPositive;
        dialogFragment.actionNegativeL = entity.mActionNegative;
        // Kept in a field and also in the Bundle, so it survives recreation.
        dialogFragment.layoutId = contentLayoutId;
        dialogFragment.mCancelableType = entity.mCancelableType == null ? AppModalDialog.CancelableType.CANCELABLE : entity.mCancelableType;


        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString(BUNDLE_KEY_TITLE, entity.mTitle);
        fragmentArguments.putString(BUNDLE_KEY_MESSAGE, entity.mMessage);
        fragmentArguments.putInt(BUNDLE_KEY_LAYOUT_ID, contentLayoutId);
        // Stored only when it is non-zero; onCreateView reads a missing key as 0 and then starts
        // no timer.
        if (entity.mWriteTimeout != 0) {
            fragmentArguments.putLong(BUNDLE_KEY_TICKET_WRITE_TIMEOUT, entity.mWriteTimeout);
        }
        dialogFragment.setArguments(fragmentArguments);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getDialog() == null)
            super.setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        LocaleManager.setLocale(getActivity()); // Получение нужной локали

        super.onCreate(savedInstanceState);

        //Set before on start and onCreateView to fill all the screen
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);

        setCancelable(mCancelableType.isCancelable());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The negative action runs on destroy unless the positive button or the close icon was
        // used, or the dialog is only being recreated. The timer is cancelled after it.
        if (!mUserActionDone && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            runUserActionNegative();
        }
        if (dCounter != null) {
            dCounter.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String dialogTitle = getArguments().getString(BUNDLE_KEY_TITLE);
        String dialogMessage = getArguments().getString(BUNDLE_KEY_MESSAGE);
        long writeTimeout = getArguments().getLong(BUNDLE_KEY_TICKET_WRITE_TIMEOUT);
        // The argument takes priority; the field set by newInstance is used only when the key is
        // absent.
        this.layoutId = getArguments().getInt(BUNDLE_KEY_LAYOUT_ID, this.layoutId);

        // The title, message, btnAction and ivClose views are null-checked below, so a layout may
        // leave them out.
        View rootView = inflater.inflate(this.layoutId, container, false);

        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        TextView tvMessage = rootView.findViewById(R.id.tvMessage);

        // An empty or null text leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(dialogTitle)) {
            if (tvTitle != null) {
                tvTitle.setText(dialogTitle);
            }
        }

        if (!TextUtils.isEmpty(dialogMessage)) {
            if (tvMessage != null) {
                tvMessage.setText(dialogMessage);
            }
        }

        if (writeTimeout != 0) {
            TextView tvTimerMessage = rootView.findViewById(R.id.tvTimerMessage);
            // Ticks once a second, counting down from writeTimeout. For example, 30000 ms gives a
            // first tick near 30000, shown as "30"; integer division drops the remainder, so 2500
            // ms left shows "2".
            dCounter = new CountDownTimer(writeTimeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips the update while the fragment is detached.
                    if(!isDetached()) {
                        int i = (int) (millisUntilFinished / 1000);
                        tvTimerMessage.setText(getString(R.string.sdk_cancel_payment_timer, String.valueOf(i)));
                    }
                }

                @Override
                public void onFinish() {
                    // Only changes the text; expiry neither closes the dialog nor runs any action.
                    tvTimerMessage.setText(getString(R.string.sdk_write_timeout_expired));
                }
            }.start();

        }

        // The button is wired only when a positive action exists; without an action title it keeps
        // the layout's own text.
        if (actionPositiveL != null) {
            Button btnContinue = rootView.findViewById(R.id.btnAction);
            String actionName = actionPositiveL.getTitle();
            if (btnContinue != null) {
                if (!TextUtils.isEmpty(actionName)) {
                    btnContinue.setText(actionName);
                }
                btnContinue.setOnClickListener(v -> {
                    runUserActionPositive();
                    // Set after the action but before dismiss, because onDestroy reads this flag.
                    mUserActionDone = true;
                    // dismiss() leads to onDestroy, which then skips the negative action.
                    dismiss();
                });
            }
        }

        // The close icon counts as a user action: the negative action runs here once, and the flag
        // then stops onDestroy from running it a second time.
        View ivClose = rootView.findViewById(R.id.ivClose);
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> {
                runUserActionNegative();
                mUserActionDone = true;
                dismiss();
            });
        }
        return rootView;
    }

    /**
     * Does nothing when the holder gave no positive button or the button has no action.
     */
    protected void runUserActionPositive() {
        if (this.actionPositiveL != null && actionPositiveL.getAction() != null) {
            actionPositiveL.getAction().run();
        }
    }

    protected void runUserActionNegative() {
        if (this.actionNegativeL != null && actionNegativeL.getAction() != null) {
            actionNegativeL.getAction().run();
        }
    }
}
