/*
 * Wraps the view_taxi_tariff_item layout so callers reach its child views through final fields
 * instead of searching the tree each time. Both inflate overloads create the view tree and then
 * hand it to bind. bind is the only path to an instance because the constructor is private. It
 * looks up six children by id, takes the root itself as tariffItemView, and throws if any child is
 * absent, so a finished binding holds no null view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewTaxiTariffItemBinding implements ViewBinding {
  /**
   * The view bind received; getRoot returns it, and tariffItemView refers to this same CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView fullPrice;

  @NonNull
  public final ConstraintLayout fullPriceContainer;

  @NonNull
  public final LinearLayout tariffContainer;

  @NonNull
  public final ImageView tariffIcon;

  /**
   * Not found by id: bind casts the root into this field, so it always equals rootView.
   */
  @NonNull
  public final CardView tariffItemView;

  @NonNull
  public final TextView tariffPrice;

  @NonNull
  public final TextView tariffTitle;

  private ViewTaxiTariffItemBinding(@NonNull CardView rootView, @NonNull TextView fullPrice,
      @NonNull ConstraintLayout fullPriceContainer, @NonNull LinearLayout tariffContainer,
      @NonNull ImageView tariffIcon, @NonNull CardView tariffItemView,
      @NonNull TextView tariffPrice, @NonNull TextView tariffTitle) {
    this.rootView = rootView;
    this.fullPrice = fullPrice;
    this.fullPriceContainer = fullPriceContainer;
    this.tariffContainer = tariffContainer;
    this.tariffIcon = tariffIcon;
    this.tariffItemView = tariffItemView;
    this.tariffPrice = tariffPrice;
    this.tariffTitle = tariffTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaxiTariffItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaxiTariffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root and parent
    // only supplies layout parameters. Attaching is done just below when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_taxi_tariff_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaxiTariffItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Ids are checked in field order, so with both fullPrice and tariffTitle absent the exception
    // names fullPrice; reordering the checks changes which id a caller sees.
    missingId: {
      id = R.id.fullPrice;
      TextView fullPrice = ViewBindings.findChildViewById(rootView, id);
      if (fullPrice == null) {
        break missingId;
      }

      id = R.id.fullPriceContainer;
      ConstraintLayout fullPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullPriceContainer == null) {
        break missingId;
      }

      id = R.id.tariffContainer;
      LinearLayout tariffContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffContainer == null) {
        break missingId;
      }

      id = R.id.tariffIcon;
      ImageView tariffIcon = ViewBindings.findChildViewById(rootView, id);
      if (tariffIcon == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a CardView, before the remaining
      // lookups run.
      CardView tariffItemView = (CardView) rootView;

      id = R.id.tariffPrice;
      TextView tariffPrice = ViewBindings.findChildViewById(rootView, id);
      if (tariffPrice == null) {
        break missingId;
      }

      id = R.id.tariffTitle;
      TextView tariffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tariffTitle == null) {
        break missingId;
      }

      return new ViewTaxiTariffItemBinding((CardView) rootView, fullPrice, fullPriceContainer,
          tariffContainer, tariffIcon, tariffItemView, tariffPrice, tariffTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
