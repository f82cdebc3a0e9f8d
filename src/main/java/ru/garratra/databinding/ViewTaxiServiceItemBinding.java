/*
 * Wraps an inflated taxi service item: a ConstraintLayout root holding two ImageViews and a
 * CardView, with the root also exposed as taxiServiceItemContainer. The inflate overloads build
 * the view hierarchy from the layout resource and hand it to bind, which looks up promoImage,
 * serviceImage and then the card, quitting at the first missing one. A missing child surfaces as a
 * NullPointerException carrying the resource name of that id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * A view binding class for the layout <code>view_taxi_service_item.xml</code>.
 */
@SuppressWarnings("checkstyle:all")
public final class ViewTaxiServiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final CardView taxiServiceItemCardView;

  @NonNull
  public final ConstraintLayout taxiServiceItemContainer;

  private ViewTaxiServiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView promoImage, @NonNull ImageView serviceImage,
      @NonNull CardView taxiServiceItemCardView,
      @NonNull ConstraintLayout taxiServiceItemContainer) {
    this.rootView = rootView;
    this.promoImage = promoImage;
    this.serviceImage = serviceImage;
    this.taxiServiceItemCardView = taxiServiceItemCardView;
    this.taxiServiceItemContainer = taxiServiceItemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTaxiServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTaxiServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root comes back unattached and is added to parent
    // by addView only on request; attachToParent set to true with a null parent throws.
    View root = inflater.inflate(R.layout.view_taxi_service_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTaxiServiceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.promoImage;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      id = R.id.serviceImage;
      ImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.taxiServiceItemCardView;
      CardView taxiServiceItemCardView = ViewBindings.findChildViewById(rootView, id);
      if (taxiServiceItemCardView == null) {
        break missingId;
      }

      // Unlike the three children, the container is the root itself and so cannot be missing; the
      // cast throws ClassCastException if bind receives a view that is not a ConstraintLayout.
      ConstraintLayout taxiServiceItemContainer = (ConstraintLayout) rootView;

      return new ViewTaxiServiceItemBinding((ConstraintLayout) rootView, promoImage, serviceImage,
          taxiServiceItemCardView, taxiServiceItemContainer);
    }
    // If only serviceImage is absent, id is R.id.serviceImage at this point, so the message names
    // that resource and not promoImage or the card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
