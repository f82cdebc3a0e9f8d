/*
 * Holds typed references to the eleven views of the Troika card bind payment-confirmation layout,
 * whose root is a FrameLayout. A caller gets an instance in one of two ways: inflate builds the
 * layout from its resource and hands the root to bind, or the caller passes an existing view tree
 * to bind directly. bind looks up each required child by resource id and stops at the first one it
 * cannot find, throwing with that id's resource name. As a result, every public field is non-null
 * once an instance exists, and the instance holds no other state.
 */
package ru.garratra.feature__transport_cards.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaBindConfirmPaymentBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. Callers use it to display
   * or attach the whole tree.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindConfirmPaymentBalanceSum;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindConfirmPaymentBalanceTitle;

  @NonNull
  public final MaterialButton transportCardsTroikaBindConfirmPaymentClose;

  @NonNull
  public final ConstraintLayout transportCardsTroikaBindConfirmPaymentContainer;

  @NonNull
  public final MaterialButton transportCardsTroikaBindConfirmPaymentGoToMap;

  @NonNull
  public final ImageView transportCardsTroikaBindConfirmPaymentImage;

  @NonNull
  public final MaterialButton transportCardsTroikaBindConfirmPaymentNext;

  @NonNull
  public final CircularProgressIndicator transportCardsTroikaBindConfirmPaymentProgress;

  @NonNull
  public final View transportCardsTroikaBindConfirmPaymentShadow;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindConfirmPaymentTimeRemain;

  @NonNull
  public final MaterialTextView transportCardsTroikaBindConfirmPaymentTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found. The constructor itself does no null checks.
   */
  private TransportCardsTroikaBindConfirmPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView transportCardsTroikaBindConfirmPaymentBalanceSum,
      @NonNull MaterialTextView transportCardsTroikaBindConfirmPaymentBalanceTitle,
      @NonNull MaterialButton transportCardsTroikaBindConfirmPaymentClose,
      @NonNull ConstraintLayout transportCardsTroikaBindConfirmPaymentContainer,
      @NonNull MaterialButton transportCardsTroikaBindConfirmPaymentGoToMap,
      @NonNull ImageView transportCardsTroikaBindConfirmPaymentImage,
      @NonNull MaterialButton transportCardsTroikaBindConfirmPaymentNext,
      @NonNull CircularProgressIndicator transportCardsTroikaBindConfirmPaymentProgress,
      @NonNull View transportCardsTroikaBindConfirmPaymentShadow,
      @NonNull MaterialTextView transportCardsTroikaBindConfirmPaymentTimeRemain,
      @NonNull MaterialTextView transportCardsTroikaBindConfirmPaymentTitle) {
    this.rootView = rootView;
    this.transportCardsTroikaBindConfirmPaymentBalanceSum = transportCardsTroikaBindConfirmPaymentBalanceSum;
    this.transportCardsTroikaBindConfirmPaymentBalanceTitle = transportCardsTroikaBindConfirmPaymentBalanceTitle;
    this.transportCardsTroikaBindConfirmPaymentClose = transportCardsTroikaBindConfirmPaymentClose;
    this.transportCardsTroikaBindConfirmPaymentContainer = transportCardsTroikaBindConfirmPaymentContainer;
    this.transportCardsTroikaBindConfirmPaymentGoToMap = transportCardsTroikaBindConfirmPaymentGoToMap;
    this.transportCardsTroikaBindConfirmPaymentImage = transportCardsTroikaBindConfirmPaymentImage;
    this.transportCardsTroikaBindConfirmPaymentNext = transportCardsTroikaBindConfirmPaymentNext;
    this.transportCardsTroikaBindConfirmPaymentProgress = transportCardsTroikaBindConfirmPaymentProgress;
    this.transportCardsTroikaBindConfirmPaymentShadow = transportCardsTroikaBindConfirmPaymentShadow;
    this.transportCardsTroikaBindConfirmPaymentTimeRemain = transportCardsTroikaBindConfirmPaymentTimeRemain;
    this.transportCardsTroikaBindConfirmPaymentTitle = transportCardsTroikaBindConfirmPaymentTitle;
  }

  /**
   * Returns the root narrowed to FrameLayout from the ViewBinding interface type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root XML's layout params are then not resolved against any
   * parent, and the view is left detached.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView throws NullPointerException.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false even when attaching. That way the parent can still
    // supply layout params, and the call returns the layout's own root rather than the parent. The
    // explicit addView below then does the attaching.
    View root = inflater.inflate(R.layout.transport_cards___troika__bind_confirm__payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Resolves the eleven children in a fixed order. Before each search, id is set to the view's id,
   * so when a lookup returns null the break leaves id naming exactly that view. For example, if
   * the close button is absent, the two balance views resolve, id is left at the close id, and the
   * views after it are never checked.
   */
  @NonNull
  public static TransportCardsTroikaBindConfirmPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break skips the constructor and falls through to the error path after the
    // block. The success path returns from inside the block.
    missingId: {
      id = R.id.transport_cards___troika__bind_confirm__payment__balance_sum;
      MaterialTextView transportCardsTroikaBindConfirmPaymentBalanceSum = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentBalanceSum == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__balance_title;
      MaterialTextView transportCardsTroikaBindConfirmPaymentBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentBalanceTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__close;
      MaterialButton transportCardsTroikaBindConfirmPaymentClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__container;
      ConstraintLayout transportCardsTroikaBindConfirmPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__go_to_map;
      MaterialButton transportCardsTroikaBindConfirmPaymentGoToMap = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentGoToMap == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__image;
      ImageView transportCardsTroikaBindConfirmPaymentImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__next;
      MaterialButton transportCardsTroikaBindConfirmPaymentNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__progress;
      CircularProgressIndicator transportCardsTroikaBindConfirmPaymentProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__shadow;
      View transportCardsTroikaBindConfirmPaymentShadow = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentShadow == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__time_remain;
      MaterialTextView transportCardsTroikaBindConfirmPaymentTimeRemain = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentTimeRemain == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__bind_confirm__payment__title;
      MaterialTextView transportCardsTroikaBindConfirmPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaBindConfirmPaymentTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the view passed to bind is another
      // type, even when all children were found.
      return new TransportCardsTroikaBindConfirmPaymentBinding((FrameLayout) rootView,
          transportCardsTroikaBindConfirmPaymentBalanceSum,
          transportCardsTroikaBindConfirmPaymentBalanceTitle,
          transportCardsTroikaBindConfirmPaymentClose, transportCardsTroikaBindConfirmPaymentContainer,
          transportCardsTroikaBindConfirmPaymentGoToMap,
          transportCardsTroikaBindConfirmPaymentImage,
          transportCardsTroikaBindConfirmPaymentNext, transportCardsTroikaBindConfirmPaymentProgress,
          transportCardsTroikaBindConfirmPaymentShadow,
          transportCardsTroikaBindConfirmPaymentTimeRemain, transportCardsTroikaBindConfirmPaymentTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers of bind and inflate need no try block. It
    // propagates to the caller unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
