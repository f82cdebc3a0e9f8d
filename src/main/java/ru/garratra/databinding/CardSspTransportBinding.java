/*
 * Wraps the views of the card_ssp_transport layout so callers reach each child through a typed
 * public field instead of repeated ID lookups. Both inflate overloads build the view tree from the
 * layout resource and end in bind, which resolves every child by resource ID and passes the
 * results to the private constructor. That constructor is reached only through bind, so a binding
 * exists only after every lookup has succeeded; otherwise bind throws. The root FrameLayout also
 * fills cardViewContainer, so getRoot() and that field return the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.CongestionRatingView;
import ru.garratra.ui.messages.MessagesView;

/**
 * Привязка представлений разметки карточки транспорта.
 */
public final class CardSspTransportBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot(); bind stores the very same view in
     * cardViewContainer.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field holds the child with the matching ID, and its declared type must match the
     * view class used in the layout, or bind fails with ClassCastException when the generic lookup
     * result is assigned.
     */
    @NonNull
    public final LinearLayout backWayContainer;

    /**
     * Not found by ID: bind casts the root view itself into this field, so changes made through
     * it, such as visibility or padding, apply to the whole card.
     */
    @NonNull
    public final FrameLayout cardViewContainer;

    @NonNull
    public final TextView companyTextView;

    @NonNull
    public final ConstraintLayout congestionContainer;

    @NonNull
    public final TextView congestionDate;

    @NonNull
    public final ImageView congestionForecastIcon;

    @NonNull
    public final TextView congestionForecastMessage;

    @NonNull
    public final LinearLayout congestionGradationLayout;

    @NonNull
    public final HorizontalScrollView congestionGradationLayoutScroll;

    @NonNull
    public final ImageView congestionIcon;

    @NonNull
    public final SwitchCompat congestionSwitch;

    @NonNull
    public final TextView congestionText;

    @NonNull
    public final TextView congestionType;

    @NonNull
    public final TextView descript;

    @NonNull
    public final ConstraintLayout directionContainer;

    @NonNull
    public final TextView directionText;

    @NonNull
    public final ImageView disabledFeatureImage;

    @NonNull
    public final LinearLayout disclosureDirection;

    @NonNull
    public final TextView favTsButton;

    /**
     * Declared as plain View, so bind accepts any widget carrying this ID and cannot fail on its
     * class.
     */
    @NonNull
    public final View hiddenDivider;

    @NonNull
    public final ImageView messageIcon;

    @NonNull
    public final TextView reportProblemButton;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final LinearLayout shortView;

    @NonNull
    public final TextView showWayBack;

    @NonNull
    public final LinearLayout transportCardButtonsLayout;

    /**
     * bind sets no adapter or layout manager on either RecyclerView; any configuration comes from
     * the layout XML or from callers.
     */
    @NonNull
    public final RecyclerView transportCardCommentsRecyclerView;

    @NonNull
    public final ProgressBar transportCardProgressBar;

    @NonNull
    public final ConstraintLayout transportCardShortView;

    @NonNull
    public final CongestionRatingView transportCongestionRatingView;

    @NonNull
    public final ImageView transportIcon;

    @NonNull
    public final RecyclerView transportLineRecyclerView;

    @NonNull
    public final MessagesView transportMessageView;

    @NonNull
    public final TextView transportNumberTextView;

    @NonNull
    public final TextView tsNumberTextView;

    @NonNull
    public final ImageView wifiFeatureImage;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * the fields are final, so a binding keeps pointing at the views of one inflation for its
     * whole life.
     */
    private CardSspTransportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout backWayContainer,
                                    @NonNull FrameLayout cardViewContainer, @NonNull TextView companyTextView,
                                    @NonNull ConstraintLayout congestionContainer,
                                    @NonNull TextView congestionDate,
                                    @NonNull ImageView congestionForecastIcon,
                                    @NonNull TextView congestionForecastMessage,
                                    @NonNull LinearLayout congestionGradationLayout,
                                    @NonNull HorizontalScrollView congestionGradationLayoutScroll,
                                    @NonNull ImageView congestionIcon,
                                    @NonNull SwitchCompat congestionSwitch, @NonNull TextView congestionText,
                                    @NonNull TextView congestionType, @NonNull TextView descript,
                                    @NonNull ConstraintLayout directionContainer,
                                    @NonNull TextView directionText, @NonNull ImageView disabledFeatureImage,
                                    @NonNull LinearLayout disclosureDirection, @NonNull TextView favTsButton,
                                    @NonNull View hiddenDivider, @NonNull ImageView messageIcon,
                                    @NonNull TextView reportProblemButton, @NonNull TextView shareButton,
                                    @NonNull LinearLayout shortView, @NonNull TextView showWayBack,
                                    @NonNull LinearLayout transportCardButtonsLayout,
                                    @NonNull RecyclerView transportCardCommentsRecyclerView,
                                    @NonNull ProgressBar transportCardProgressBar,
                                    @NonNull ConstraintLayout transportCardShortView,
                                    @NonNull CongestionRatingView transportCongestionRatingView,
                                    @NonNull ImageView transportIcon,
                                    @NonNull RecyclerView transportLineRecyclerView,
                                    @NonNull MessagesView transportMessageView,
                                    @NonNull TextView transportNumberTextView,
                                    @NonNull TextView tsNumberTextView, @NonNull ImageView wifiFeatureImage) {
        // Plain field copies; the argument order must match the constructor call in bind, since
        // many parameters share a type and a swap would still compile.
        this.rootView = rootView;
        this.backWayContainer = backWayContainer;
        this.cardViewContainer = cardViewContainer;
        this.companyTextView = companyTextView;
        this.congestionContainer = congestionContainer;
        this.congestionDate = congestionDate;
        this.congestionForecastIcon = congestionForecastIcon;
        this.congestionForecastMessage = congestionForecastMessage;
        this.congestionGradationLayout = congestionGradationLayout;
        this.congestionGradationLayoutScroll = congestionGradationLayoutScroll;
        this.congestionIcon = congestionIcon;
        this.congestionSwitch = congestionSwitch;
        this.congestionText = congestionText;
        this.congestionType = congestionType;
        this.descript = descript;
        this.directionContainer = directionContainer;
        this.directionText = directionText;
        this.disabledFeatureImage = disabledFeatureImage;
        this.disclosureDirection = disclosureDirection;
        this.favTsButton = favTsButton;
        this.hiddenDivider = hiddenDivider;
        this.messageIcon = messageIcon;
        this.reportProblemButton = reportProblemButton;
        this.shareButton = shareButton;
        this.shortView = shortView;
        this.showWayBack = showWayBack;
        this.transportCardButtonsLayout = transportCardButtonsLayout;
        this.transportCardCommentsRecyclerView = transportCardCommentsRecyclerView;
        this.transportCardProgressBar = transportCardProgressBar;
        this.transportCardShortView = transportCardShortView;
        this.transportCongestionRatingView = transportCongestionRatingView;
        this.transportIcon = transportIcon;
        this.transportLineRecyclerView = transportLineRecyclerView;
        this.transportMessageView = transportMessageView;
        this.transportNumberTextView = transportNumberTextView;
        this.tsNumberTextView = tsNumberTextView;
        this.wifiFeatureImage = wifiFeatureImage;
    }

    /**
     * Satisfies ViewBinding; the FrameLayout return type narrows the interface's View so callers
     * need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so LayoutInflater has no parent against which
     * to build LayoutParams from the root's layout_* attributes.
     */
    @NonNull
    public static CardSspTransportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView runs on it
     * and a null parent throws NullPointerException.
     */
    @NonNull
    public static CardSspTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Always passes false and attaches manually below, so LayoutInflater uses parent only to
        // build the root's LayoutParams and returns the inflated root itself; with attachToRoot
        // true it would return the parent instead, and bind would be handed the wrong view.
        View root = inflater.inflate(R.layout.card_ssp_transport, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so with attachToParent true the returned binding
        // already refers to views inside parent.
        return bind(root);
    }

    /**
     * Can be called on a view tree inflated elsewhere, not only by inflate; it throws instead of
     * returning null when a required child is absent.
     */
    @NonNull
    public static CardSspTransportBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing ID is reported by name.
        int id;
        // Labeled block used as a forward jump: any break missingId skips the constructor call and
        // lands on the exception code after the block, while reaching the return means all lookups
        // succeeded.
        missingId:
        {
            // The id is assigned before each lookup, never after, so on a break it still holds the
            // ID that just failed; if backWayContainer is missing, id equals R.id.backWayContainer
            // and the message names it.
            id = R.id.backWayContainer;
            LinearLayout backWayContainer = ViewBindings.findChildViewById(rootView, id);
            if (backWayContainer == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast, so a root that is not a FrameLayout fails
            // with ClassCastException instead of the missing-view message; a missing
            // backWayContainer is reported before this cast is reached.
            FrameLayout cardViewContainer = (FrameLayout) rootView;

            // Every lookup from here on follows the same pattern; a new child view needs its own
            // id assignment, lookup, null check and constructor argument in the matching position.
            id = R.id.companyTextView;
            TextView companyTextView = ViewBindings.findChildViewById(rootView, id);
            if (companyTextView == null) {
                break missingId;
            }

            id = R.id.congestionContainer;
            ConstraintLayout congestionContainer = ViewBindings.findChildViewById(rootView, id);
            if (congestionContainer == null) {
                break missingId;
            }

            id = R.id.congestionDate;
            TextView congestionDate = ViewBindings.findChildViewById(rootView, id);
            if (congestionDate == null) {
                break missingId;
            }

            id = R.id.congestionForecastIcon;
            ImageView congestionForecastIcon = ViewBindings.findChildViewById(rootView, id);
            if (congestionForecastIcon == null) {
                break missingId;
            }

            id = R.id.congestionForecastMessage;
            TextView congestionForecastMessage = ViewBindings.findChildViewById(rootView, id);
            if (congestionForecastMessage == null) {
                break missingId;
            }

            id = R.id.congestionGradationLayout;
            LinearLayout congestionGradationLayout = ViewBindings.findChildViewById(rootView, id);
            if (congestionGradationLayout == null) {
                break missingId;
            }

            id = R.id.congestionGradationLayoutScroll;
            HorizontalScrollView congestionGradationLayoutScroll = ViewBindings.findChildViewById(rootView, id);
            if (congestionGradationLayoutScroll == null) {
                break missingId;
            }

            id = R.id.congestionIcon;
            ImageView congestionIcon = ViewBindings.findChildViewById(rootView, id);
            if (congestionIcon == null) {
                break missingId;
            }

            id = R.id.congestionSwitch;
            SwitchCompat congestionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (congestionSwitch == null) {
                break missingId;
            }

            id = R.id.congestionText;
            TextView congestionText = ViewBindings.findChildViewById(rootView, id);
            if (congestionText == null) {
                break missingId;
            }

            id = R.id.congestionType;
            TextView congestionType = ViewBindings.findChildViewById(rootView, id);
            if (congestionType == null) {
                break missingId;
            }

            id = R.id.descript;
            TextView descript = ViewBindings.findChildViewById(rootView, id);
            if (descript == null) {
                break missingId;
            }

            id = R.id.directionContainer;
            ConstraintLayout directionContainer = ViewBindings.findChildViewById(rootView, id);
            if (directionContainer == null) {
                break missingId;
            }

            id = R.id.directionText;
            TextView directionText = ViewBindings.findChildViewById(rootView, id);
            if (directionText == null) {
                break missingId;
            }

            id = R.id.disabledFeatureImage;
            ImageView disabledFeatureImage = ViewBindings.findChildViewById(rootView, id);
            if (disabledFeatureImage == null) {
                break missingId;
            }

            id = R.id.disclosureDirection;
            LinearLayout disclosureDirection = ViewBindings.findChildViewById(rootView, id);
            if (disclosureDirection == null) {
                break missingId;
            }

            id = R.id.favTsButton;
            TextView favTsButton = ViewBindings.findChildViewById(rootView, id);
            if (favTsButton == null) {
                break missingId;
            }

            id = R.id.hiddenDivider;
            View hiddenDivider = ViewBindings.findChildViewById(rootView, id);
            if (hiddenDivider == null) {
                break missingId;
            }

            id = R.id.messageIcon;
            ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageIcon == null) {
                break missingId;
            }

            id = R.id.reportProblemButton;
            TextView reportProblemButton = ViewBindings.findChildViewById(rootView, id);
            if (reportProblemButton == null) {
                break missingId;
            }

            id = R.id.shareButton;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.shortView;
            LinearLayout shortView = ViewBindings.findChildViewById(rootView, id);
            if (shortView == null) {
                break missingId;
            }

            id = R.id.showWayBack;
            TextView showWayBack = ViewBindings.findChildViewById(rootView, id);
            if (showWayBack == null) {
                break missingId;
            }

            id = R.id.transportCardButtonsLayout;
            LinearLayout transportCardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (transportCardButtonsLayout == null) {
                break missingId;
            }

            id = R.id.transportCardCommentsRecyclerView;
            RecyclerView transportCardCommentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (transportCardCommentsRecyclerView == null) {
                break missingId;
            }

            id = R.id.transportCardProgressBar;
            ProgressBar transportCardProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (transportCardProgressBar == null) {
                break missingId;
            }

            id = R.id.transportCardShortView;
            ConstraintLayout transportCardShortView = ViewBindings.findChildViewById(rootView, id);
            if (transportCardShortView == null) {
                break missingId;
            }

            // The generic result is cast to CongestionRatingView on assignment, so a view of
            // another class at this ID throws ClassCastException rather than breaking to the
            // missing-ID message.
            id = R.id.transportCongestionRatingView;
            CongestionRatingView transportCongestionRatingView = ViewBindings.findChildViewById(rootView, id);
            if (transportCongestionRatingView == null) {
                break missingId;
            }

            id = R.id.transportIcon;
            ImageView transportIcon = ViewBindings.findChildViewById(rootView, id);
            if (transportIcon == null) {
                break missingId;
            }

            id = R.id.transportLineRecyclerView;
            RecyclerView transportLineRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (transportLineRecyclerView == null) {
                break missingId;
            }

            id = R.id.transportMessageView;
            MessagesView transportMessageView = ViewBindings.findChildViewById(rootView, id);
            if (transportMessageView == null) {
                break missingId;
            }

            id = R.id.transportNumberTextView;
            TextView transportNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (transportNumberTextView == null) {
                break missingId;
            }

            id = R.id.tsNumberTextView;
            TextView tsNumberTextView = ViewBindings.findChildViewById(rootView, id);
            if (tsNumberTextView == null) {
                break missingId;
            }

            // Last lookup; once it passes every local is non-null, so the constructor call below
            // is the only way out of the block that does not throw.
            id = R.id.wifiFeatureImage;
            ImageView wifiFeatureImage = ViewBindings.findChildViewById(rootView, id);
            if (wifiFeatureImage == null) {
                break missingId;
            }

            // rootView is cast again here and passed as both the root and cardViewContainer; the
            // same cast already succeeded for cardViewContainer, so this one cannot fail.
            return new CardSspTransportBinding((FrameLayout) rootView, backWayContainer, cardViewContainer,
                    companyTextView, congestionContainer, congestionDate, congestionForecastIcon,
                    congestionForecastMessage, congestionGradationLayout, congestionGradationLayoutScroll,
                    congestionIcon, congestionSwitch, congestionText, congestionType, descript,
                    directionContainer, directionText, disabledFeatureImage, disclosureDirection, favTsButton,
                    hiddenDivider, messageIcon, reportProblemButton, shareButton, shortView, showWayBack,
                    transportCardButtonsLayout, transportCardCommentsRecyclerView, transportCardProgressBar,
                    transportCardShortView, transportCongestionRatingView, transportIcon,
                    transportLineRecyclerView, transportMessageView, transportNumberTextView,
                    tsNumberTextView, wifiFeatureImage);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its full
        // resource name of the form package:id/entry, so a missing companyTextView yields a
        // message ending in id/companyTextView rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown even though nothing was dereferenced, marking a required
        // view as null; callers of inflate see the same exception because inflate returns bind's
        // result directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
