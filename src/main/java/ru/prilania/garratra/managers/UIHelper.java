/*
 * Routes navigation and dialogs through the TroikaActivity and TroikaFragment returned by
 * MgpApplication.get, looking both up again on each call instead of keeping them. Screens are
 * pushed into R.id.fragments_container of the fragment's child FragmentManager, each with a
 * back-stack entry and a breadcrumb title, and those pushes are skipped once that manager has
 * saved its state or been destroyed. Pops, tag lookups and the child fragment list all read that
 * same child manager. The activity's support manager is used only to remove an old fragment.
 * Dialogs are described by an AppModalDialog.ParamsHolder and handed to the activity together with
 * a layout id.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import java8.util.Optional;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.activities.TroikaActivity;
import ru.prilania.garratra.data.Replenishment;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.fragments.PaymentWebViewFragment;
import ru.prilania.garratra.screens.fragments.TroikaFragment;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.TicketInfoHelper;

public class UIHelper {
    public static TroikaFragment getTroikaFragment() {
        return MgpApplication.get(TroikaFragment.class);
    }

    public static TroikaActivity getTroikaActivity() { return MgpApplication.get(TroikaActivity.class); }

    /**
     * Returns the TroikaFragment's child manager, whose back stack every push, pop and lookup in
     * this class works on.
     */
    private static FragmentManager getChildFm() {
        return MgpApplication.get(TroikaFragment.class).getChildFragmentManager();
    }

    /**
     * Activity-level manager, used here only by removeSupportFmFragment.
     */
    private static FragmentManager getSupportFm() {
        return MgpApplication.get(TroikaActivity.class).getSupportFragmentManager();
    }

    /**
     * Adds the fragment on top of the current one instead of replacing it, so the one below stays
     * attached and shows again when this entry is popped. A null fragment is ignored. When the
     * child manager has saved its state or been destroyed, the push is skipped without any error,
     * because committing then would throw IllegalStateException.
     */
    public static void pushFragment(final Fragment fragment, final int stringId, String tag) {
        if (fragment == null) {
            return;
        }
        // Without a tag the fragment can never be found later by findChildFmFragment.
        if (TextUtils.isEmpty(tag)) {
            if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) getChildFm().beginTransaction()
                    .add(R.id.fragments_container, fragment)
                    .setBreadCrumbTitle(stringId)
                    .addToBackStack(null)
                    .commit();
        } else {
            if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) getChildFm().beginTransaction()
                    .add(R.id.fragments_container, fragment, tag)
                    .setBreadCrumbTitle(stringId)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Same as the overload above, but the breadcrumb title is given as text instead of a string
     * resource id.
     */
    public static void pushFragment(final Fragment fragment, final String text, String tag) {
        if (fragment == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) getChildFm().beginTransaction()
                    .add(R.id.fragments_container, fragment)
                    .setBreadCrumbTitle(text)
                    .addToBackStack(null)
                    .commit();
        } else {
            if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) getChildFm().beginTransaction()
                    .add(R.id.fragments_container, fragment, tag)
                    .setBreadCrumbTitle(text)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Clears the whole child back stack and then adds the new fragment as its only entry. The pop
     * is queued before the add is committed, so it runs first even though both are asynchronous.
     * Nothing happens at all when the manager's state is saved or it is destroyed.
     */
    public static void replaceAllPreviousFragments(final Fragment fragment, final int stringId, String tag) {
        if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) {
            getChildFm().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (TextUtils.isEmpty(tag)) {
                getChildFm().beginTransaction()
                        .add(R.id.fragments_container, fragment)
                        .setBreadCrumbTitle(stringId)
                        .addToBackStack(null)
                        .commit();
            } else {
                getChildFm().beginTransaction()
                        .add(R.id.fragments_container, fragment, tag)
                        .setBreadCrumbTitle(stringId)
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

    /**
     * Removes the old fragment through the activity's support manager, then pushes the new one
     * onto the child stack. The old fragment must be a BaseFragment, or the cast throws
     * ClassCastException.
     */
    public static void replaceFragment(final Fragment oldFragment, final Fragment newFragment, final int stringId, String tag) {
        if (oldFragment != null)
            removeSupportFmFragment((BaseFragment) oldFragment);

        // The tag is passed even when it is empty or null; the push overloads instead switch to
        // the untagged add in that case.
        if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) getChildFm().beginTransaction()
                .add(R.id.fragments_container, newFragment, tag)
                .addToBackStack(null)
                .setBreadCrumbTitle(stringId)
                .commit();
    }

    public static void pushFragment(final Fragment fragment, final String text) {
        if (fragment == null) {
            return;
        }
        if (!getChildFm().isStateSaved() && !getChildFm().isDestroyed()) getChildFm().beginTransaction()
                .add(R.id.fragments_container, fragment)
                .addToBackStack(null)
                .setBreadCrumbTitle(text)
                .commit();
    }

    /**
     * Leaves only the bottom entry. With four entries it pops three; with zero or one it does
     * nothing.
     */
    public static void popBackToFirstFragment() {
        int backStackCount = getChildFm().getBackStackEntryCount();
        if (backStackCount > 1)
            popBackStack(backStackCount - 1);
    }

    /**
     * Queues stackCount separate asynchronous pops, so the stack has not shrunk yet when this
     * returns. A count of zero or less pops nothing.
     */
    public static void popBackStack(final int stackCount) {
        if (getChildFm() != null) {
            for (int i = 0; i < stackCount; ++i) {
                getChildFm().popBackStack();
            }
        }
    }

    /**
     * Pops one entry synchronously, so the removal has finished on return, unlike popBackStack
     * above.
     */
    public static void popBackStackFragment() {
        if (getChildFm() != null) {
            getChildFm().popBackStackImmediate();
        }
    }


    public static void removeSupportFmFragment(final BaseFragment frag) {
        getSupportFm().beginTransaction().remove(frag).commit();
    }

    /**
     * Returns null when no child fragment carries the tag.
     */
    public static Fragment findChildFmFragment(final String tag) {
        Fragment fragment = null;
        if (getChildFm() != null) {
            fragment = getChildFm().findFragmentByTag(tag);
        }
        return fragment;
    }

    /**
     * If the payment web view is on the child stack, pops back to the first entry, which also
     * drops anything pushed above it. A fragment with that tag but of another type makes the cast
     * throw ClassCastException.
     */
    public static void closeWebViewIfOpenFragment() {
        PaymentWebViewFragment frag = (PaymentWebViewFragment) findChildFmFragment("payment_webview_tag");
        if (frag != null) {
            popBackToFirstFragment();
        }
    }

    public static void showDialog(final String title, final String message, ButtonDialog actionPositive, ButtonDialog actionNegative) {
        getTroikaActivity().showDialog(title, message, actionPositive, actionNegative);
    }

    public static void showDialog(final String title, final String message, ButtonDialog actionPositive, ButtonDialog actionNegative, AppModalDialog.CancelableType cancelClose) {
        getTroikaActivity().showDialog(title, message, actionPositive, actionNegative, cancelClose);
    }

    /**
     * Closes the activity's current dialog, and only when an activity is available.
     */
    public static void showDialogAfterError(final String title, final String message) {
        if (getTroikaActivity() != null) {
            closeDialog();
        }
    }

    public static void closeDialog() {
        getTroikaActivity().closeDialog();
    }

    /**
     * Uses the activity as the toast context. The duration goes to Toast.makeText unchanged, so it
     * is expected to be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(String text, int duration) {
        Toast toast = Toast.makeText(getTroikaActivity(), text, duration);
        toast.show();
    }

    /**
     * Returns the last element of the child manager's fragment list, or null when that list is
     * empty or no activity is available. The check is made on the activity, although the list
     * comes from the fragment's child manager.
     */
    public static Fragment getLastInStackFragment() {
        Fragment lastFragment;
        if (getTroikaActivity() != null) {
            List<Fragment> list = getChildFm().getFragments();
            if ((list != null) && !list.isEmpty()) {
                lastFragment = list.get(list.size() - 1);
            } else {
                lastFragment = null;
            }
            return lastFragment;
        }
        return null;
    }

    /**
     * Wraps the child fragment list. The Optional is empty only when no child manager is obtained.
     */
    public static Optional<List<Fragment>> getChildFragmentsList() {
        if (getChildFm() != null) {
            return Optional.of(getChildFm().getFragments());
        }
        return Optional.empty();
    }

    public static FragmentManager getSupportFragmentManager() {
        return getTroikaActivity().getSupportFragmentManager();
    }

    public static FragmentManager getChildFragmentManager() {
        return  getTroikaFragment().getChildFragmentManager();
    }

    /**
     * Every error dialog uses the full-screen fragment_error layout and is always cancelable; this
     * overload sets a positive button only.
     */
    public static void showErrorDialog(String mTitle, String mMessage, ButtonDialog mActionPositive) {
        AppModalDialog.ParamsHolder holder = new AppModalDialog.ParamsHolder();
        holder.mActionPositive = mActionPositive;
        holder.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        holder.mTitle = mTitle;
        holder.mMessage = mMessage;

        TroikaActivity activity = getTroikaActivity();
        activity.showFullScreenDialog(R.layout.fragment_error, holder);
    }

    /**
     * Same as above, with a negative button as well.
     */
    public static void showErrorDialog(String mTitle, String mMessage, ButtonDialog mActionPositive, ButtonDialog mActionNegative) {
        AppModalDialog.ParamsHolder holder = new AppModalDialog.ParamsHolder();
        holder.mActionPositive = mActionPositive;
        holder.mActionNegative = mActionNegative;
        holder.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        holder.mTitle = mTitle;
        holder.mMessage = mMessage;

        TroikaActivity activity = getTroikaActivity();
        activity.showFullScreenDialog(R.layout.fragment_error, holder);
    }

    /**
     * Builds the positive button from its label alone, with null as the ButtonDialog's first
     * argument.
     */
    public static void showErrorDialog(String mTitle, String mMessage, String positiveButtonText) {
        AppModalDialog.ParamsHolder holder = new AppModalDialog.ParamsHolder();
        holder.mActionPositive = new ButtonDialog(null, positiveButtonText);
        holder.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        holder.mTitle = mTitle;
        holder.mMessage = mMessage;

        TroikaActivity activity = getTroikaActivity();
        activity.showFullScreenDialog(R.layout.fragment_error, holder);
    }

    public static void showTicketSuccessDialog(String title, String formattedCardAmount, long id,
                                               ButtonDialog actionPositive, ButtonDialog actionNegative,
                                               AppModalDialog.CancelableType cancelableType) {
    }

    public static void showSpayWarningDialog(String title, String message, ButtonDialog actionPositive, boolean isProgressAlive) {
    }

    /**
     * Progress screen with no buttons, only a message and the caller's cancel behaviour.
     */
    public static void showProgressDialog(String message, AppModalDialog.CancelableType cancelableType) {

        AppModalDialog.ParamsHolder holder = new AppModalDialog.ParamsHolder();
        holder.mCancelableType = cancelableType;
        holder.mMessage = message;

        TroikaActivity activity = getTroikaActivity();
        activity.showFullScreenDialog(R.layout.view_progress, holder);
    }

    /**
     * Chooses the success layout from the device and the replenishment. If an NFC adapter exists
     * and passes NfcUtil.isSupportMifareClassic, a replenishment with isMgtReplenishment gets
     * dialog_success_payment_ticket and any other gets dialog_success_payment_ewallet. Without
     * that support, dialog_yellow_terminal_final is shown. Every branch keeps the same negative
     * button and cancelable setting, and the two branches other than the ticket one add a positive
     * button labelled from R.string.sdk_btn_good_thanks.
     */
    public static void showResulSuccessPaymentTicketDialog(Replenishment replenishment) {
        AppModalDialog.ParamsHolder holder = new AppModalDialog.ParamsHolder();
        holder.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        holder.mActionNegative = new ButtonDialog(null, /*Hardcoded*/ "");

        if (NfcUtil.isNfcAdapterExist(MgpApplication.app)
                && NfcUtil.isSupportMifareClassic(MgpApplication.app)) {
            if (replenishment.isMgtReplenishment()) {
                // Only this layout gets the write timeout; the other branches leave mWriteTimeout
                // unset.
                holder.mWriteTimeout = replenishment.getWriteTimeout();
                getTroikaActivity().showFullScreenDialog(R.layout.dialog_success_payment_ticket, holder);
            } else {
                holder.mActionPositive = new ButtonDialog(null, MgpApplication.app.getString(R.string.sdk_btn_good_thanks));
                getTroikaActivity().showFullScreenDialog(R.layout.dialog_success_payment_ewallet, holder);
            }
        } else {
            holder.mActionPositive = new ButtonDialog(null, MgpApplication.app.getString(R.string.sdk_btn_good_thanks));
            getTroikaActivity().showFullScreenDialog(R.layout.dialog_yellow_terminal_final, holder);
        }
    }

    /**
     * An amount of zero returns at once, so no SUCCESS_EWALLET_WRITE callback is sent. Otherwise
     * the event is sent before the dialog is built. The message fills
     * R.string.sdk_ewallet_success_write_text with two arguments: the amount itself and
     * TicketInfoHelper.getRublString for that same amount, so 150 is given both as the number and
     * to getRublString.
     */
    public static void showAfterSuccessWriteDialog(int amount) {
        if (amount == 0)
            return;

        MgpApplication.sendCallBackEvent(MgpApplication.TroikaSdkCallback.Event.SUCCESS_EWALLET_WRITE);

        AppModalDialog.ParamsHolder holder = new AppModalDialog.ParamsHolder();
        holder.mActionPositive = new ButtonDialog(null, /*Hardcoded*/ "");
        holder.mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
        holder.mActionNegative = new ButtonDialog(null, /*Hardcoded*/ "");
        holder.mMessage = MgpApplication.app.getString(R.string.sdk_ewallet_success_write_text,
                amount, TicketInfoHelper.getRublString(amount, MgpApplication.app));
        getTroikaActivity().showFullScreenDialog(R.layout.dialog_ewallet_after_write, holder);
    }

    /**
     * Resets registration in a fixed order: it closes any dialog, resets activation, clears API
     * auth and empties the child back stack. It then asks the TroikaFragment to show its required
     * screen with an empty Intent and re-enables NFC actions. Because of this order,
     * showRequiredFragment runs only after activation and auth have been cleared.
     */
    static void resetAppRegistration(Context context) {
        closeDialog();
        MerchantApiActivationManager.resetActivation(context);
        MerchantApi.clearApiAuth();
        // Popping inclusively with a null name removes every entry, so the screen shown next is
        // queued onto an emptied stack.
        getChildFm().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getTroikaFragment().showRequiredFragment(new Intent());
        NfcUtil.enableNfcAction();
    }

}
