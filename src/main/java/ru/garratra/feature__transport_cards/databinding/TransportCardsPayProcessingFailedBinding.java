/*
 * Wraps the layout shown when a payment fails, rooted in a ConstraintLayout, with typed references
 * to close and got-it buttons, a title and a description, an image and two spacer views. inflate
 * builds the layout and passes its root to bind; bind can also be called on a tree inflated
 * elsewhere. bind resolves the seven ids one after another and returns an instance only when every
 * view exists. Otherwise it throws an exception carrying the resource name of the first absent id.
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

public final class TransportCardsPayProcessingFailedBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view given to bind, so that view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton transportCardsPayProcessingFailedClose;

  @NonNull
  public final MaterialTextView transportCardsPayProcessingFailedDescription;

  @NonNull
  public final MaterialButton transportCardsPayProcessingFailedGotIt;

  @NonNull
  public final ImageView transportCardsPayProcessingFailedImage;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup. The same holds
   * for the top spacer below.
   */
  @NonNull
  public final View transportCardsPayProcessingFailedSpace;

  @NonNull
  public final View transportCardsPayProcessingFailedSpaceTop;

  @NonNull
  public final MaterialTextView transportCardsPayProcessingFailedTitle;

  /**
   * Only bind calls this, after confirming each view is non-null.
   */
  private TransportCardsPayProcessingFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton transportCardsPayProcessingFailedClose,
      @NonNull MaterialTextView transportCardsPayProcessingFailedDescription,
      @NonNull MaterialButton transportCardsPayProcessingFailedGotIt,
      @NonNull ImageView transportCardsPayProcessingFailedImage,
      @NonNull View transportCardsPayProcessingFailedSpace,
      @NonNull View transportCardsPayProcessingFailedSpaceTop,
      @NonNull MaterialTextView transportCardsPayProcessingFailedTitle) {
    this.rootView = rootView;
    this.transportCardsPayProcessingFailedClose = transportCardsPayProcessingFailedClose;
    this.transportCardsPayProcessingFailedDescription = transportCardsPayProcessingFailedDescription;
    this.transportCardsPayProcessingFailedGotIt = transportCardsPayProcessingFailedGotIt;
    this.transportCardsPayProcessingFailedImage = transportCardsPayProcessingFailedImage;
    this.transportCardsPayProcessingFailedSpace = transportCardsPayProcessingFailedSpace;
    this.transportCardsPayProcessingFailedSpaceTop = transportCardsPayProcessingFailedSpaceTop;
    this.transportCardsPayProcessingFailedTitle = transportCardsPayProcessingFailedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsPayProcessingFailedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attaching: the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsPayProcessingFailedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not the parent; bind
    // needs that root to cast and search. Attaching happens separately below.
    View root = inflater.inflate(R.layout.transport_cards___pay_processing__failed, parent, false);
    // A true flag requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsPayProcessingFailedBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing id survives the break.
    int id;
    // Lookups run in this order and stop at the first null. For example, a layout with close,
    // description and got-it but no image breaks at the image id, and the space, top space and
    // title are not looked up.
    missingId: {
      id = R.id.transport_cards___pay_processing__failed__close;
      MaterialButton transportCardsPayProcessingFailedClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__failed__description;
      MaterialTextView transportCardsPayProcessingFailedDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__failed__got_it;
      MaterialButton transportCardsPayProcessingFailedGotIt = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedGotIt == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__failed__image;
      ImageView transportCardsPayProcessingFailedImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__failed__space;
      View transportCardsPayProcessingFailedSpace = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedSpace == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__failed__space_top;
      View transportCardsPayProcessingFailedSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedSpaceTop == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__failed__title;
      MaterialTextView transportCardsPayProcessingFailedTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedTitle == null) {
        break missingId;
      }

      // Only reached after all seven views were found; the root cast comes last.
      return new TransportCardsPayProcessingFailedBinding((ConstraintLayout) rootView,
          transportCardsPayProcessingFailedClose, transportCardsPayProcessingFailedDescription,
          transportCardsPayProcessingFailedGotIt, transportCardsPayProcessingFailedImage,
          transportCardsPayProcessingFailedSpace, transportCardsPayProcessingFailedSpaceTop,
          transportCardsPayProcessingFailedTitle);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
