/*
 * Binds the views of the activity_parking_profile layout to typed final fields, so callers reach
 * them without their own lookups. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up each required view by id in a fixed order and, at the first absent one,
 * throws a NullPointerException naming that id. The toolbar is wrapped in its own nested binding,
 * and the main container is the root itself rather than a looked-up child. A binding is only
 * created once every lookup has succeeded.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.ArrowAnimatedView;
import ru.garratra.new_profile.PaymentView;

/**
 * Instances are immutable: every field is final and set once by the private constructor, so a
 * binding keeps references to the views found when it was bound.
 */
public final class ActivityParkingProfileBinding implements ViewBinding {

    /**
     * Backs getRoot; it is the same object as parkingProfileMainContainer, since bind passes the
     * root for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ArrowAnimatedView disclosureView;

    /**
     * A nested binding for the included toolbar rather than a view; the toolbar's own views are
     * reached through it.
     */
    @NonNull
    public final ViewCustomToolbarBinding includeParkingToolbar;

    @NonNull
    public final LinearLayout parkingCarContainer;

    @NonNull
    public final TextView parkingCarEmpty;

    @NonNull
    public final TextView parkingCarSelected;

    @NonNull
    public final SwitchCompat parkingDisableSwitcher;

    @NonNull
    public final LinearLayout parkingDisableSwitcherContainer;

    @NonNull
    public final SwitchCompat parkingEnableSwitcher;

    @NonNull
    public final LinearLayout parkingEnableSwitcherContainer;

    @NonNull
    public final LinearLayout parkingHistoryContainer;

    @NonNull
    public final LinearLayout parkingInstructionContainer;

    @NonNull
    public final Button parkingNearButton;

    @NonNull
    public final LinearLayout parkingOfferContainer;

    @NonNull
    public final NestedScrollView parkingProfileActiveContainer;

    @NonNull
    public final RecyclerView parkingProfileActiveRV;

    @NonNull
    public final LinearLayout parkingProfileActiveSessionContainer;

    @NonNull
    public final TextView parkingProfileBalance;

    @NonNull
    public final LinearLayout parkingProfileBalanceContainer;

    @NonNull
    public final ConstraintLayout parkingProfileDisabledContainer;

    @NonNull
    public final TextView parkingProfileEnableInfoText;

    /**
     * Not found by id: bind fills this field by casting the root, so working with it means working
     * with the root.
     */
    @NonNull
    public final ConstraintLayout parkingProfileMainContainer;

    @NonNull
    public final FrameLayout parkingProfileProgressBar;

    @NonNull
    public final TextView parkingProfileTextInfo;

    @NonNull
    public final SwitchCompat parkingPushSwitcher;

    @NonNull
    public final LinearLayout parkingPushSwitcherContainer;

    @NonNull
    public final PaymentView profilePaymentCard;

