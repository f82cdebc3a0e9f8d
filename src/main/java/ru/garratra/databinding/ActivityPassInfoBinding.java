/*
 * Binds the views of the activity_pass_info layout to typed final fields so a screen can use them
 * without its own lookups. Both inflate overloads end in bind, which looks up each child view by
 * id in a fixed order and builds the binding only when every lookup succeeds; the first missing
 * view aborts with an exception naming it. The toolbar is kept as a nested ViewToolbarBinding made
 * from its own root view, and getRoot returns the FrameLayout that all lookups ran under.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("ALL")
public final class ActivityPassInfoBinding implements ViewBinding {

    private final FrameLayout rootView;

    @NonNull
    public final Button deletePassButton;

    @NonNull
    public final ImageView gpay;

    @NonNull
    public final RelativeLayout gpaySingleButton;

    @NonNull
    public final ProgressBar passInProgressStatus;

    @NonNull
    public final CardView passInfoContainer;

    @NonNull
    public final LinearLayout passInfoContent;

    @NonNull
    public final LinearLayout passInfoList;

    public final ProgressBar passInfoProgress;

    @NonNull
    public final TextView passInfoTitle;

    /**
     * Held as a nested binding, not a raw View, so the toolbar's own child views are reached
     * through it.
     */
    @NonNull
    public final ViewToolbarBinding passToolbar;

    @NonNull
    public final ImageView qrCode;

    @NonNull
    public final TextView qrCodeText;

    @NonNull
    public final TextView stringDate;

    @NonNull
    public final View viewRoutesListItemFirstDivider;

    /**
     * Private, so instances come only from bind after each lookup has returned a view; every
     * argument is stored unchanged.
     */
    private ActivityPassInfoBinding(@NonNull FrameLayout rootView, @NonNull Button deletePassButton,
            @NonNull ImageView gpay, @NonNull RelativeLayout gpaySingleButton,
            @NonNull ProgressBar passInProgressStatus, @NonNull CardView passInfoContainer,
            @NonNull LinearLayout passInfoContent, @NonNull LinearLayout passInfoList,
            @NonNull ProgressBar passInfoProgress, @NonNull TextView passInfoTitle,
            @NonNull ViewToolbarBinding passToolbar, @NonNull ImageView qrCode, @NonNull TextView qrCodeText,
            @NonNull TextView stringDate, @NonNull View viewRoutesListItemFirstDivider) {
        this.rootView = rootView;
        this.deletePassButton = deletePassButton;
        this.gpay = gpay;
        this.gpaySingleButton = gpaySingleButton;
        this.passInProgressStatus = passInProgressStatus;
        this.passInfoContainer = passInfoContainer;
        this.passInfoContent = passInfoContent;
        this.passInfoList = passInfoList;
        this.passInfoProgress = passInfoProgress;
        this.passInfoTitle = passInfoTitle;
        this.passToolbar = passToolbar;
        this.qrCode = qrCode;
        this.qrCodeText = qrCodeText;
        this.stringDate = stringDate;
        this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to FrameLayout, matching the cast bind
     * applies to the root.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes have no container to be resolved against, and
     * nothing is attached; the caller adds getRoot to a view tree itself.
     */
    @NonNull
    public static ActivityPassInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the root gets layout params from it.
     * attachToRoot is always false and attaching is done afterwards with addView, so the returned
     * root is the inflated layout, not the parent. When attachToParent is true, parent must be
     * non-null.
     */
    @NonNull
    public static ActivityPassInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pass_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null lookup breaks out of the labeled block while id still holds that lookup's resource,
     * so the error names the failing view. Only the first missing view in this order is reported:
     * if qrCode and stringDate are both absent, the message names qrCode.
     */
    @NonNull
    public static ActivityPassInfoBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.deletePassButton;
            // The generic result is cast to the declared type on assignment, so a view with this
            // id but another type throws ClassCastException instead of being reported as missing.
            Button deletePassButton = ViewBindings.findChildViewById(rootView, id);
            if (deletePassButton == null) {
                break missingId;
            }

            id = R.id.gpay;
            ImageView gpay = ViewBindings.findChildViewById(rootView, id);
            if (gpay == null) {
                break missingId;
            }

            id = R.id.gpaySingleButton;
            RelativeLayout gpaySingleButton = ViewBindings.findChildViewById(rootView, id);
            if (gpaySingleButton == null) {
                break missingId;
            }

            id = R.id.passInProgressStatus;
            ProgressBar passInProgressStatus = ViewBindings.findChildViewById(rootView, id);
            if (passInProgressStatus == null) {
                break missingId;
            }

            id = R.id.passInfoContainer;
            CardView passInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (passInfoContainer == null) {
                break missingId;
            }

            id = R.id.passInfoContent;
            LinearLayout passInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (passInfoContent == null) {
                break missingId;
            }

            id = R.id.passInfoList;
            LinearLayout passInfoList = ViewBindings.findChildViewById(rootView, id);
            if (passInfoList == null) {
                break missingId;
            }

            id = R.id.passInfoProgress;
            ProgressBar passInfoProgress = ViewBindings.findChildViewById(rootView, id);
            if (passInfoProgress == null) {
                break missingId;
            }

            id = R.id.passInfoTitle;
            TextView passInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (passInfoTitle == null) {
                break missingId;
            }

            id = R.id.passToolbar;
            // Found as a plain View because only its binding is kept; ViewToolbarBinding.bind is
            // called after the null check, so it never gets null.
            View passToolbar = ViewBindings.findChildViewById(rootView, id);
            if (passToolbar == null) {
                break missingId;
            }
            ViewToolbarBinding binding_passToolbar = ViewToolbarBinding.bind(passToolbar);

            id = R.id.qrCode;
            ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.qrCodeText;
            TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeText == null) {
                break missingId;
            }

            id = R.id.stringDate;
            TextView stringDate = ViewBindings.findChildViewById(rootView, id);
            if (stringDate == null) {
                break missingId;
            }

            id = R.id.view_routes_list_item__first_divider;
            View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewRoutesListItemFirstDivider == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, so a root that is not a
            // FrameLayout fails here, after all lookups.
            return new ActivityPassInfoBinding((FrameLayout) rootView, deletePassButton, gpay, gpaySingleButton,
                    passInProgressStatus, passInfoContainer, passInfoContent, passInfoList, passInfoProgress,
                    passInfoTitle, binding_passToolbar, qrCode, qrCodeText, stringDate,
                    viewRoutesListItemFirstDivider);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
