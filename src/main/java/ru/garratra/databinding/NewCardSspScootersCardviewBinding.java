/*
 * Binds a scooter card layout, whose root is a NewScooterCardView, to typed references for its
 * child views so callers can reach them without their own lookups. Both inflate overloads end in
 * bind, and bind is the one place instances are built. It finds each child by id and wraps the two
 * divider includes in ViewDividerBinding objects. It then either returns a binding with every
 * field set or throws, naming the first id it could not find. Once built, the object only hands
 * out the views it captured and holds no other state.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.scooter.NewScooterCardView;
import ru.garratra.ui.scooters.custom_view.ScooterInfoCardView;

public final class NewCardSspScootersCardviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the root is reached as the NewScooterCardView
   * type that bind cast it to.
   */
  @NonNull
  private final NewScooterCardView rootView;

  @NonNull
  public final ImageView articleIcon;

  @NonNull
  public final FrameLayout cardViewContainer;

  /**
   * Holds a nested binding for the included divider layout rather than the raw view, so the
   * divider's own children are reached through it; webDivider works the same way.
   */
  @NonNull
  public final ViewDividerBinding emailDivider;

  @NonNull
  public final ImageView expandView;

  @NonNull
  public final LinearLayout linearRootContainer;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final ImageView scooterAddressIcon;

  @NonNull
  public final TextView scooterAddressTextView;

  @NonNull
  public final ImageView scooterAttentionView;

  @NonNull
  public final TextView scooterBookingStatus;

  @NonNull
  public final ConstraintLayout scooterBookingStatusView;

  @NonNull
  public final TextView scooterBookingTimerView;

  @NonNull
  public final TextView scooterCodeTextView;

  @NonNull
  public final TextView scooterDistance;

  @NonNull
  public final TextView scooterDistanceTextView;

  @NonNull
  public final TextView scooterEmail;

  @NonNull
  public final ScooterInfoCardView scooterInfoCardView;

  @NonNull
  public final ConstraintLayout scooterInstructions;

  @NonNull
  public final FrameLayout scooterNearSubwayFragment;

  @NonNull
  public final TextView scooterOperator;

  @NonNull
  public final TextView scooterWeb;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final CardView urentProfileBanner;

  @NonNull
  public final ViewDividerBinding webDivider;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup returned a non-null view; the constructor itself just stores them.
   */
  private NewCardSspScootersCardviewBinding(@NonNull NewScooterCardView rootView,
      @NonNull ImageView articleIcon, @NonNull FrameLayout cardViewContainer,
      @NonNull ViewDividerBinding emailDivider, @NonNull ImageView expandView,
      @NonNull LinearLayout linearRootContainer, @NonNull ConstraintLayout middleView,
      @NonNull ImageView scooterAddressIcon, @NonNull TextView scooterAddressTextView,
      @NonNull ImageView scooterAttentionView, @NonNull TextView scooterBookingStatus,
      @NonNull ConstraintLayout scooterBookingStatusView, @NonNull TextView scooterBookingTimerView,
      @NonNull TextView scooterCodeTextView, @NonNull TextView scooterDistance,
      @NonNull TextView scooterDistanceTextView, @NonNull TextView scooterEmail,
      @NonNull ScooterInfoCardView scooterInfoCardView,
      @NonNull ConstraintLayout scooterInstructions,
      @NonNull FrameLayout scooterNearSubwayFragment, @NonNull TextView scooterOperator,
      @NonNull TextView scooterWeb, @NonNull ConstraintLayout shortView,
      @NonNull CardView urentProfileBanner, @NonNull ViewDividerBinding webDivider) {
    this.rootView = rootView;
    this.articleIcon = articleIcon;
    this.cardViewContainer = cardViewContainer;
    this.emailDivider = emailDivider;
    this.expandView = expandView;
    this.linearRootContainer = linearRootContainer;
    this.middleView = middleView;
    this.scooterAddressIcon = scooterAddressIcon;
    this.scooterAddressTextView = scooterAddressTextView;
    this.scooterAttentionView = scooterAttentionView;
    this.scooterBookingStatus = scooterBookingStatus;
    this.scooterBookingStatusView = scooterBookingStatusView;
    this.scooterBookingTimerView = scooterBookingTimerView;
    this.scooterCodeTextView = scooterCodeTextView;
    this.scooterDistance = scooterDistance;
    this.scooterDistanceTextView = scooterDistanceTextView;
    this.scooterEmail = scooterEmail;
    this.scooterInfoCardView = scooterInfoCardView;
    this.scooterInstructions = scooterInstructions;
    this.scooterNearSubwayFragment = scooterNearSubwayFragment;
    this.scooterOperator = scooterOperator;
    this.scooterWeb = scooterWeb;
    this.shortView = shortView;
    this.urentProfileBanner = urentProfileBanner;
    this.webDivider = webDivider;
  }

  @Override
  @NonNull
  public NewScooterCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCardSspScootersCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // container and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCardSspScootersCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching is requested. The parent, if given,
    // only supplies layout params for the root. Attaching is done by hand below, so bind receives
    // the inflated root itself rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.new_card_ssp_scooters_cardview, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCardSspScootersCardviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, so
    // the code after the block knows which view to report; reaching the return inside means all
    // lookups succeeded.
    missingId: {
      id = R.id.articleIcon;
      // Lookups run in a fixed order and stop at the first null. If both articleIcon and shortView
      // were absent, only articleIcon would be reported.
      ImageView articleIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleIcon == null) {
        break missingId;
      }

      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.emailDivider;
      // Fetched as a plain View because it is handed to ViewDividerBinding.bind next rather than
      // stored directly.
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }
      // Bound right after its own lookup, before the remaining ids are searched; the field keeps
      // this nested binding.
      ViewDividerBinding binding_emailDivider = ViewDividerBinding.bind(emailDivider);

      id = R.id.expandView;
      ImageView expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.linearRootContainer;
      LinearLayout linearRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearRootContainer == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.scooterAddressIcon;
      ImageView scooterAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (scooterAddressIcon == null) {
        break missingId;
      }

      id = R.id.scooterAddressTextView;
      TextView scooterAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterAddressTextView == null) {
        break missingId;
      }

      id = R.id.scooterAttentionView;
      ImageView scooterAttentionView = ViewBindings.findChildViewById(rootView, id);
      if (scooterAttentionView == null) {
        break missingId;
      }

      id = R.id.scooterBookingStatus;
      TextView scooterBookingStatus = ViewBindings.findChildViewById(rootView, id);
      if (scooterBookingStatus == null) {
        break missingId;
      }

      id = R.id.scooterBookingStatusView;
      ConstraintLayout scooterBookingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (scooterBookingStatusView == null) {
        break missingId;
      }

      id = R.id.scooterBookingTimerView;
      TextView scooterBookingTimerView = ViewBindings.findChildViewById(rootView, id);
      if (scooterBookingTimerView == null) {
        break missingId;
      }

      id = R.id.scooterCodeTextView;
      TextView scooterCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterCodeTextView == null) {
        break missingId;
      }

      id = R.id.scooterDistance;
      TextView scooterDistance = ViewBindings.findChildViewById(rootView, id);
      if (scooterDistance == null) {
        break missingId;
      }

      id = R.id.scooterDistanceTextView;
      TextView scooterDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (scooterDistanceTextView == null) {
        break missingId;
      }

      id = R.id.scooterEmail;
      TextView scooterEmail = ViewBindings.findChildViewById(rootView, id);
      if (scooterEmail == null) {
        break missingId;
      }

      id = R.id.scooterInfoCardView;
      // The result is assigned to the ScooterInfoCardView type, so a view with this id of another
      // class fails here with ClassCastException rather than producing null.
      ScooterInfoCardView scooterInfoCardView = ViewBindings.findChildViewById(rootView, id);
      if (scooterInfoCardView == null) {
        break missingId;
      }

      id = R.id.scooterInstructions;
      ConstraintLayout scooterInstructions = ViewBindings.findChildViewById(rootView, id);
      if (scooterInstructions == null) {
        break missingId;
      }

      id = R.id.scooterNearSubwayFragment;
      FrameLayout scooterNearSubwayFragment = ViewBindings.findChildViewById(rootView, id);
      if (scooterNearSubwayFragment == null) {
        break missingId;
      }

      id = R.id.scooterOperator;
      TextView scooterOperator = ViewBindings.findChildViewById(rootView, id);
      if (scooterOperator == null) {
        break missingId;
      }

      id = R.id.scooterWeb;
      TextView scooterWeb = ViewBindings.findChildViewById(rootView, id);
      if (scooterWeb == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.urentProfileBanner;
      CardView urentProfileBanner = ViewBindings.findChildViewById(rootView, id);
      if (urentProfileBanner == null) {
        break missingId;
      }

      id = R.id.webDivider;
      View webDivider = ViewBindings.findChildViewById(rootView, id);
      if (webDivider == null) {
        break missingId;
      }
      ViewDividerBinding binding_webDivider = ViewDividerBinding.bind(webDivider);

      // The root is cast to NewScooterCardView, so calling bind on a root of another class throws
      // ClassCastException even when every child is present.
      return new NewCardSspScootersCardviewBinding((NewScooterCardView) rootView, articleIcon,
          cardViewContainer, binding_emailDivider, expandView, linearRootContainer, middleView,
          scooterAddressIcon, scooterAddressTextView, scooterAttentionView, scooterBookingStatus,
          scooterBookingStatusView, scooterBookingTimerView, scooterCodeTextView, scooterDistance,
          scooterDistanceTextView, scooterEmail, scooterInfoCardView, scooterInstructions,
          scooterNearSubwayFragment, scooterOperator, scooterWeb, shortView, urentProfileBanner,
          binding_webDivider);
    }
    // Only reached through a break. getResourceName turns the failed id into its full resource
    // name, in package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that does not match this binding by throwing instead of returning null, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
