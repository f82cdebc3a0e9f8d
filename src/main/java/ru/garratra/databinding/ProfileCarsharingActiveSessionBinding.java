/*
 * Binds the profile___carsharing__active_session layout, whose root is a FrameLayout, to fourteen
 * typed view references: a ConstraintLayout, a CardView, two ImageViews, nine TextViews and the
 * root itself. Callers inflate the layout or pass an existing root to bind. bind checks thirteen
 * children by id in a fixed order and takes the root as the container field. The first lookup that
 * returns null stops binding with a NullPointerException carrying that id's resource name, so the
 * private constructor only ever receives views that were found.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ProfileCarsharingActiveSessionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as profileCarsharingActiveSessionRvContainer, since
   * bind fills both from the view it is given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout activeParkingTicketContainer;

  @NonNull
  public final TextView activeParkingTicketText;

  @NonNull
  public final ImageView imageView30;

  /**
   * Bound from id profile___carsharing__active_session__cost, which lacks the __rv__ segment that
   * the ids of the other session fields carry.
   */
  @NonNull
  public final TextView profileCarsharingActiveSessionCost;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvCar;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvCarTitle;

  @NonNull
  public final CardView profileCarsharingActiveSessionRvCard;

  /**
   * Not found by id: bind assigns the root view here, so this field and getRoot refer to the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout profileCarsharingActiveSessionRvContainer;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvCostTitle;

  @NonNull
  public final ImageView profileCarsharingActiveSessionRvIcon;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvStatus;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvStatusTitle;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvTime;

  @NonNull
  public final TextView profileCarsharingActiveSessionRvTimeTitle;

  /**
   * Private and called only from bind, after all thirteen lookups have succeeded. The argument
   * order must match the call in bind, because most parameters share the TextView type and a swap
   * would still compile.
   */
  private ProfileCarsharingActiveSessionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout activeParkingTicketContainer,
      @NonNull TextView activeParkingTicketText, @NonNull ImageView imageView30,
      @NonNull TextView profileCarsharingActiveSessionCost,
      @NonNull TextView profileCarsharingActiveSessionRvCar,
      @NonNull TextView profileCarsharingActiveSessionRvCarTitle,
      @NonNull CardView profileCarsharingActiveSessionRvCard,
      @NonNull FrameLayout profileCarsharingActiveSessionRvContainer,
      @NonNull TextView profileCarsharingActiveSessionRvCostTitle,
      @NonNull ImageView profileCarsharingActiveSessionRvIcon,
      @NonNull TextView profileCarsharingActiveSessionRvStatus,
      @NonNull TextView profileCarsharingActiveSessionRvStatusTitle,
      @NonNull TextView profileCarsharingActiveSessionRvTime,
      @NonNull TextView profileCarsharingActiveSessionRvTimeTitle) {
    this.rootView = rootView;
    this.activeParkingTicketContainer = activeParkingTicketContainer;
    this.activeParkingTicketText = activeParkingTicketText;
    this.imageView30 = imageView30;
    this.profileCarsharingActiveSessionCost = profileCarsharingActiveSessionCost;
    this.profileCarsharingActiveSessionRvCar = profileCarsharingActiveSessionRvCar;
    this.profileCarsharingActiveSessionRvCarTitle = profileCarsharingActiveSessionRvCarTitle;
    this.profileCarsharingActiveSessionRvCard = profileCarsharingActiveSessionRvCard;
    this.profileCarsharingActiveSessionRvContainer = profileCarsharingActiveSessionRvContainer;
    this.profileCarsharingActiveSessionRvCostTitle = profileCarsharingActiveSessionRvCostTitle;
    this.profileCarsharingActiveSessionRvIcon = profileCarsharingActiveSessionRvIcon;
    this.profileCarsharingActiveSessionRvStatus = profileCarsharingActiveSessionRvStatus;
    this.profileCarsharingActiveSessionRvStatusTitle = profileCarsharingActiveSessionRvStatusTitle;
    this.profileCarsharingActiveSessionRvTime = profileCarsharingActiveSessionRvTime;
    this.profileCarsharingActiveSessionRvTimeTitle = profileCarsharingActiveSessionRvTimeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCarsharingActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCarsharingActiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. A non-null
    // parent still lends its layout params to that root.
    View root = inflater.inflate(R.layout.profile___carsharing__active_session, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind treats this freshly inflated root the same way as a root inflated elsewhere and passed
    // to bind directly.
    return bind(root);
  }

  @NonNull
  public static ProfileCarsharingActiveSessionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.activeParkingTicketContainer;
      // The error names the first missing id in this order. With imageView30 and the time title
      // both absent, the message shows imageView30's resource name.
      ConstraintLayout activeParkingTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTicketContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingTicketText;
      TextView activeParkingTicketText = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingTicketText == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__cost;
      TextView profileCarsharingActiveSessionCost = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionCost == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__car;
      TextView profileCarsharingActiveSessionRvCar = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvCar == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__car_title;
      TextView profileCarsharingActiveSessionRvCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvCarTitle == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__card;
      // CardView is the seventh lookup; the root cast that follows runs only after these seven
      // have found their views.
      CardView profileCarsharingActiveSessionRvCard = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvCard == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after the first seven lookups succeed. A missing earlier view is
      // therefore reported first, as a NullPointerException.
      FrameLayout profileCarsharingActiveSessionRvContainer = (FrameLayout) rootView;

      id = R.id.profile___carsharing__active_session__rv__cost_title;
      TextView profileCarsharingActiveSessionRvCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvCostTitle == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__icon;
      ImageView profileCarsharingActiveSessionRvIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvIcon == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__status;
      TextView profileCarsharingActiveSessionRvStatus = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvStatus == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__status_title;
      TextView profileCarsharingActiveSessionRvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvStatusTitle == null) {
        break missingId;
      }

      id = R.id.profile___carsharing__active_session__rv__time;
      TextView profileCarsharingActiveSessionRvTime = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvTime == null) {
        break missingId;
      }

      // Final lookup; when it succeeds, every constructor argument has been found or cast.
      id = R.id.profile___carsharing__active_session__rv__time_title;
      TextView profileCarsharingActiveSessionRvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingActiveSessionRvTimeTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already held in
      // profileCarsharingActiveSessionRvContainer.
      return new ProfileCarsharingActiveSessionBinding((FrameLayout) rootView,
          activeParkingTicketContainer, activeParkingTicketText, imageView30,
          profileCarsharingActiveSessionCost, profileCarsharingActiveSessionRvCar,
          profileCarsharingActiveSessionRvCarTitle, profileCarsharingActiveSessionRvCard,
          profileCarsharingActiveSessionRvContainer, profileCarsharingActiveSessionRvCostTitle,
          profileCarsharingActiveSessionRvIcon, profileCarsharingActiveSessionRvStatus,
          profileCarsharingActiveSessionRvStatusTitle, profileCarsharingActiveSessionRvTime,
          profileCarsharingActiveSessionRvTimeTitle);
    }
    // id holds the value set just before the failing lookup, since each break directly follows its
    // own assignment and lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
