/*
 * Wraps the six child views of one inflated layout resource (among them a button, two text views,
 * two images and a circular progress indicator) in final fields, so code that shows this screen
 * can reach them directly. Both inflate overloads inflate the layout and then call bind, which is
 * also the entry point for a view inflated elsewhere. bind looks up each child by id in the order
 * written and either constructs the holder or throws with the resource name of the first missing
 * id. The root must be a ConstraintLayout for the final cast in bind to succeed.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsVirtualTroikaPayProcessingSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view fields are public and never reassigned, and bind builds an instance only once all six
   * lookups have succeeded.
   */
  @NonNull
  public final MaterialButton transportCardsVirtualTroikaPayProcessingSuccessClose;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaPayProcessingSuccessDescription;

  @NonNull
  public final ImageView transportCardsVirtualTroikaPayProcessingSuccessImage;

  @NonNull
  public final CircularProgressIndicator transportCardsVirtualTroikaPayProcessingSuccessProgress;

  @NonNull
  public final ImageView transportCardsVirtualTroikaPayProcessingSuccessSave;

  @NonNull
  public final MaterialTextView transportCardsVirtualTroikaPayProcessingSuccessTitle;

  /**
   * The constructor is private, so the only path to an instance goes through bind's checks.
   */
  private TransportCardsVirtualTroikaPayProcessingSuccessBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton transportCardsVirtualTroikaPayProcessingSuccessClose,
      @NonNull MaterialTextView transportCardsVirtualTroikaPayProcessingSuccessDescription,
      @NonNull ImageView transportCardsVirtualTroikaPayProcessingSuccessImage,
      @NonNull CircularProgressIndicator transportCardsVirtualTroikaPayProcessingSuccessProgress,
      @NonNull ImageView transportCardsVirtualTroikaPayProcessingSuccessSave,
      @NonNull MaterialTextView transportCardsVirtualTroikaPayProcessingSuccessTitle) {
    this.rootView = rootView;
    this.transportCardsVirtualTroikaPayProcessingSuccessClose = transportCardsVirtualTroikaPayProcessingSuccessClose;
    this.transportCardsVirtualTroikaPayProcessingSuccessDescription = transportCardsVirtualTroikaPayProcessingSuccessDescription;
    this.transportCardsVirtualTroikaPayProcessingSuccessImage = transportCardsVirtualTroikaPayProcessingSuccessImage;
    this.transportCardsVirtualTroikaPayProcessingSuccessProgress = transportCardsVirtualTroikaPayProcessingSuccessProgress;
    this.transportCardsVirtualTroikaPayProcessingSuccessSave = transportCardsVirtualTroikaPayProcessingSuccessSave;
    this.transportCardsVirtualTroikaPayProcessingSuccessTitle = transportCardsVirtualTroikaPayProcessingSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsVirtualTroikaPayProcessingSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root is neither attached nor given
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsVirtualTroikaPayProcessingSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params match that container, while attaching stays
    // false here and is done below if requested; the method therefore returns the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.transport_cards___virtual_troika__pay_processing__success, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsVirtualTroikaPayProcessingSuccessBinding bind(
      @NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Any break out of this labeled block jumps over the return to the error lines below, with id
    // holding the id of the lookup that returned null.
    missingId: {
      // For example, if close, description and image are found but progress is not, id was last
      // set to the progress id, that name goes into the exception, and save and title are never
      // looked up.
      id = R.id.transport_cards___virtual_troika__pay_processing__success__close;
      MaterialButton transportCardsVirtualTroikaPayProcessingSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaPayProcessingSuccessClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__pay_processing__success__description;
      MaterialTextView transportCardsVirtualTroikaPayProcessingSuccessDescription = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaPayProcessingSuccessDescription == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__pay_processing__success__image;
      ImageView transportCardsVirtualTroikaPayProcessingSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaPayProcessingSuccessImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__pay_processing__success__progress;
      // The lookup's generic result is assigned to CircularProgressIndicator, so a different view
      // class under this id throws ClassCastException instead of the missing-view error.
      CircularProgressIndicator transportCardsVirtualTroikaPayProcessingSuccessProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaPayProcessingSuccessProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__pay_processing__success__save;
      ImageView transportCardsVirtualTroikaPayProcessingSuccessSave = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaPayProcessingSuccessSave == null) {
        break missingId;
      }

      id = R.id.transport_cards___virtual_troika__pay_processing__success__title;
      MaterialTextView transportCardsVirtualTroikaPayProcessingSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsVirtualTroikaPayProcessingSuccessTitle == null) {
        break missingId;
      }

      // This cast succeeds only when the view given to bind is a ConstraintLayout; any other root
      // type throws ClassCastException after every lookup has passed.
      return new TransportCardsVirtualTroikaPayProcessingSuccessBinding((ConstraintLayout) rootView,
          transportCardsVirtualTroikaPayProcessingSuccessClose,
          transportCardsVirtualTroikaPayProcessingSuccessDescription,
          transportCardsVirtualTroikaPayProcessingSuccessImage,
          transportCardsVirtualTroikaPayProcessingSuccessProgress,
          transportCardsVirtualTroikaPayProcessingSuccessSave,
          transportCardsVirtualTroikaPayProcessingSuccessTitle);
    }
    // getResourceName gives the id's full package:type/entry name, so the exception names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
