/*
 * Binds the views of the view_active_parking_rv layout, whose root is a FrameLayout, to typed
 * public fields so callers reach them without their own lookups. Either inflate overload creates
 * the layout and passes the root to bind, which finds each required child by id and builds the
 * binding through the private constructor. A child missing from the tree stops bind with a
 * NullPointerException that names the first missing id. The activeParkingSessionContainer field is
 * not looked up; it holds the root view itself.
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

/**
 * Each public field refers to a view inside the root passed to bind, so the binding is only useful
 * while that view tree exists.
 */
public final class ViewActiveParkingRvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activeParkingCarCost;

  @NonNull
  public final TextView activeParkingCarCostText;

  @NonNull
  public final TextView activeParkingCarTime;

  @NonNull
  public final TextView activeParkingCarTimeText;

  @NonNull
  public final TextView activeParkingCarTitle;

  @NonNull
  public final TextView activeParkingCarTitleText;

  @NonNull
  public final ConstraintLayout activeParkingContainer;

  @NonNull
  public final CardView activeParkingSessionCard;

  /**
   * Holds the same FrameLayout object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final FrameLayout activeParkingSessionContainer;

  @NonNull
  public final ConstraintLayout activeParkingTicketContainer;

  @NonNull
  public final TextView activeParkingTicketText;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final ImageView imageView39;

  /**
   * Private, so bind is the only way to build an instance, and only after every required view has
   * been found.
   */
  private ViewActiveParkingRvBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activeParkingCarCost, @NonNull TextView activeParkingCarCostText,
      @NonNull TextView activeParkingCarTime, @NonNull TextView activeParkingCarTimeText,
      @NonNull TextView activeParkingCarTitle, @NonNull TextView activeParkingCarTitleText,
      @NonNull ConstraintLayout activeParkingContainer, @NonNull CardView activeParkingSessionCard,
      @NonNull FrameLayout activeParkingSessionContainer,
      @NonNull ConstraintLayout activeParkingTicketContainer,
      @NonNull TextView activeParkingTicketText, @NonNull ImageView imageView30,
      @NonNull ImageView imageView38, @NonNull ImageView imageView39) {
    this.rootView = rootView;
    this.activeParkingCarCost = activeParkingCarCost;
    this.activeParkingCarCostText = activeParkingCarCostText;
    this.activeParkingCarTime = activeParkingCarTime;
    this.activeParkingCarTimeText = activeParkingCarTimeText;
    this.activeParkingCarTitle = activeParkingCarTitle;
    this.activeParkingCarTitleText = activeParkingCarTitleText;
    this.activeParkingContainer = activeParkingContainer;
    this.activeParkingSessionCard = activeParkingSessionCard;
    this.activeParkingSessionContainer = activeParkingSessionContainer;
    this.activeParkingTicketContainer = activeParkingTicketContainer;
    this.activeParkingTicketText = activeParkingTicketText;
    this.imageView30 = imageView30;
    this.imageView38 = imageView38;
    this.imageView39 = imageView39;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveParkingRvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a root with no parent and no layout params taken from
    // one; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveParkingRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater but attaching is always false, so the parent only
    // supplies layout params. Attaching is then done by hand with addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_active_parking_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveParkingRvBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block collects all lookups. Each step stores the id in id before searching, so
    // a break leaves id holding the id that failed. For example, if activeParkingCarCost is found
    // but activeParkingCarCostText is not, id stays R.id.activeParkingCarCostText when control
    // leaves the block.
    missingId: {
      id = R.id.activeParkingCarCost;
      // findChildViewById returns null when no view with this id is under rootView; the null check
      // turns that into the exit path.
      TextView activeParkingCarCost = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCarCost == null) {
        break missingId;
      }

      id = R.id.activeParkingCarCostText;
      TextView activeParkingCarCostText = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCarCostText == null) {
        break missingId;
      }

      id = R.id.activeParkingCarTime;
      TextView activeParkingCarTime = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCarTime == null) {
        break missingId;
      }

      id = R.id.activeParkingCarTimeText;
      TextView activeParkingCarTimeText = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCarTimeText == null) {
        break missingId;
      }

      id = R.id.activeParkingCarTitle;
      TextView activeParkingCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCarTitle == null) {
        break missingId;
      }

      id = R.id.activeParkingCarTitleText;
      TextView activeParkingCarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingCarTitleText == null) {
        break missingId;
      }

      id = R.id.activeParkingContainer;
      ConstraintLayout activeParkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingContainer == null) {
        break missingId;
      }

      id = R.id.activeParkingSessionCard;
      CardView activeParkingSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (activeParkingSessionCard == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-id message.
      FrameLayout activeParkingSessionContainer = (FrameLayout) rootView;

      id = R.id.activeParkingTicketContainer;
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

      id = R.id.imageView38;
      ImageView imageView38 = ViewBindings.findChildViewById(rootView, id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
      if (imageView39 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root is cast again for rootView, so
      // both FrameLayout fields end up as the same object.
      return new ViewActiveParkingRvBinding((FrameLayout) rootView, activeParkingCarCost,
          activeParkingCarCostText, activeParkingCarTime, activeParkingCarTimeText,
          activeParkingCarTitle, activeParkingCarTitleText, activeParkingContainer,
          activeParkingSessionCard, activeParkingSessionContainer, activeParkingTicketContainer,
          activeParkingTicketText, imageView30, imageView38, imageView39);
    }
    // getResourceName turns the stored id into its package:type/entry name. In the example above,
    // the message ends in id/activeParkingCarCostText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
