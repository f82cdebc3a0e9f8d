/*
 * Most protected methods forward to UIHelper's static methods, so every subclass opens screens and
 * dialogs along one shared path. The toolbar helpers reach the ActionBar through this fragment's
 * current activity and do nothing when there is none. The keyboard helpers take their context and
 * view from the caller.
 */
package ru.prilania.garratra.screens.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ru.prilania.garratra.activities.TroikaActivity;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.utils.NfcUtil;

/**
 * Base of the SDK screens shown inside TroikaFragment. mContext is the SDK's application until the
 * fragment is attached (subclasses read it in field initializers), then the host; mActivity is set
 * while attached. Navigation and dialogs go through UIHelper.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext = MgpApplication.app;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach has bound the fragment, so getActivity here returns the host.
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * Called by TroikaFragment on back. True lets it pop this fragment; false means the fragment
     * handled back itself and stays.
     */
    public boolean onBackPressed() {
        return true;
    }

    public static void showToast(Context context, String text, int duration) {
        // Static, so code without a fragment instance can call it; the toast is shown at once with
        // the given duration constant.
        Toast.makeText(context, text, duration).show();
    }

    protected TroikaActivity getTroikaActivity() {
        // Taken from UIHelper, not from this fragment's own host.
        return UIHelper.getTroikaActivity();
    }

    protected void showToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.show();
    }

    protected void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.hide();
    }

    private ActionBar getSupportActionBar() {
        Activity activity = getActivity();
        // Null while detached, since getActivity is then null, and also for a host that is not an
        // AppCompatActivity.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    protected void showKeyboard(Context context, View view) {
        // getSystemService may return null, hence the check.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT makes this a soft request, and the view should hold input focus for the
        // keyboard to appear.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the window token of the given view, so the view has to be attached
        // to a window; flags 0 adds no conditions.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Here the title is passed as a string resource id; in the overload below it is passed as
     * text.
     */
    protected void pushFragment(Fragment fragment, int stringId, String tag) {
        UIHelper.pushFragment(fragment, stringId, tag);
    }

    protected void pushFragment(Fragment fragment, String text, String tag) {
        UIHelper.pushFragment(fragment, text, tag);
    }

    protected void replaceAllPreviousFragments(Fragment fragment, int stringId, String tag) {
        UIHelper.replaceAllPreviousFragments(fragment, stringId, tag);
    }

    protected void showDialog(String title, String message, ButtonDialog actionPositive, ButtonDialog actionNegative) {
        UIHelper.showDialog(title, message, actionPositive, actionNegative);
    }

    /**
     * The error dialogs come in three forms: one button, two buttons, or a single button given
     * only by its label, with no action.
     */
    protected void showErrorDialog(String title, String message, ButtonDialog actionPositive) {
        UIHelper.showErrorDialog(title, message, actionPositive);
    }

    protected void showErrorDialog(String title, String message, ButtonDialog actionPositive, ButtonDialog actionNegative) {
        UIHelper.showErrorDialog(title, message, actionPositive, actionNegative);
    }

    protected void showErrorDialog(String title, String message, String positiveButtonText) {
        UIHelper.showErrorDialog(title, message, positiveButtonText);
    }

    protected void showProgressDialog(String message, AppModalDialog.CancelableType cancelableType) {
        UIHelper.showProgressDialog(message, cancelableType);
    }

    protected void closeDialog() {
        UIHelper.closeDialog();
    }

    /**
     * Turns NFC card handling back on; NfcUtil posts it after a temporary disable.
     */
    public static class EnableNfcActionRunnable implements Runnable {
        /**
         * A static nested class, so an instance holds no fragment and can still be posted after
         * the screen is gone.
         */
        @Override
        public void run() {
            NfcUtil.enableNfcAction();
        }
    }
}
