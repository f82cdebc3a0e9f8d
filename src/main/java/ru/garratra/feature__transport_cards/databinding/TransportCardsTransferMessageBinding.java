/*
 * Wraps an inflated transfer-message layout and holds typed references to its root and eight child
 * views, so callers do not look views up again. Control enters through either inflate overload,
 * which inflates the layout and hands the root to bind, or through bind directly when the view
 * tree already exists. bind resolves each child by id in a fixed order. It either builds the
 * instance through the private constructor or throws on the first id it cannot find. Instances
 * share no mutable state, and every field is a final reference into one view tree.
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

public final class TransportCardsTransferMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself rather than a child, because bind fills it by casting the root
   * instead of looking up an id, and getRoot returns the same object.
   */
  @NonNull
  public final ConstraintLayout profileTransportCardsTransferMessageContainer;

  @NonNull
  public final MaterialButton transportCardsTransferMessageAddCard;

  @NonNull
  public final MaterialButton transportCardsTransferMessageClose;

  /**
   * Typed only as View, so any view class carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View transportCardsTransferMessageDecor;

  @NonNull
  public final MaterialButton transportCardsTransferMessageDismiss;

  @NonNull
  public final ImageView transportCardsTransferMessageImage;

  @NonNull
  public final ImageView transportCardsTransferMessageImageBackground;

  @NonNull
  public final MaterialTextView transportCardsTransferMessageMessage;

  @NonNull
  public final MaterialTextView transportCardsTransferMessageTitle;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded;
   * that is what backs the non-null contract on each field.
   */
  private TransportCardsTransferMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout profileTransportCardsTransferMessageContainer,
      @NonNull MaterialButton transportCardsTransferMessageAddCard,
      @NonNull MaterialButton transportCardsTransferMessageClose,
      @NonNull View transportCardsTransferMessageDecor,
      @NonNull MaterialButton transportCardsTransferMessageDismiss,
      @NonNull ImageView transportCardsTransferMessageImage,
      @NonNull ImageView transportCardsTransferMessageImageBackground,
      @NonNull MaterialTextView transportCardsTransferMessageMessage,
      @NonNull MaterialTextView transportCardsTransferMessageTitle) {
    this.rootView = rootView;
    this.profileTransportCardsTransferMessageContainer = profileTransportCardsTransferMessageContainer;
    this.transportCardsTransferMessageAddCard = transportCardsTransferMessageAddCard;
    this.transportCardsTransferMessageClose = transportCardsTransferMessageClose;
    this.transportCardsTransferMessageDecor = transportCardsTransferMessageDecor;
    this.transportCardsTransferMessageDismiss = transportCardsTransferMessageDismiss;
    this.transportCardsTransferMessageImage = transportCardsTransferMessageImage;
    this.transportCardsTransferMessageImageBackground = transportCardsTransferMessageImageBackground;
    this.transportCardsTransferMessageMessage = transportCardsTransferMessageMessage;
    this.transportCardsTransferMessageTitle = transportCardsTransferMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent the inflater has nothing to build
   * layout params from, so the root's layout_ attributes take effect only once some container
   * assigns params.
   */
  @NonNull
  public static TransportCardsTransferMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTransferMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the inflater returns the layout root rather than the
    // parent; a given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.transport_cards___transfer_message, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, since addView is
    // called on parent unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTransferMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and id still holds
    // the id whose lookup failed.
    missingId: {
      // A root of another class makes this cast throw ClassCastException before any child is
      // checked.
      ConstraintLayout profileTransportCardsTransferMessageContainer = (ConstraintLayout) rootView;

      // Lookups run in this order and stop at the first miss, so only one missing id is reported:
      // if add_card is found but close is not, the error names close and decor onward are never
      // examined.
      id = R.id.transport_cards___transfer_message__add_card;
      MaterialButton transportCardsTransferMessageAddCard = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageAddCard == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__close;
      MaterialButton transportCardsTransferMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__decor;
      View transportCardsTransferMessageDecor = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageDecor == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__dismiss;
      MaterialButton transportCardsTransferMessageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageDismiss == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__image;
      ImageView transportCardsTransferMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__image_background;
      ImageView transportCardsTransferMessageImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageImageBackground == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__message;
      MaterialTextView transportCardsTransferMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageMessage == null) {
        break missingId;
      }

      id = R.id.transport_cards___transfer_message__title;
      MaterialTextView transportCardsTransferMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTransferMessageTitle == null) {
        break missingId;
      }

      return new TransportCardsTransferMessageBinding((ConstraintLayout) rootView,
          profileTransportCardsTransferMessageContainer, transportCardsTransferMessageAddCard,
          transportCardsTransferMessageClose, transportCardsTransferMessageDecor,
          transportCardsTransferMessageDismiss, transportCardsTransferMessageImage,
          transportCardsTransferMessageImageBackground, transportCardsTransferMessageMessage,
          transportCardsTransferMessageTitle);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
