/*
 * Binds the universal scooter rent action card layout to typed view references, including several
 * of the project's own view classes. The inflate overloads build
 * R.layout.main__card_view__universal_scooter__rent_action and pass the root to bind. bind
 * resolves twenty-four children by id in sequence and stops with a NullPointerException naming the
 * first id it cannot find. Only a complete set reaches the private constructor. The fields are
 * final, so a binding never changes which views it points to.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.custom.view.PaymentMethodView;
import ru.garratra.feature__main.custom.SwitchExactWidthView;
import ru.garratra.ui.common_custom_views.ProgressButtonView;

/**
 * Created only through bind or inflate, since the constructor is private. getRoot satisfies
 * ViewBinding with a LinearLayout return type.
 */
public final class MainCardViewUniversalScooterRentActionBinding implements ViewBinding {
    /**
     * Must be a LinearLayout, because bind casts the given root to that type before constructing.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final MaterialTextView fuelDistance;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialTextView offerName;

    @NonNull
    public final MaterialTextView orgName;

    /**
     * payDivider, titleDivider and view6 are held as plain View, so bind accepts any view class
     * under those ids.
     */
    @NonNull
    public final View payDivider;

    /**
     * Declared as the project's ProgressButtonView, so the view under scooterBook must be that
     * class or a subclass, or the typed lookup in bind throws ClassCastException.
     */
    @NonNull
    public final ProgressButtonView scooterBook;

    @NonNull
    public final ConstraintLayout scooterInsuranceContainer;

    @NonNull
    public final ImageView scooterInsuranceInfo;

    /**
     * The same type rule applies here and to scooterPaymentMethodView: the view found under the id
     * must match the declared custom class.
     */
    @NonNull
    public final SwitchExactWidthView scooterInsuranceSwitch;

    @NonNull
    public final MaterialTextView scooterInsuranceText;

    @NonNull
    public final MaterialTextView scooterInsuranceTextDescription;

    @NonNull
    public final MaterialTextView scooterInsuranceTextTitle;

    @NonNull
    public final LinearLayout scooterMessage;

    @NonNull
    public final MaterialTextView scooterNumber;

    @NonNull
    public final FrameLayout scooterOfferContainer;

    @NonNull
    public final LinearLayout scooterOther;

    @NonNull
    public final PaymentMethodView scooterPaymentMethodView;

    @NonNull
    public final LinearLayout scooterTutorial;

    @NonNull
    public final LinearLayout tariffItemsContainer;

    @NonNull
    public final View titleDivider;

    @NonNull
    public final ConstraintLayout topContainer;

    @NonNull
    public final ImageView universalScooterProfileHistoryBtn;

    @NonNull
    public final View view6;

    private MainCardViewUniversalScooterRentActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
            @NonNull MaterialTextView fuelDistance, @NonNull ImageView icon, @NonNull MaterialTextView offerName,
            @NonNull MaterialTextView orgName, @NonNull View payDivider, @NonNull ProgressButtonView scooterBook,
            @NonNull ConstraintLayout scooterInsuranceContainer, @NonNull ImageView scooterInsuranceInfo,
            @NonNull SwitchExactWidthView scooterInsuranceSwitch, @NonNull MaterialTextView scooterInsuranceText,
            @NonNull MaterialTextView scooterInsuranceTextDescription,
            @NonNull MaterialTextView scooterInsuranceTextTitle, @NonNull LinearLayout scooterMessage,
            @NonNull MaterialTextView scooterNumber, @NonNull FrameLayout scooterOfferContainer,
            @NonNull LinearLayout scooterOther, @NonNull PaymentMethodView scooterPaymentMethodView,
            @NonNull LinearLayout scooterTutorial, @NonNull LinearLayout tariffItemsContainer,
            @NonNull View titleDivider, @NonNull ConstraintLayout topContainer,
            @NonNull ImageView universalScooterProfileHistoryBtn, @NonNull View view6) {
        this.rootView = rootView;
        this.close = close;
        this.fuelDistance = fuelDistance;
        this.icon = icon;
        this.offerName = offerName;
        this.orgName = orgName;
        this.payDivider = payDivider;
        this.scooterBook = scooterBook;
        this.scooterInsuranceContainer = scooterInsuranceContainer;
        this.scooterInsuranceInfo = scooterInsuranceInfo;
        this.scooterInsuranceSwitch = scooterInsuranceSwitch;
        this.scooterInsuranceText = scooterInsuranceText;
        this.scooterInsuranceTextDescription = scooterInsuranceTextDescription;
        this.scooterInsuranceTextTitle = scooterInsuranceTextTitle;
        this.scooterMessage = scooterMessage;
        this.scooterNumber = scooterNumber;
        this.scooterOfferContainer = scooterOfferContainer;
        this.scooterOther = scooterOther;
        this.scooterPaymentMethodView = scooterPaymentMethodView;
        this.scooterTutorial = scooterTutorial;
        this.tariffItemsContainer = tariffItemsContainer;
        this.titleDivider = titleDivider;
        this.topContainer = topContainer;
        this.universalScooterProfileHistoryBtn = universalScooterProfileHistoryBtn;
        this.view6 = view6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The root returned is the one handed to bind, and every public field lies somewhere
        // beneath it.
        return rootView;
    }

    @NonNull
    public static MainCardViewUniversalScooterRentActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root's layout attributes have no parent to produce
        // layout params and are dropped until the caller adds the view with its own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainCardViewUniversalScooterRentActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so bind gets this layout's root and not the parent. The
        // parent, when given, is used only to build layout params here and as the target of
        // addView just below. attachToParent must be false when parent is null.
        View root = inflater.inflate(R.layout.main__card_view__universal_scooter__rent_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works for any view inflated from this layout. If the root is not a LinearLayout, the cast
     * before construction throws ClassCastException.
     */
    @NonNull
    public static MainCardViewUniversalScooterRentActionBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        // id is set before each lookup so that, after a break, it still names the failing view.
        // Lookups run in this order, so if scooterBook and view6 were both absent, only
        // scooterBook would be reported.
        missingId: {
            id = R.id.close;
            // Returns null when no child or deeper descendant of the root carries the id. A null
            // result is the only case that breaks out of the block.
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.fuelDistance;
            MaterialTextView fuelDistance = ViewBindings.findChildViewById(rootView, id);
            if (fuelDistance == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.offerName;
            MaterialTextView offerName = ViewBindings.findChildViewById(rootView, id);
            if (offerName == null) {
                break missingId;
            }

            id = R.id.orgName;
            MaterialTextView orgName = ViewBindings.findChildViewById(rootView, id);
            if (orgName == null) {
                break missingId;
            }

            id = R.id.payDivider;
            View payDivider = ViewBindings.findChildViewById(rootView, id);
            if (payDivider == null) {
                break missingId;
            }

            id = R.id.scooterBook;
            ProgressButtonView scooterBook = ViewBindings.findChildViewById(rootView, id);
            if (scooterBook == null) {
                break missingId;
            }

            id = R.id.scooterInsuranceContainer;
            ConstraintLayout scooterInsuranceContainer = ViewBindings.findChildViewById(rootView, id);
            if (scooterInsuranceContainer == null) {
                break missingId;
            }

            id = R.id.scooterInsuranceInfo;
            ImageView scooterInsuranceInfo = ViewBindings.findChildViewById(rootView, id);
            if (scooterInsuranceInfo == null) {
                break missingId;
            }

            id = R.id.scooterInsuranceSwitch;
            SwitchExactWidthView scooterInsuranceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (scooterInsuranceSwitch == null) {
                break missingId;
            }

            id = R.id.scooterInsuranceText;
            MaterialTextView scooterInsuranceText = ViewBindings.findChildViewById(rootView, id);
            if (scooterInsuranceText == null) {
                break missingId;
            }

            id = R.id.scooterInsuranceTextDescription;
            MaterialTextView scooterInsuranceTextDescription = ViewBindings.findChildViewById(rootView, id);
            if (scooterInsuranceTextDescription == null) {
                break missingId;
            }

            id = R.id.scooterInsuranceTextTitle;
            MaterialTextView scooterInsuranceTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (scooterInsuranceTextTitle == null) {
                break missingId;
            }

            id = R.id.scooterMessage;
            LinearLayout scooterMessage = ViewBindings.findChildViewById(rootView, id);
            if (scooterMessage == null) {
                break missingId;
            }

            id = R.id.scooterNumber;
            MaterialTextView scooterNumber = ViewBindings.findChildViewById(rootView, id);
            if (scooterNumber == null) {
                break missingId;
            }

            id = R.id.scooterOfferContainer;
            FrameLayout scooterOfferContainer = ViewBindings.findChildViewById(rootView, id);
            if (scooterOfferContainer == null) {
                break missingId;
            }

            id = R.id.scooterOther;
            LinearLayout scooterOther = ViewBindings.findChildViewById(rootView, id);
            if (scooterOther == null) {
                break missingId;
            }

            id = R.id.scooterPaymentMethodView;
            PaymentMethodView scooterPaymentMethodView = ViewBindings.findChildViewById(rootView, id);
            if (scooterPaymentMethodView == null) {
                break missingId;
            }

            id = R.id.scooterTutorial;
            LinearLayout scooterTutorial = ViewBindings.findChildViewById(rootView, id);
            if (scooterTutorial == null) {
                break missingId;
            }

            id = R.id.tariffItemsContainer;
            LinearLayout tariffItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (tariffItemsContainer == null) {
                break missingId;
            }

            id = R.id.titleDivider;
            View titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            id = R.id.topContainer;
            ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.universal__scooter__profile__history_btn;
            ImageView universalScooterProfileHistoryBtn = ViewBindings.findChildViewById(rootView, id);
            if (universalScooterProfileHistoryBtn == null) {
                break missingId;
            }

            id = R.id.view6;
            View view6 = ViewBindings.findChildViewById(rootView, id);
            if (view6 == null) {
                break missingId;
            }

            // Runs only after all twenty-four lookups have returned views. Many neighbouring
            // parameters share a type, such as MaterialTextView, LinearLayout or ImageView, so the
            // argument order must track the constructor exactly or fields would silently point at
            // the wrong views.
            return new MainCardViewUniversalScooterRentActionBinding((LinearLayout) rootView, close, fuelDistance,
                    icon, offerName, orgName, payDivider, scooterBook, scooterInsuranceContainer, scooterInsuranceInfo,
                    scooterInsuranceSwitch, scooterInsuranceText, scooterInsuranceTextDescription,
                    scooterInsuranceTextTitle, scooterMessage, scooterNumber, scooterOfferContainer, scooterOther,
                    scooterPaymentMethodView, scooterTutorial, tariffItemsContainer, titleDivider, topContainer,
                    universalScooterProfileHistoryBtn, view6);
        }
        // Only reached through a break, with id still holding the id whose lookup returned null.
        // getResourceName turns that integer into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown at bind time, so a layout that loses any listed view fails as soon as the card is
        // built rather than at a later use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
