/*
 * Gives typed access to the promo_item layout: a ConstraintLayout root with one ImageView and two
 * TextViews. Both inflate methods end in bind, which either builds the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class PromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promoItemImage;

  @NonNull
  public final TextView promoItemName;

  @NonNull
  public final TextView promoItemTime;

  private PromoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView promoItemImage,
      @NonNull TextView promoItemName, @NonNull TextView promoItemTime) {
    this.rootView = rootView;
    this.promoItemImage = promoItemImage;
    this.promoItemName = promoItemName;
    this.promoItemTime = promoItemTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null. The root is added only after inflating
   * with attachToRoot false.
   */
  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's own root, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // Lookups run image, name, then time, and that order decides which id is reported when
      // several are missing.
      id = R.id.promo_item__image;
      ImageView promoItemImage = ViewBindings.findChildViewById(rootView, id);
      if (promoItemImage == null) {
        break missingId;
      }

      id = R.id.promo_item__name;
      TextView promoItemName = ViewBindings.findChildViewById(rootView, id);
      if (promoItemName == null) {
        break missingId;
      }

      id = R.id.promo_item__time;
      TextView promoItemTime = ViewBindings.findChildViewById(rootView, id);
      if (promoItemTime == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new PromoItemBinding((ConstraintLayout) rootView, promoItemImage, promoItemName,
          promoItemTime);
    }
    // The resource name has the form package:id/entry, for example ending in id/promo_item__time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
