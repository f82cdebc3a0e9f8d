/*
 * Shows one app-wide modal DialogFragment at a time in the activity passed to init, which must be
 * called before showDialog. The activity is held through a weak reference, so this holder does not
 * keep it alive. showDialog dismisses any fragment already under DIALOG_TAG and then posts the add
 * of the new dialog to the activity's handler. close dismisses the last dialog passed in.
 * ParamsHolder collects the title, message, button actions, cancel mode and write timeout that the
 * dialog classes read in their newInstance factories.
 */
package ru.prilania.garratra.screens.dialogs;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import ru.prilania.garratra.activities.TroikaActivity;
import ru.prilania.garratra.managers.LogManager;

public class AppModalDialog {

    /**
     * Tag under which every dialog is added, so the next showDialog can find the current dialog
     * and dismiss it.
     */
    public static final String DIALOG_TAG = "dialog_tag";

    private WeakReference<AppCompatActivity> wrActivity;
    /**
     * Last dialog passed to showDialog; the posted add compares against it, so a dialog replaced
     * before the handler ran is skipped.
     */
    private DialogFragment openedDialog;

    public void init(AppCompatActivity activity){
        wrActivity = new WeakReference<>( activity);
    }

    /**
     * After this call, showDialog hits the null reference and only logs the exception.
     */
    public void destroy(){
        wrActivity = null;
    }

    /**
     * The state-loss variant lets the dismiss go through after the activity has saved its state;
     * the field is cleared only when the dismiss returns normally.
     */
    public void close() {
        if (openedDialog != null) {
            try {
                openedDialog.dismissAllowingStateLoss();
                openedDialog = null;
            } catch (Exception exception) {
            }
        }
    }

    public void showDialog(DialogFragment openedDialog) {
        // Stored before any check, so a null argument also clears the reference that close uses.
        this.openedDialog = openedDialog;
        try {
            AppCompatActivity activity = wrActivity.get();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The activity must be a TroikaActivity: a missing init, a collected reference or
            // another activity type raises an exception that the catch below only logs.
            Handler handler = ((TroikaActivity)activity).getHandler();
            if (openedDialog == null) throw new IllegalArgumentException("Dialog is null!");
            DialogFragment dialogByTag = (DialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG);
            // The previous dialog is dismissed at once, while the new one is added later on the
            // handler.
            if (dialogByTag != null)
                dialogByTag.dismissAllowingStateLoss();
            handler.post(()->{
                // The activity can finish before the task runs, so this is checked again at run
                // time. A dialog already replaced by a later call is not added.
                if (activity != null && !activity.isFinishing() && openedDialog == this.openedDialog) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // The dialog passed to this call is the one added, under DIALOG_TAG so a
                    // later call can find and dismiss it.
                    ft.add(openedDialog, DIALOG_TAG);
                    ft.commitAllowingStateLoss();
                }
            });
        } catch (Exception e) {
            LogManager.addRecord(e);
        }
    }



    /**
     * Fluent builder: each setter stores one value and returns the same holder, so calls chain,
     * e.g. new ParamsHolder().title(t).message(m).writeTimeout(30000). The default mWriteTimeout
     * of 0 means FullScreenDialog shows no countdown.
     */
    public static class ParamsHolder {
        public boolean mSpayDontShowAgain;
        public String mTitle;
        public String mMessage;
        public ButtonDialog mActionPositive;
        public ButtonDialog mActionNegative;
        public CancelableType mCancelableType = CancelableType.CANCELABLE;
        public long mWriteTimeout;

        public ParamsHolder spayDontShowAgain(boolean isCheckboxEnabled) {
            mSpayDontShowAgain = isCheckboxEnabled;
            return this;
        }

        public ParamsHolder title(String title) {
            mTitle = title;
            return this;
        }

        public ParamsHolder message(String message) {
            mMessage = message;
            return this;
        }

        public ParamsHolder actionPositive(ButtonDialog action) {
            mActionPositive = action;
            return this;
        }

        public ParamsHolder actionNegative(ButtonDialog action) {
            mActionNegative = action;
            return this;
        }

        public ParamsHolder cancelableType(CancelableType cancelableType) {
            mCancelableType = cancelableType;
            return this;
        }

        public ParamsHolder writeTimeout(long writeTimeout) {
            mWriteTimeout = writeTimeout;
            return this;
        }
    }

    /**
     * Holds the flag that each dialog passes to setCancelable in onCreate; NON_CANCELABLE stops a
     * back press or an outside touch from dismissing the dialog.
     */
    public enum CancelableType {
        CANCELABLE(true),
        NON_CANCELABLE(false);

        private boolean mIsCancelable;

        CancelableType(boolean isCancelable) {
            mIsCancelable = isCancelable;
        }

        public boolean isCancelable() {
            return mIsCancelable;
        }
    }
}
