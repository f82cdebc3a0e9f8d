/*
 * Builds a plain AlertDialog inside a DialogFragment from a ParamsHolder. The title and message go
 * into the fragment arguments, while the two button actions and the cancel mode are kept only in
 * fields. onCreate applies the locale and cancel mode, and onCreateDialog adds a button only for
 * each action that was given. onStart narrows the window to the screen width less 80 dp. A button
 * click marks the user action as done, so onDestroy runs the negative action only when the dialog
 * closed some other way and is not being recreated for a configuration change.
 */
package ru.prilania.garratra.screens.dialogs.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.common.base.CaseFormat;

import ru.prilania.garratra.R;
import ru.prilania.garratra.managers.LocaleManager;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;

public class DefaultDialog extends DialogFragment {

    /**
     * Derived from the DialogFragment class name: "DialogFragment" in lower underscore form is
     * "dialog_fragment", which gives "dialog_fragment_tag".
     */
    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, DialogFragment.class.getSimpleName()) + "_tag";

    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_MESSAGE = "message";

    protected ButtonDialog actionPositiveL;
    protected ButtonDialog actionNegativeL;
    protected AppModalDialog.CancelableType mCancelableType = AppModalDialog.CancelableType.CANCELABLE;
    private int layoutId;
    /**
     * Set by either button and by onDestroy, which checks it before running the negative action.
     */
    private boolean mUserActionDone;

    public static DefaultDialog newInstance(AppModalDialog.ParamsHolder entity) {
        DefaultDialog dialogFragment = new DefaultDialog();
        dialogFragment.actionPositiveL = entity.mActionPositive;
        dialogFragment.actionNegativeL = entity.mActionNegative;
        // A null cancel type in the holder falls back to CANCELABLE, so onCreate never reads null
        // from this field.
        dialogFragment.mCancelableType = entity.mCancelableType == null ? AppModalDialog.CancelableType.CANCELABLE : entity.mCancelableType;

        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putString(BUNDLE_KEY_TITLE, entity.mTitle);
        fragmentArguments.putString(BUNDLE_KEY_MESSAGE, entity.mMessage);
        dialogFragment.setArguments(fragmentArguments);

        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {

            // Total horizontal margin in dp, taken off the screen width.
            final int FULLSCREEN_DIALOG_SIDE_MARGIN = 80;

            // Максимальная ширина полноэкранного диалогового компонента (в пикселях и dp)
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int maxWidthPx = metrics.widthPixels;
            float maxWidthDp = maxWidthPx / metrics.density;

            // Задаём новые размеры диалогового компонента
            float w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) (maxWidthDp - FULLSCREEN_DIALOG_SIDE_MARGIN),
                    getResources().getDisplayMetrics());
            // WRAP_CONTENT is a negative constant that passes through the float and back to int
            // unchanged, so the height follows the content.
            float h = WindowManager.LayoutParams.WRAP_CONTENT;

            Window window = dialog.getWindow();
            window.setLayout((int) w, (int) h);

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // With no dialog, the fragment is switched to a plain fragment before the base
        // onActivityCreated runs, so the base class does not treat it as a dialog.
        if (getDialog() == null)
            super.setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        LocaleManager.setLocale(getActivity()); // Получение нужной локали

        super.onCreate(savedInstanceState);
        // mCancelableType was set by newInstance before the fragment was added, so the holder's
        // choice takes effect here.
        setCancelable(mCancelableType.isCancelable());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when no button was pressed and the activity is not changing configuration.
        if (!mUserActionDone && !(getActivity() != null && getActivity().isChangingConfigurations())) {
            mUserActionDone = true;
            runUserActionNegative();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String dialogTitle = getArguments().getString(BUNDLE_KEY_TITLE);
        String dialogMessage = getArguments().getString(BUNDLE_KEY_MESSAGE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setTitle(dialogTitle);
        builder.setMessage(dialogMessage);
        // A button appears only for an action that was given, and its label comes from the
        // ButtonDialog. AlertDialog dismisses itself after a button click, which leads to
        // onDestroy.
        if (actionPositiveL != null) {
            builder.setPositiveButton(actionPositiveL.getTitle(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Set before the action runs, so the onDestroy that follows the automatic
                    // dismiss skips the negative action.
                    mUserActionDone = true;
                    runUserActionPositive();
                }
            });
        }
        if (actionNegativeL != null) {
            builder.setNegativeButton(actionNegativeL.getTitle(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mUserActionDone = true;
                    runUserActionNegative();
                }
            });
        }
        return builder.create();
    }

    /**
     * Does nothing when the button or its action is null.
     */
    protected void runUserActionPositive() {
        if (actionPositiveL != null && actionPositiveL.getAction() != null) {
            actionPositiveL.getAction().run();
        }
    }

    protected void runUserActionNegative() {
        if (actionNegativeL != null && actionNegativeL.getAction() != null) {
            actionNegativeL.getAction().run();
        }
    }
}
