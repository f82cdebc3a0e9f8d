/*
 * Wraps a row from the card_ssp_microtransit_route_item_full layout with the same seven typed
 * fields as CardSspMicrotransitRouteItemBinding, looked up in the same order. The two classes
 * differ only in the layout they inflate, so this layout must define every one of these ids for
 * bind to succeed. bind creates the binding only after all lookups succeed, and otherwise throws
 * naming the first absent view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspMicrotransitRouteItemFullBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout; the cardMicrotransitLayout field is a separate inner layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final ConstraintLayout cardMicrotransitLayout;

  @NonNull
  public final ImageView imageView30;

  @NonNull
  public final ImageView imageView32;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView passagers;

  @NonNull
  public final TextView timeRoute;

  private CardSspMicrotransitRouteItemFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView arrivalTime, @NonNull ConstraintLayout cardMicrotransitLayout,
      @NonNull ImageView imageView30, @NonNull ImageView imageView32, @NonNull TextView money,
      @NonNull TextView passagers, @NonNull TextView timeRoute) {
    this.rootView = rootView;
    this.arrivalTime = arrivalTime;
    this.cardMicrotransitLayout = cardMicrotransitLayout;
    this.imageView30 = imageView30;
    this.imageView32 = imageView32;
    this.money = money;
    this.passagers = passagers;
    this.timeRoute = timeRoute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspMicrotransitRouteItemFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies LayoutParams; attachToParent true needs a non-null parent
   * because addView is called on it.
   */
  @NonNull
  public static CardSspMicrotransitRouteItemFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_ssp_microtransit_route_item_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any ConstraintLayout tree holding these ids; the lookups search the root's
   * descendants in field order.
   */
  @NonNull
  public static CardSspMicrotransitRouteItemFullBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.arrivalTime;
      TextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.cardMicrotransitLayout;
      ConstraintLayout cardMicrotransitLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardMicrotransitLayout == null) {
        break missingId;
      }

      id = R.id.imageView30;
      ImageView imageView30 = ViewBindings.findChildViewById(rootView, id);
      if (imageView30 == null) {
        break missingId;
      }

      id = R.id.imageView32;
      ImageView imageView32 = ViewBindings.findChildViewById(rootView, id);
      if (imageView32 == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.passagers;
      TextView passagers = ViewBindings.findChildViewById(rootView, id);
      if (passagers == null) {
        break missingId;
      }

      id = R.id.timeRoute;
      TextView timeRoute = ViewBindings.findChildViewById(rootView, id);
      if (timeRoute == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CardSspMicrotransitRouteItemFullBinding((ConstraintLayout) rootView, arrivalTime,
          cardMicrotransitLayout, imageView30, imageView32, money, passagers, timeRoute);
    }
    // id holds the failed lookup, so the message names, for example, ru.garratra:id/passagers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
