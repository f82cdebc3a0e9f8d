/*
 * Binds the activity_manual_pass_input layout to typed fields. inflate creates the tree and hands
 * it to bind, which finds each required child by id and wraps the included toolbar in
 * ViewToolbarBinding. It builds an instance only if no lookup returned null; otherwise it throws
 * naming the first missing id.
 */
package ru.garratra.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
@SuppressLint("all")
public final class ActivityManualPassInputBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts the given view to ConstraintLayout only at the
     * constructor call, after all children were found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button checkPassButton;

    @NonNull
    public final ImageView clearText;

    /**
     * A nested binding for the layout found under R.id.include, not the raw view, so the toolbar's
     * children are reached through it.
     */
    @NonNull
    public final ViewToolbarBinding include;

    @NonNull
    public final TextView mistake;

    @NonNull
    public final TextView passDesc;

    @NonNull
    public final EditText passNumber;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final ProgressBar savePassProgress;

    @NonNull
    public final Button scanCodeFromManual;

    /**
     * Private; bind is its only caller and has null-checked each argument. Parameters share types
     * (two Buttons, two TextViews), so their order must match the call in bind.
     */
    private ActivityManualPassInputBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button checkPassButton,
            @NonNull ImageView clearText,
            @NonNull ViewToolbarBinding include,
            @NonNull TextView mistake,
            @NonNull TextView passDesc,
            @NonNull EditText passNumber,
            @NonNull RelativeLayout relativeLayout2,
            @NonNull ProgressBar savePassProgress,
            @NonNull Button scanCodeFromManual) {
        this.rootView = rootView;
        this.checkPassButton = checkPassButton;
        this.clearText = clearText;
        this.include = include;
        this.mistake = mistake;
        this.passDesc = passDesc;
        this.passNumber = passNumber;
        this.relativeLayout2 = relativeLayout2;
        this.savePassProgress = savePassProgress;
        this.scanCodeFromManual = scanCodeFromManual;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityManualPassInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityManualPassInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind expects;
        // parent only supplies layout parameters. Attaching through addView requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_manual_pass_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order written, so when several views are missing the earliest here is
     * reported. A root that is not a ConstraintLayout passes every lookup but throws
     * ClassCastException at the constructor call.
     */
    @NonNull
    public static ActivityManualPassInputBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view; id then names it in the exception.
        int id;
        missingId: {
            id = R.id.checkPassButton;
            Button checkPassButton = ViewBindings.findChildViewById(rootView, R.id.checkPassButton);
            if (checkPassButton == null) {
                break missingId;
            }

            id = R.id.clearText;
            ImageView clearText = ViewBindings.findChildViewById(rootView, R.id.clearText);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, R.id.include);
            if (include == null) {
                break missingId;
            }
            // Runs only after the null check, so ViewToolbarBinding.bind never gets null; it is
            // built before the remaining six views are checked.
            ViewToolbarBinding binding_include = ViewToolbarBinding.bind(include);

            id = R.id.mistake;
            TextView mistake = ViewBindings.findChildViewById(rootView, R.id.mistake);
            if (mistake == null) {
                break missingId;
            }

            id = R.id.passDesc;
            TextView passDesc = ViewBindings.findChildViewById(rootView, R.id.passDesc);
            if (passDesc == null) {
                break missingId;
            }

            id = R.id.passNumber;
            EditText passNumber = ViewBindings.findChildViewById(rootView, R.id.passNumber);
            if (passNumber == null) {
                break missingId;
            }

            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, R.id.relativeLayout2);
            if (relativeLayout2 == null) {
                break missingId;
            }

            id = R.id.savePassProgress;
            ProgressBar savePassProgress = ViewBindings.findChildViewById(rootView, R.id.savePassProgress);
            if (savePassProgress == null) {
                break missingId;
            }

            id = R.id.scanCodeFromManual;
            Button scanCodeFromManual = ViewBindings.findChildViewById(rootView, R.id.scanCodeFromManual);
            if (scanCodeFromManual == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded, so every NonNull parameter holds.
            return new ActivityManualPassInputBinding((ConstraintLayout) rootView, checkPassButton, clearText, binding_include, mistake, passDesc, passNumber, relativeLayout2, savePassProgress, scanCodeFromManual);
        }
        // Example: if checkPassButton and clearText are found but include is not, id is
        // R.id.include and the message ends with id/include.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
