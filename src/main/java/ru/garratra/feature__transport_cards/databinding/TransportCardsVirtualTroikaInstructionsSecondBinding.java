/*
 * Holds typed references to the six child views of one inflated layout resource, so callers reach
 * them without repeated id lookups. Both inflate overloads end in bind, and callers can also hand
 * an already inflated view straight to bind. bind resolves each child by id in a fixed order and
 * either builds the holder or throws, naming the first id it could not find. The layout's root
 * must be a ConstraintLayout, because bind casts it to that type.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsVirtualTroikaInstructionsSecondBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, and bind calls the
   * constructor only after every lookup has returned non-null.
   */
  @NonNull
  public final View transportCardsVirtualTroikaInstructionsSecondCircleLeft;

  @NonNull
  public final View transportCardsVirtualTroikaInstructionsSecondCircleRight;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaInstructionsSecondDescription;

  @NonNull
  public final ImageView transportCardsVirtualTroikaInstructionsSecondImage;

  @NonNull
  public final MaterialButton transportCardsVirtualTroikaInstructionsSecondNext;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaInstructionsSecondTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view.
   */
  private TransportCardsVirtualTroikaInstructionsSecondBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View transportCardsVirtualTroikaInstructionsSecondCircleLeft,
      @NonNull View transportCardsVirtualTroikaInstructionsSecondCircleRight,
      @NonNull MaterialTextView transportCardsVirtualTroikaInstructionsSecondDescription,
      @NonNull ImageView transportCardsVirtualTroikaInstructionsSecondImage,
      @NonNull MaterialButton transportCardsVirtualTroikaInstructionsSecondNext,
      @NonNull MaterialTextView transportCardsVirtualTroikaInstructionsSecondTitle) {
    this.rootView = rootView;
    this.transportCardsVirtualTroikaInstructionsSecondCircleLeft = transportCardsVirtualTroikaInstructionsSecondCircleLeft;
    this.transportCardsVirtualTroikaInstructionsSecondCircleRight = transportCardsVirtualTroikaInstructionsSecondCircleRight;
    this.transportCardsVirtualTroikaInstructionsSecondDescription = transportCardsVirtualTroikaInstructionsSecondDescription;
    this.transportCardsVirtualTroikaInstructionsSecondImage = transportCardsVirtualTroikaInstructionsSecondImage;
    this.transportCardsVirtualTroikaInstructionsSecondNext = transportCardsVirtualTroikaInstructionsSecondNext;
    this.transportCardsVirtualTroikaInstructionsSecondTitle = transportCardsVirtualTroikaInstructionsSecondTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsVirtualTroikaInstructionsSecondBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsVirtualTroikaInstructionsSecondBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root's layout params are built for that parent,
    // but attaching is done by hand below; this keeps the returned view the inflated layout rather
    // than the parent.
    View root = inflater.inflate(R.layout.transport_cards___virtual_troika__instructions__second, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsVirtualTroikaInstructionsSecondBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // A break leaves this labeled block and skips the return, so control reaches the error path
    // with id still set to the lookup that failed.
    missingId: {
      // For example, if circle_left is found but circle_right is not, id was last set to the
      // circle_right id and the exception names that view; the lookups after it never run.
      id = R.id.transport_cards___virtual_troika__instructions__second__circle_left;
      View transportCardsVirtualTroikaInstructionsSecondCircleLeft = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsSecondCircleLeft == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__second__circle_right;
      View transportCardsVirtualTroikaInstructionsSecondCircleRight = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsSecondCircleRight == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__second__description;
      // The generic result is assigned to the declared type, so a view with this id but of another
      // class fails with a ClassCastException rather than the missing-view error.
      MaterialTextView transportCardsVirtualTroikaInstructionsSecondDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsSecondDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__second__image;
      ImageView transportCardsVirtualTroikaInstructionsSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsSecondImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__second__next;
      MaterialButton transportCardsVirtualTroikaInstructionsSecondNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsSecondNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__second__title;
      MaterialTextView transportCardsVirtualTroikaInstructionsSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsSecondTitle == null) {
        break missingId;
      }

      // This cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all six lookups have passed.
      return new TransportCardsVirtualTroikaInstructionsSecondBinding((ConstraintLayout) rootView,
          transportCardsVirtualTroikaInstructionsSecondCircleLeft,
          transportCardsVirtualTroikaInstructionsSecondCircleRight,
          transportCardsVirtualTroikaInstructionsSecondDescription,
          transportCardsVirtualTroikaInstructionsSecondImage,
          transportCardsVirtualTroikaInstructionsSecondNext,
          transportCardsVirtualTroikaInstructionsSecondTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
