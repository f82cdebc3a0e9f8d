/*
 * Holds typed references to the pin layout's views: a center guideline and two image views for the
 * pin's background and icon, all under a ConstraintLayout root. The inflate overloads load the pin
 * layout and delegate to bind. bind resolves the three children by id in a fixed order and throws
 * on the first one it cannot find. Once built, an instance exposes the children as final public
 * fields and the root through getRoot.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainFavoritesPlacesMapAddressPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is required like the visible children, so a layout without this id fails to bind
   * even though the guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView mainFavoritesPlacesPinBackground;

  @NonNull
  public final ImageView mainFavoritesPlacesPinIcon;

  private MainFavoritesPlacesMapAddressPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter,
      @NonNull ImageView mainFavoritesPlacesPinBackground,
      @NonNull ImageView mainFavoritesPlacesPinIcon) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.mainFavoritesPlacesPinBackground = mainFavoritesPlacesPinBackground;
    this.mainFavoritesPlacesPinIcon = mainFavoritesPlacesPinIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesPlacesMapAddressPinBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut gives a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesPlacesMapAddressPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached whatever the value of attachToParent, and attaches afterwards, so that
    // bind runs on the inflated root rather than on parent. Attaching with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main__favorites___places__map_address__pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesPlacesMapAddressPinBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order guideline, background, icon. Control leaves this block at the first
    // missing child with id set to that child's id, so only that one is reported.
    missingId: {
      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__pin__background;
      ImageView mainFavoritesPlacesPinBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPinBackground == null) {
        break missingId;
      }

      id = R.id.main__favorites___places__pin__icon;
      ImageView mainFavoritesPlacesPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesPlacesPinIcon == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new MainFavoritesPlacesMapAddressPinBinding((ConstraintLayout) rootView,
          guidelineCenter, mainFavoritesPlacesPinBackground, mainFavoritesPlacesPinIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
