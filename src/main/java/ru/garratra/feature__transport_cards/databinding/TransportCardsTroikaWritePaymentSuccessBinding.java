/*
 * Binds the write-payment success layout: a LinearLayout root with a close button and a got-it
 * button. bind looks up close and then got-it, and throws a NullPointerException naming the first
 * one missing, so a returned binding always has both buttons.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__transport_cards.R;

public final class TransportCardsTroikaWritePaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind checks it before calling the private constructor.
   */
  @NonNull
  public final MaterialButton transportCardsWritePaymentSuccessClose;

  @NonNull
  public final MaterialButton transportCardsWritePaymentSuccessGotIt;

  private TransportCardsTroikaWritePaymentSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton transportCardsWritePaymentSuccessClose,
      @NonNull MaterialButton transportCardsWritePaymentSuccessGotIt) {
    this.rootView = rootView;
    this.transportCardsWritePaymentSuccessClose = transportCardsWritePaymentSuccessClose;
    this.transportCardsWritePaymentSuccessGotIt = transportCardsWritePaymentSuccessGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView attaches the view, and a null parent then throws.
    View root = inflater.inflate(R.layout.transport_cards___troika__write_payment__success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the error path; the return is reached only when both buttons are
    // found.
    missingId: {
      // IDs here use the transport_cards___write_payment prefix without the troika segment in the
      // layout name; the layout must declare them under these exact names.
      id = R.id.transport_cards___write_payment__success__close;
      MaterialButton transportCardsWritePaymentSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsWritePaymentSuccessClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___write_payment__success__got_it;
      MaterialButton transportCardsWritePaymentSuccessGotIt = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsWritePaymentSuccessGotIt == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new TransportCardsTroikaWritePaymentSuccessBinding((LinearLayout) rootView,
          transportCardsWritePaymentSuccessClose, transportCardsWritePaymentSuccessGotIt);
    }
    // Names the missing view by its full resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