    /**
     * Private so that bind is the only way to create an instance, which means each looked-up
     * argument has already passed its null check there.
     */
    private ActivityParkingProfileBinding(@NonNull ConstraintLayout rootView,
            @NonNull ArrowAnimatedView disclosureView,
            @NonNull ViewCustomToolbarBinding includeParkingToolbar,
            @NonNull LinearLayout parkingCarContainer, @NonNull TextView parkingCarEmpty,
            @NonNull TextView parkingCarSelected, @NonNull SwitchCompat parkingDisableSwitcher,
            @NonNull LinearLayout parkingDisableSwitcherContainer,
            @NonNull SwitchCompat parkingEnableSwitcher,
            @NonNull LinearLayout parkingEnableSwitcherContainer,
            @NonNull LinearLayout parkingHistoryContainer,
            @NonNull LinearLayout parkingInstructionContainer, @NonNull Button parkingNearButton,
            @NonNull LinearLayout parkingOfferContainer,
            @NonNull NestedScrollView parkingProfileActiveContainer,
            @NonNull RecyclerView parkingProfileActiveRV,
            @NonNull LinearLayout parkingProfileActiveSessionContainer,
            @NonNull TextView parkingProfileBalance,
            @NonNull LinearLayout parkingProfileBalanceContainer,
            @NonNull ConstraintLayout parkingProfileDisabledContainer,
            @NonNull TextView parkingProfileEnableInfoText,
            @NonNull ConstraintLayout parkingProfileMainContainer,
            @NonNull FrameLayout parkingProfileProgressBar,
            @NonNull TextView parkingProfileTextInfo, @NonNull SwitchCompat parkingPushSwitcher,
            @NonNull LinearLayout parkingPushSwitcherContainer,
            @NonNull PaymentView profilePaymentCard) {
        this.rootView = rootView;
        this.disclosureView = disclosureView;
        this.includeParkingToolbar = includeParkingToolbar;
        this.parkingCarContainer = parkingCarContainer;
        this.parkingCarEmpty = parkingCarEmpty;
        this.parkingCarSelected = parkingCarSelected;
        this.parkingDisableSwitcher = parkingDisableSwitcher;
        this.parkingDisableSwitcherContainer = parkingDisableSwitcherContainer;
        this.parkingEnableSwitcher = parkingEnableSwitcher;
        this.parkingEnableSwitcherContainer = parkingEnableSwitcherContainer;
        this.parkingHistoryContainer = parkingHistoryContainer;
        this.parkingInstructionContainer = parkingInstructionContainer;
        this.parkingNearButton = parkingNearButton;
        this.parkingOfferContainer = parkingOfferContainer;
        this.parkingProfileActiveContainer = parkingProfileActiveContainer;
        this.parkingProfileActiveRV = parkingProfileActiveRV;
        this.parkingProfileActiveSessionContainer = parkingProfileActiveSessionContainer;
        this.parkingProfileBalance = parkingProfileBalance;
        this.parkingProfileBalanceContainer = parkingProfileBalanceContainer;
        this.parkingProfileDisabledContainer = parkingProfileDisabledContainer;
        this.parkingProfileEnableInfoText = parkingProfileEnableInfoText;
        this.parkingProfileMainContainer = parkingProfileMainContainer;
        this.parkingProfileProgressBar = parkingProfileProgressBar;
        this.parkingProfileTextInfo = parkingProfileTextInfo;
        this.parkingPushSwitcher = parkingPushSwitcher;
        this.parkingPushSwitcherContainer = parkingPushSwitcherContainer;
        this.profilePaymentCard = profilePaymentCard;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout; bind casts the root to that
     * type, so any binding that exists has a ConstraintLayout root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller must place getRoot into a hierarchy
     * itself, and the root's layout attributes are not resolved against any parent.
     */
    @NonNull
    public static ActivityParkingProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParkingProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root. Attachment is done by
        // hand below so that inflate keeps returning the inflated root, whereas passing true would
        // return the parent and bind would search the wrong view.
        View root = inflater.inflate(R.layout.activity_parking_profile, parent, false);
        // Passing true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, on the inflated root rather than the parent, so its
        // lookups stay within this layout's views.
        return bind(root);
    }

    /**
     * Accepts a view already inflated from this layout. Lookups run top to bottom and the first
     * absent id ends the method with an exception, so views after it are never searched; the root
     * must also be a ConstraintLayout.
     */
    @NonNull
    public static ActivityParkingProfileBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Every break jumps past the return to the exception code after the block; the block is
        // only left normally through the return.
        missingId: {
            id = R.id.disclosureView;
            // findChildViewById searches the subtrees under rootView and returns a type inferred
            // from the variable, so a view with this id but a different class fails with a
            // ClassCastException instead of reaching the null check.
            ArrowAnimatedView disclosureView = ViewBindings.findChildViewById(rootView, id);
            if (disclosureView == null) {
                break missingId;
            }

            id = R.id.includeParkingToolbar;
            // Looked up as a plain View because only the included layout's root is needed here;
            // its typed views come from the nested binding built next.
            View includeParkingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeParkingToolbar == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root is found, before any of the lookups
            // that follow.
            ViewCustomToolbarBinding binding_includeParkingToolbar = ViewCustomToolbarBinding.bind(includeParkingToolbar);

            id = R.id.parkingCarContainer;
            LinearLayout parkingCarContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingCarContainer == null) {
                break missingId;
            }

            id = R.id.parkingCarEmpty;
            TextView parkingCarEmpty = ViewBindings.findChildViewById(rootView, id);
            if (parkingCarEmpty == null) {
                break missingId;
            }

            id = R.id.parkingCarSelected;
            TextView parkingCarSelected = ViewBindings.findChildViewById(rootView, id);
            if (parkingCarSelected == null) {
                break missingId;
            }

            // If this switcher is absent, the five lookups above have already succeeded, id is
            // left as R.id.parkingDisableSwitcher, and the break reports that name while the views
            // after it go unchecked.
            id = R.id.parkingDisableSwitcher;
            SwitchCompat parkingDisableSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (parkingDisableSwitcher == null) {
                break missingId;
            }

