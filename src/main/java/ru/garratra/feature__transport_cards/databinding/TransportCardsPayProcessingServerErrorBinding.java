/*
 * Wraps the server-error layout, rooted in a ConstraintLayout, with typed references to a spacer,
 * close and repeat buttons, title and description text, an image and a top spacer. inflate creates
 * the view tree and delegates to bind, which can also bind an existing tree. bind checks the seven
 * ids in sequence and builds the binding only when all are present. A missing view raises an
 * exception that names its resource, so a returned instance has every field filled.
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

public final class TransportCardsPayProcessingServerErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout after its lookups, so a root of
   * any other class fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from the failed__space id, the same resource id the failed-payment binding uses for
   * its spacer. That is why this field keeps the Failed name while the others use ServerError.
   */
  @NonNull
  public final View transportCardsPayProcessingFailedSpace;

  @NonNull
  public final MaterialButton transportCardsPayProcessingServerErrorClose;

  @NonNull
  public final MaterialTextView transportCardsPayProcessingServerErrorDescription;

  @NonNull
  public final ImageView transportCardsPayProcessingServerErrorImage;

  /**
   * Found by id like the close button; what a click on it does is left to the code that holds this
   * binding.
   */
  @NonNull
  public final MaterialButton transportCardsPayProcessingServerErrorRepeat;

  @NonNull
  public final View transportCardsPayProcessingServerErrorSpaceTop;

  @NonNull
  public final MaterialTextView transportCardsPayProcessingServerErrorTitle;

  /**
   * Private; bind calls it only with views it has already null-checked.
   */
  private TransportCardsPayProcessingServerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View transportCardsPayProcessingFailedSpace,
      @NonNull MaterialButton transportCardsPayProcessingServerErrorClose,
      @NonNull MaterialTextView transportCardsPayProcessingServerErrorDescription,
      @NonNull ImageView transportCardsPayProcessingServerErrorImage,
      @NonNull MaterialButton transportCardsPayProcessingServerErrorRepeat,
      @NonNull View transportCardsPayProcessingServerErrorSpaceTop,
      @NonNull MaterialTextView transportCardsPayProcessingServerErrorTitle) {
    this.rootView = rootView;
    this.transportCardsPayProcessingFailedSpace = transportCardsPayProcessingFailedSpace;
    this.transportCardsPayProcessingServerErrorClose = transportCardsPayProcessingServerErrorClose;
    this.transportCardsPayProcessingServerErrorDescription = transportCardsPayProcessingServerErrorDescription;
    this.transportCardsPayProcessingServerErrorImage = transportCardsPayProcessingServerErrorImage;
    this.transportCardsPayProcessingServerErrorRepeat = transportCardsPayProcessingServerErrorRepeat;
    this.transportCardsPayProcessingServerErrorSpaceTop = transportCardsPayProcessingServerErrorSpaceTop;
    this.transportCardsPayProcessingServerErrorTitle = transportCardsPayProcessingServerErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsPayProcessingServerErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsPayProcessingServerErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than the parent. An optional parent
    // still supplies layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.transport_cards___pay_processing__server_error, parent, false);
    // Requesting attachment with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsPayProcessingServerErrorBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so the id of a failed lookup is still available after the
    // break.
    int id;
    // The order of lookups decides which id is reported. The shared spacer id is checked first, so
    // a layout missing both that spacer and the title reports the spacer.
    missingId: {
      id = R.id.transport_cards___pay_processing__failed__space;
      View transportCardsPayProcessingFailedSpace = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingFailedSpace == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__server_error__close;
      MaterialButton transportCardsPayProcessingServerErrorClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingServerErrorClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__server_error__description;
      MaterialTextView transportCardsPayProcessingServerErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingServerErrorDescription == null) {
        break missingId;
      }

      // This id is written with a double underscore after transport_cards, unlike its siblings,
      // and is looked up exactly as written.
      id = R.id.transport_cards__pay_processing__server_error__image;
      ImageView transportCardsPayProcessingServerErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingServerErrorImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__server_error__repeat;
      MaterialButton transportCardsPayProcessingServerErrorRepeat = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingServerErrorRepeat == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__server_error__space_top;
      View transportCardsPayProcessingServerErrorSpaceTop = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingServerErrorSpaceTop == null) {
        break missingId;
      }

      id = R.id.transport_cards___pay_processing__server_error__title;
      MaterialTextView transportCardsPayProcessingServerErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsPayProcessingServerErrorTitle == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups returned null.
      return new TransportCardsPayProcessingServerErrorBinding((ConstraintLayout) rootView,
          transportCardsPayProcessingFailedSpace, transportCardsPayProcessingServerErrorClose,
          transportCardsPayProcessingServerErrorDescription, transportCardsPayProcessingServerErrorImage,
          transportCardsPayProcessingServerErrorRepeat, transportCardsPayProcessingServerErrorSpaceTop,
          transportCardsPayProcessingServerErrorTitle);
    }
    // Resolves the failing id to a readable resource name, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
