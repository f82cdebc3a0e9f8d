/*
 * Binds the number-entry top-up layout and gives callers typed access to eight of its views. Both
 * inflate overloads end in bind, which looks up each required view by ID in a fixed order and
 * stops at the first one that is missing. A missing view ends in a NullPointerException that names
 * its resource, so a binding object only exists when every field was found. The root is cast to
 * ConstraintLayout, so the layout's top element must be one.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.base.common.MaskedEditText;
import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaUnboundTopUpNumberBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field below is a view found
   * under it by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other public fields, this is non-null on any constructed instance, because bind
   * throws before reaching the constructor if a lookup fails.
   */
  @NonNull
  public final MaskedEditText transportCardsTroikaUnboundTopUpNumber;

  @NonNull
  public final TextInputLayout transportCardsTroikaUnboundTopUpNumberInputContainer;

  @NonNull
  public final MaterialButton transportCardsTroikaUnboundTopUpNumberNext;

  @NonNull
  public final CircularProgressIndicator transportCardsTroikaUnboundTopUpNumberProgress;

  @NonNull
  public final MaterialTextView transportCardsTroikaUnboundTopUpNumberTitle;

  @NonNull
  public final RecyclerView transportCardsTroikaUnboundTopUpPickCardRv;

  @NonNull
  public final MaterialTextView transportCardsTroikaUnboundTopUpPickCardTitle;

  @NonNull
  public final NestedScrollView transportCardsTroikaUnboundTopUpScrollContainer;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private TransportCardsTroikaUnboundTopUpNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskedEditText transportCardsTroikaUnboundTopUpNumber,
      @NonNull TextInputLayout transportCardsTroikaUnboundTopUpNumberInputContainer,
      @NonNull MaterialButton transportCardsTroikaUnboundTopUpNumberNext,
      @NonNull CircularProgressIndicator transportCardsTroikaUnboundTopUpNumberProgress,
      @NonNull MaterialTextView transportCardsTroikaUnboundTopUpNumberTitle,
      @NonNull RecyclerView transportCardsTroikaUnboundTopUpPickCardRv,
      @NonNull MaterialTextView transportCardsTroikaUnboundTopUpPickCardTitle,
      @NonNull NestedScrollView transportCardsTroikaUnboundTopUpScrollContainer) {
    this.rootView = rootView;
    this.transportCardsTroikaUnboundTopUpNumber = transportCardsTroikaUnboundTopUpNumber;
    this.transportCardsTroikaUnboundTopUpNumberInputContainer = transportCardsTroikaUnboundTopUpNumberInputContainer;
    this.transportCardsTroikaUnboundTopUpNumberNext = transportCardsTroikaUnboundTopUpNumberNext;
    this.transportCardsTroikaUnboundTopUpNumberProgress = transportCardsTroikaUnboundTopUpNumberProgress;
    this.transportCardsTroikaUnboundTopUpNumberTitle = transportCardsTroikaUnboundTopUpNumberTitle;
    this.transportCardsTroikaUnboundTopUpPickCardRv = transportCardsTroikaUnboundTopUpPickCardRv;
    this.transportCardsTroikaUnboundTopUpPickCardTitle = transportCardsTroikaUnboundTopUpPickCardTitle;
    this.transportCardsTroikaUnboundTopUpScrollContainer = transportCardsTroikaUnboundTopUpScrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; a non-null
    // parent still supplies layout params, and attaching happens through addView below. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.transport_cards___troika__unbound_top_up__number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws only after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaUnboundTopUpNumberBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names exactly the view that was not found.
    int id;
    // Every failed lookup breaks out of this block to the error path below; reaching the return
    // means all eight views were found.
    missingId: {
      id = R.id.transport_cards___troika__unbound_top_up__number;
      // Lookups run under rootView in the order of the fields; for example, if the next button is
      // absent, checking stops at the third ID and the message names that button's resource.
      MaskedEditText transportCardsTroikaUnboundTopUpNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__number__input_container;
      TextInputLayout transportCardsTroikaUnboundTopUpNumberInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpNumberInputContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__number__next;
      MaterialButton transportCardsTroikaUnboundTopUpNumberNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpNumberNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__number__progress;
      CircularProgressIndicator transportCardsTroikaUnboundTopUpNumberProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpNumberProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__number__title;
      MaterialTextView transportCardsTroikaUnboundTopUpNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpNumberTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__pick__card__rv;
      RecyclerView transportCardsTroikaUnboundTopUpPickCardRv = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpPickCardRv == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__pick__card__title;
      MaterialTextView transportCardsTroikaUnboundTopUpPickCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpPickCardTitle == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__unbound_top_up__scroll__container;
      NestedScrollView transportCardsTroikaUnboundTopUpScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaUnboundTopUpScrollContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, which
      // is a different failure from the missing-view error.
      return new TransportCardsTroikaUnboundTopUpNumberBinding((ConstraintLayout) rootView,
          transportCardsTroikaUnboundTopUpNumber, transportCardsTroikaUnboundTopUpNumberInputContainer,
          transportCardsTroikaUnboundTopUpNumberNext, transportCardsTroikaUnboundTopUpNumberProgress,
          transportCardsTroikaUnboundTopUpNumberTitle, transportCardsTroikaUnboundTopUpPickCardRv,
          transportCardsTroikaUnboundTopUpPickCardTitle, transportCardsTroikaUnboundTopUpScrollContainer);
    }
    // Turns the failed numeric ID into its full resource name so that the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