            id = R.id.parkingDisableSwitcherContainer;
            LinearLayout parkingDisableSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingDisableSwitcherContainer == null) {
                break missingId;
            }

            id = R.id.parkingEnableSwitcher;
            SwitchCompat parkingEnableSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (parkingEnableSwitcher == null) {
                break missingId;
            }

            id = R.id.parkingEnableSwitcherContainer;
            LinearLayout parkingEnableSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingEnableSwitcherContainer == null) {
                break missingId;
            }

            id = R.id.parkingHistoryContainer;
            LinearLayout parkingHistoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingHistoryContainer == null) {
                break missingId;
            }

            id = R.id.parkingInstructionContainer;
            LinearLayout parkingInstructionContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingInstructionContainer == null) {
                break missingId;
            }

            id = R.id.parkingNearButton;
            Button parkingNearButton = ViewBindings.findChildViewById(rootView, id);
            if (parkingNearButton == null) {
                break missingId;
            }

            id = R.id.parkingOfferContainer;
            LinearLayout parkingOfferContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingOfferContainer == null) {
                break missingId;
            }

            id = R.id.parkingProfileActiveContainer;
            NestedScrollView parkingProfileActiveContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileActiveContainer == null) {
                break missingId;
            }

            id = R.id.parkingProfileActiveRV;
            RecyclerView parkingProfileActiveRV = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileActiveRV == null) {
                break missingId;
            }

            id = R.id.parkingProfileActiveSessionContainer;
            LinearLayout parkingProfileActiveSessionContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileActiveSessionContainer == null) {
                break missingId;
            }

            id = R.id.parkingProfileBalance;
            TextView parkingProfileBalance = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileBalance == null) {
                break missingId;
            }

            id = R.id.parkingProfileBalanceContainer;
            LinearLayout parkingProfileBalanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileBalanceContainer == null) {
                break missingId;
            }

            id = R.id.parkingProfileDisabledContainer;
            ConstraintLayout parkingProfileDisabledContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileDisabledContainer == null) {
                break missingId;
            }

            id = R.id.parkingProfileEnableInfoText;
            TextView parkingProfileEnableInfoText = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileEnableInfoText == null) {
                break missingId;
            }

            // The root view itself is the main container
            ConstraintLayout parkingProfileMainContainer = (ConstraintLayout) rootView;

            // The cast above has already run, so a root that is not a ConstraintLayout fails there
            // with a ClassCastException before this and the later lookups.
            id = R.id.parkingProfileProgressBar;
            FrameLayout parkingProfileProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileProgressBar == null) {
                break missingId;
            }

            id = R.id.parkingProfileTextInfo;
            TextView parkingProfileTextInfo = ViewBindings.findChildViewById(rootView, id);
            if (parkingProfileTextInfo == null) {
                break missingId;
            }

            id = R.id.parkingPushSwitcher;
            SwitchCompat parkingPushSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (parkingPushSwitcher == null) {
                break missingId;
            }

            id = R.id.parkingPushSwitcherContainer;
            LinearLayout parkingPushSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
            if (parkingPushSwitcherContainer == null) {
                break missingId;
            }

            id = R.id.profilePaymentCard;
            // Last required lookup; getting past it means every lookup in the block found a view.
            PaymentView profilePaymentCard = ViewBindings.findChildViewById(rootView, id);
            if (profilePaymentCard == null) {
                break missingId;
            }

            // The root is passed twice in effect, once as rootView and once as
            // parkingProfileMainContainer, so both fields point at one object.
            return new ActivityParkingProfileBinding((ConstraintLayout) rootView, disclosureView,
                    binding_includeParkingToolbar, parkingCarContainer, parkingCarEmpty,
                    parkingCarSelected, parkingDisableSwitcher, parkingDisableSwitcherContainer,
                    parkingEnableSwitcher, parkingEnableSwitcherContainer, parkingHistoryContainer,
                    parkingInstructionContainer, parkingNearButton, parkingOfferContainer,
                    parkingProfileActiveContainer, parkingProfileActiveRV,
                    parkingProfileActiveSessionContainer, parkingProfileBalance,
                    parkingProfileBalanceContainer, parkingProfileDisabledContainer,
                    parkingProfileEnableInfoText, parkingProfileMainContainer,
                    parkingProfileProgressBar, parkingProfileTextInfo, parkingPushSwitcher,
                    parkingPushSwitcherContainer, profilePaymentCard);
        }
        // getResourceName turns the failed id into its full resource name, of the form
        // package:id/entry, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying that name, in place of
        // returning a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
