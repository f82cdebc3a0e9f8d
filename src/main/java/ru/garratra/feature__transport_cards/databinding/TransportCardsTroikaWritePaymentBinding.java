/*
 * Binds the write-payment layout: a LinearLayout root with close and got-it buttons, an image, and
 * a main title and subtitle. Both inflate overloads pass the root to bind, which looks up the five
 * views in that order and stops at the first missing one. A missing view throws a
 * NullPointerException naming its resource, so every field of a returned binding is set.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaWritePaymentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; the five public fields are views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton transportCardsTroikaWritePaymentClose;

  @NonNull
  public final MaterialButton transportCardsTroikaWritePaymentGotIt;

  @NonNull
  public final ImageView transportCardsTroikaWritePaymentImage;

  @NonNull
  public final MaterialTextView transportCardsTroikaWritePaymentMainTitle;

  @NonNull
  public final MaterialTextView transportCardsTroikaWritePaymentSubtitle;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private TransportCardsTroikaWritePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton transportCardsTroikaWritePaymentClose,
      @NonNull MaterialButton transportCardsTroikaWritePaymentGotIt,
      @NonNull ImageView transportCardsTroikaWritePaymentImage,
      @NonNull MaterialTextView transportCardsTroikaWritePaymentMainTitle,
      @NonNull MaterialTextView transportCardsTroikaWritePaymentSubtitle) {
    this.rootView = rootView;
    this.transportCardsTroikaWritePaymentClose = transportCardsTroikaWritePaymentClose;
    this.transportCardsTroikaWritePaymentGotIt = transportCardsTroikaWritePaymentGotIt;
    this.transportCardsTroikaWritePaymentImage = transportCardsTroikaWritePaymentImage;
    this.transportCardsTroikaWritePaymentMainTitle = transportCardsTroikaWritePaymentMainTitle;
    this.transportCardsTroikaWritePaymentSubtitle = transportCardsTroikaWritePaymentSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, addView does it, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.transport_cards___troika__write_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so that the error path can name the view that failed.
    int id;
    // A break from any check skips the constructor; the return runs only when all five lookups
    // succeed.
    missingId: {
      id = R.id.transport_cards___troika__write_payment__close;
      MaterialButton transportCardsTroikaWritePaymentClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaWritePaymentClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__write_payment__got_it;
      MaterialButton transportCardsTroikaWritePaymentGotIt = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaWritePaymentGotIt == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__write_payment__image;
      ImageView transportCardsTroikaWritePaymentImage = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaWritePaymentImage == null) {
        break missingId;
      }

      id = R.id.transport_cards___troika__write_payment__main_title;
      MaterialTextView transportCardsTroikaWritePaymentMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaWritePaymentMainTitle == null) {
        break missingId;
      }

      // The field name drops the trailing underscore of this ID; the lookup goes by the ID exactly
      // as it is written here.
      id = R.id.transport_cards___troika__write_payment__subtitle_;
      MaterialTextView transportCardsTroikaWritePaymentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsTroikaWritePaymentSubtitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new TransportCardsTroikaWritePaymentBinding((LinearLayout) rootView,
          transportCardsTroikaWritePaymentClose, transportCardsTroikaWritePaymentGotIt,
          transportCardsTroikaWritePaymentImage, transportCardsTroikaWritePaymentMainTitle,
          transportCardsTroikaWritePaymentSubtitle);
    }
    // Converts the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
