/*
 * Binds the view_payment_profile_add_item_scooter layout: a FrameLayout root, one ImageView and
 * one ConstraintLayout found by ID, and the root exposed a second time as paymentAddContainer.
 * inflate creates the views and hands the root to bind, which either throws naming the first
 * absent ID or builds the binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewPaymentProfileAddItemScooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView20;

  /**
   * Same object as rootView: bind assigns it from the root instead of searching, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final FrameLayout paymentAddContainer;

  @NonNull
  public final ConstraintLayout paymentAddViewCard;

  private ViewPaymentProfileAddItemScooterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView20, @NonNull FrameLayout paymentAddContainer,
      @NonNull ConstraintLayout paymentAddViewCard) {
    this.rootView = rootView;
    this.imageView20 = imageView20;
    this.paymentAddContainer = paymentAddContainer;
    this.paymentAddViewCard = paymentAddViewCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaymentProfileAddItemScooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaymentProfileAddItemScooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the returned view is the layout's own root. parent must be
    // non-null when attachToParent is true, and the root stays attached even if bind later throws.
    View root = inflater.inflate(R.layout.view_payment_profile_add_item_scooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaymentProfileAddItemScooterBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView20;
      ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
      if (imageView20 == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so there is no null check and id is not
      // updated. If paymentAddViewCard is then missing, the message names that ID. A root of
      // another class fails here with ClassCastException.
      FrameLayout paymentAddContainer = (FrameLayout) rootView;

      id = R.id.paymentAddViewCard;
      ConstraintLayout paymentAddViewCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentAddViewCard == null) {
        break missingId;
      }

      return new ViewPaymentProfileAddItemScooterBinding((FrameLayout) rootView, imageView20,
          paymentAddContainer, paymentAddViewCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
