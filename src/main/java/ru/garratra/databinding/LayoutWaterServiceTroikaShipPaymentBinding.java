/*
 * Binds layout__water_service__troika_ship_payment, a CardView with an icon and a text, exposed as
 * troikaOnShipIcon and troikaOnShipText. inflate creates the tree and passes its root to bind.
 * bind returns a binding only when both children are found and otherwise throws with the first
 * missing ID's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/**
 * Класс, содержащий ссылки на представления в виде, сгенерированный по файлу разметки
 * R.layout.layout__water_service__troika_ship_payment.
 */
public final class LayoutWaterServiceTroikaShipPaymentBinding implements ViewBinding {
  /**
   * The card itself. bind casts the passed root to CardView, so a layout with any other root type
   * fails with ClassCastException.
   */
  @NonNull private final CardView rootView;

  @NonNull public final ImageView troikaOnShipIcon;

  @NonNull public final MaterialTextView troikaOnShipText;

  private LayoutWaterServiceTroikaShipPaymentBinding(@NonNull CardView rootView,
      @NonNull ImageView troikaOnShipIcon, @NonNull MaterialTextView troikaOnShipText) {
    this.rootView = rootView;
    this.troikaOnShipIcon = troikaOnShipIcon;
    this.troikaOnShipText = troikaOnShipText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaterServiceTroikaShipPaymentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaterServiceTroikaShipPaymentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the CardView root rather than parent because attach is false. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout__water_service__troika_ship_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWaterServiceTroikaShipPaymentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The icon is checked before the text. With both missing, only R.id.troika_on_ship_icon is
    // reported.
    missingId: {
      id = R.id.troika_on_ship_icon;
      ImageView troikaOnShipIcon = ViewBindings.findChildViewById(rootView, id);
      if (troikaOnShipIcon == null) {
        break missingId;
      }

      id = R.id.troika_on_ship_text;
      MaterialTextView troikaOnShipText = ViewBindings.findChildViewById(rootView, id);
      if (troikaOnShipText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so neither field is ever null in a returned
      // binding.
      return new LayoutWaterServiceTroikaShipPaymentBinding((CardView) rootView, troikaOnShipIcon,
          troikaOnShipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
