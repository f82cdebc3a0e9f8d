/*
 * Gives typed access to the views of the transport_cards___virtual_troika__instructions__first
 * layout, whose root is a ConstraintLayout. The inflate overloads inflate the layout and hand its
 * root to bind. bind looks up all seven views by id in order and throws on the first absent one;
 * only when all are found does it build an instance through the private constructor. Callers read
 * the public fields and take the root from getRoot.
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

/**
 * getRoot returns the ConstraintLayout that bind received, which meets the ViewBinding contract.
 */
public final class TransportCardsVirtualTroikaInstructionsFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both circle views are typed as plain View, so only View methods apply to them without a cast.
   */
  @NonNull
  public final View transportCardsVirtualTroikaInstructionsFirstCircleLeft;

  @NonNull
  public final View transportCardsVirtualTroikaInstructionsFirstCircleRight;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaInstructionsFirstDescription;

  @NonNull
  public final ImageView transportCardsVirtualTroikaInstructionsFirstImage;

  @NonNull
  public final MaterialButton transportCardsVirtualTroikaInstructionsFirstNext;

  @NonNull
  public final MaterialButton transportCardsVirtualTroikaInstructionsFirstSkip;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaInstructionsFirstTitle;

  /**
   * Reached only from bind, after all seven views were found, which keeps every field non-null.
   */
  private TransportCardsVirtualTroikaInstructionsFirstBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View transportCardsVirtualTroikaInstructionsFirstCircleLeft,
      @NonNull View transportCardsVirtualTroikaInstructionsFirstCircleRight,
      @NonNull MaterialTextView transportCardsVirtualTroikaInstructionsFirstDescription,
      @NonNull ImageView transportCardsVirtualTroikaInstructionsFirstImage,
      @NonNull MaterialButton transportCardsVirtualTroikaInstructionsFirstNext,
      @NonNull MaterialButton transportCardsVirtualTroikaInstructionsFirstSkip,
      @NonNull MaterialTextView transportCardsVirtualTroikaInstructionsFirstTitle) {
    this.rootView = rootView;
    this.transportCardsVirtualTroikaInstructionsFirstCircleLeft = transportCardsVirtualTroikaInstructionsFirstCircleLeft;
    this.transportCardsVirtualTroikaInstructionsFirstCircleRight = transportCardsVirtualTroikaInstructionsFirstCircleRight;
    this.transportCardsVirtualTroikaInstructionsFirstDescription = transportCardsVirtualTroikaInstructionsFirstDescription;
    this.transportCardsVirtualTroikaInstructionsFirstImage = transportCardsVirtualTroikaInstructionsFirstImage;
    this.transportCardsVirtualTroikaInstructionsFirstNext = transportCardsVirtualTroikaInstructionsFirstNext;
    this.transportCardsVirtualTroikaInstructionsFirstSkip = transportCardsVirtualTroikaInstructionsFirstSkip;
    this.transportCardsVirtualTroikaInstructionsFirstTitle = transportCardsVirtualTroikaInstructionsFirstTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and is not attached to anything.
   */
  @NonNull
  public static TransportCardsVirtualTroikaInstructionsFirstBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static TransportCardsVirtualTroikaInstructionsFirstBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; attaching by hand afterwards
    // keeps bind receiving that root rather than parent.
    View root = inflater.inflate(R.layout.transport_cards___virtual_troika__instructions__first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException when a found
   * view or rootView has another type.
   */
  @NonNull
  public static TransportCardsVirtualTroikaInstructionsFirstBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block to the error code below. Lookups run in the listed
    // order, so a layout missing both image and title reports image.
    missingId: {
      id = R.id.transport_cards___virtual_troika__instructions__first__circle_left;
      // Searches rootView's descendants for the id and returns null if none matches.
      View transportCardsVirtualTroikaInstructionsFirstCircleLeft = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstCircleLeft == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__first__circle_right;
      View transportCardsVirtualTroikaInstructionsFirstCircleRight = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstCircleRight == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__first__description;
      MaterialTextView transportCardsVirtualTroikaInstructionsFirstDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__first__image;
      ImageView transportCardsVirtualTroikaInstructionsFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__first__next;
      MaterialButton transportCardsVirtualTroikaInstructionsFirstNext = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstNext == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__first__skip;
      MaterialButton transportCardsVirtualTroikaInstructionsFirstSkip = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstSkip == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__instructions__first__title;
      MaterialTextView transportCardsVirtualTroikaInstructionsFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaInstructionsFirstTitle == null) {
        break missingId;
      }

      // The root cast runs last, only once every child view is present.
      return new TransportCardsVirtualTroikaInstructionsFirstBinding((ConstraintLayout) rootView,
          transportCardsVirtualTroikaInstructionsFirstCircleLeft,
          transportCardsVirtualTroikaInstructionsFirstCircleRight,
          transportCardsVirtualTroikaInstructionsFirstDescription,
          transportCardsVirtualTroikaInstructionsFirstImage,
          transportCardsVirtualTroikaInstructionsFirstNext,
          transportCardsVirtualTroikaInstructionsFirstSkip,
          transportCardsVirtualTroikaInstructionsFirstTitle);
    }
    // id holds the id of the lookup that failed, so the resolved name belongs to the missing view;
    // for example, it ends in id/transport_cards___virtual_troika__instructions__first__skip when
    // only skip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
