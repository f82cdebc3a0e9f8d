/*
 * Binds the card_walk_address_schedule layout, whose root is a WalkScheduleCardView, to typed
 * fields for its six child views. inflate creates the tree and delegates to bind; bind looks up
 * each child by id, stops at the first one missing and throws with that id's resource name,
 * otherwise casts the root and builds the binding through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.card.view.coronavirus.WalkScheduleCardView;

public final class CardWalkAddressScheduleBinding implements ViewBinding {
  /**
   * Same object bind received, cast to WalkScheduleCardView; getRoot returns it with that narrower
   * type.
   */
  @NonNull
  private final WalkScheduleCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout shortView;

  @NonNull
  public final TextView timesTextView;

  @NonNull
  public final TextView walkAddress;

  @NonNull
  public final ImageView walkIcon;

  @NonNull
  public final TextView walkTimeTextView;

  private CardWalkAddressScheduleBinding(@NonNull WalkScheduleCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ConstraintLayout shortView,
      @NonNull TextView timesTextView, @NonNull TextView walkAddress, @NonNull ImageView walkIcon,
      @NonNull TextView walkTimeTextView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.shortView = shortView;
    this.timesTextView = timesTextView;
    this.walkAddress = walkAddress;
    this.walkIcon = walkIcon;
    this.walkTimeTextView = walkTimeTextView;
  }

  @Override
  @NonNull
  public WalkScheduleCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWalkAddressScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attach false and, when asked, adds the root to parent afterwards, so
   * bind gets the inflated root; attachToParent true with a null parent fails in addView.
   */
  @NonNull
  public static CardWalkAddressScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_walk_address_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWalkAddressScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and id is updated before each, so after a break it still
    // holds the id of the first absent view, for example walkIcon if walkIcon and walkTimeTextView
    // are both missing.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.shortView;
      ConstraintLayout shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      id = R.id.timesTextView;
      TextView timesTextView = ViewBindings.findChildViewById(rootView, id);
      if (timesTextView == null) {
        break missingId;
      }

      id = R.id.walkAddress;
      TextView walkAddress = ViewBindings.findChildViewById(rootView, id);
      if (walkAddress == null) {
        break missingId;
      }

      id = R.id.walkIcon;
      ImageView walkIcon = ViewBindings.findChildViewById(rootView, id);
      if (walkIcon == null) {
        break missingId;
      }

      id = R.id.walkTimeTextView;
      TextView walkTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (walkTimeTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a WalkScheduleCardView.
      return new CardWalkAddressScheduleBinding((WalkScheduleCardView) rootView, cardViewContainer,
          shortView, timesTextView, walkAddress, walkIcon, walkTimeTextView);
    }
    // Only reachable through a break, so id is always the last lookup attempted, the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
