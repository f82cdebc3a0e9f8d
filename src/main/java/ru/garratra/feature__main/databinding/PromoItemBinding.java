/*
 * Inflates or wraps the promo_item layout and exposes its ConstraintLayout root with one image and
 * two text children. Both inflate overloads hand the new root to bind, which finds the image, name
 * and time views in that order and stops at the first one missing.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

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
    // With a null parent the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run image, then name, then time. If both the name and time views are missing, the
    // exception names only promo_item__name, since the break happens at the first null.
    missingId: {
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

      // The root itself is not searched for; it is only cast, which assumes the layout's top
      // element is a ConstraintLayout.
      return new PromoItemBinding((ConstraintLayout) rootView, promoItemImage, promoItemName,
          promoItemTime);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
