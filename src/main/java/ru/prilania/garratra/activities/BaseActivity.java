/*
 * Base activity that routes all its modal dialogs through one AppModalDialog holder, which is
 * created only in init, so subclasses must call init during creation. Each show method closes
 * whatever dialog is open and fills a ParamsHolder with the title, message, buttons and cancel
 * behaviour. It then wraps the holder in either a DefaultDialog or a FullScreenDialog built from a
 * layout resource. The holder is destroyed together with the activity.
 */
package ru.prilania.garratra.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import ru.prilania.garratra.R;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.dialogs.impl.DefaultDialog;
import ru.prilania.garratra.screens.dialogs.impl.FullScreenDialog;

public abstract class BaseActivity extends AppCompatActivity {

    private AppModalDialog modalDialog;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity, which is the main thread; subclasses post UI work through
     * getHandler.
     */
    private Handler handler = new Handler();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public void closeDialog() {
        if (modalDialog != null) {
            modalDialog.close();
        }
    }

    /**
     * Must run before any show method or onDestroy, since those use the dialog holder it creates.
     */
    protected void init() {
        modalDialog = new AppModalDialog();
        modalDialog.init(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        modalDialog.destroy();
    }

    /**
     * This overload is always cancelable; use the next overload to choose the cancel behaviour.
     */
    public void showDialog(String mTitle, String mMessage, ButtonDialog mActionPositive, ButtonDialog mActionNegative) {
        if (modalDialog != null) {
            modalDialog.close();
        }

        AppModalDialog.ParamsHolder params = new AppModalDialog.ParamsHolder();

        params.mActionNegative = mActionNegative;
        params.mActionPositive = mActionPositive;
        params.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        params.mTitle = mTitle;
        params.mMessage = mMessage;
        final DefaultDialog defaultDialog = DefaultDialog.newInstance(params);
        modalDialog.showDialog(defaultDialog);
    }

    public void showDialog(
            String mTitle,
            String mMessage,
            ButtonDialog mActionPositive,
            ButtonDialog mActionNegative,
            AppModalDialog.CancelableType mCancelableType) {
        if (modalDialog != null) {
            modalDialog.close();
        }

        AppModalDialog.ParamsHolder params = new AppModalDialog.ParamsHolder();

        params.mActionNegative = mActionNegative;
        params.mActionPositive = mActionPositive;
        params.mCancelableType = mCancelableType;
        params.mTitle = mTitle;
        params.mMessage = mMessage;
        final DefaultDialog defaultDialog = DefaultDialog.newInstance(params);
        modalDialog.showDialog(defaultDialog);
    }

    /**
     * Uses the given params unchanged, so the caller sets the buttons, text and cancel type.
     */
    public void showFullScreenDialog(int layoutId, AppModalDialog.ParamsHolder params) {
        if (modalDialog != null) {
            modalDialog.close();
        }
        final FullScreenDialog screenDialog = FullScreenDialog.newInstance(params, layoutId);
        modalDialog.showDialog(screenDialog);
    }

    /**
     * Leaves title and message unset, so only the buttons and the cancelable type reach the
     * layout.
     */
    public void showFullScreenDialog(int layoutId, ButtonDialog mActionPositive, ButtonDialog mActionNegative) {
        if (modalDialog != null) {
            modalDialog.close();
        }

        AppModalDialog.ParamsHolder params = new AppModalDialog.ParamsHolder();

        params.mActionNegative = mActionNegative;
        params.mActionPositive = mActionPositive;
        params.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        final FullScreenDialog screenDialog = FullScreenDialog.newInstance(params, layoutId);
        modalDialog.showDialog(screenDialog);
    }

    public void showFullScreenDialog(
            int layoutId,
            ButtonDialog mActionPositive,
            ButtonDialog mActionNegative,
            String mTitle,
            String mMessage) {
        if (modalDialog != null) {
            modalDialog.close();
        }

        AppModalDialog.ParamsHolder params = new AppModalDialog.ParamsHolder();

        params.mActionNegative = mActionNegative;
        params.mActionPositive = mActionPositive;
        params.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        params.mTitle = mTitle;
        params.mMessage = mMessage;

        final FullScreenDialog screenDialog = FullScreenDialog.newInstance(params, layoutId);
        modalDialog.showDialog(screenDialog);
    }

    /**
     * Shows the error layout with a single positive button that carries only the label and a null
     * action, and no negative button. Like the other show methods, it first closes any open dialog
     * through showFullScreenDialog.
     */
    public void showErrorDialog(String mTitle, String mMessage, String buttonText) {
        AppModalDialog.ParamsHolder params = new AppModalDialog.ParamsHolder();
        params.mActionPositive = new ButtonDialog(null, buttonText);
        params.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        params.mTitle = mTitle;
        params.mMessage = mMessage;
        showFullScreenDialog(R.layout.fragment_error, params);
    }

    public Handler getHandler() { return handler; }
}
