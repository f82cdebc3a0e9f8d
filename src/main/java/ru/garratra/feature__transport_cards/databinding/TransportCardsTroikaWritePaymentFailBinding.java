/*
 * Binds the write-payment failure layout: a LinearLayout root with a close button and a help
 * button. inflate hands the root to bind, which finds close and then help, and throws a
 * NullPointerException naming the first ID that is missing.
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

public final class TransportCardsTroikaWritePaymentFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null on any constructed instance; bind throws before construction if this button is
   * absent.
   */
  @NonNull
  public final MaterialButton transportCardsWritePaymentFailClose;

  @NonNull
  public final MaterialButton transportCardsWritePaymentFailHelp;

  private TransportCardsTroikaWritePaymentFailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton transportCardsWritePaymentFailClose,
      @NonNull MaterialButton transportCardsWritePaymentFailHelp) {
    this.rootView = rootView;
    this.transportCardsWritePaymentFailClose = transportCardsWritePaymentFailClose;
    this.transportCardsWritePaymentFailHelp = transportCardsWritePaymentFailHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentFailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentFailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the view is attached through
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.transport_cards___troika__write_payment__fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsTroikaWritePaymentFailBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here with id naming that view.
    missingId: {
      // These IDs use a transport_cards___write_payment prefix without the troika segment found in
      // the layout name; the layout must declare them under exactly these names.
      id = R.id.transport_cards___write_payment__fail__close;
      MaterialButton transportCardsWritePaymentFailClose = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsWritePaymentFailClose == null) {
        break missingId;
      }

      id = R.id.transport_cards___write_payment__fail__help;
      MaterialButton transportCardsWritePaymentFailHelp = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsWritePaymentFailHelp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new TransportCardsTroikaWritePaymentFailBinding((LinearLayout) rootView,
          transportCardsWritePaymentFailClose, transportCardsWritePaymentFailHelp);
    }
    // Resolves the failed ID to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
