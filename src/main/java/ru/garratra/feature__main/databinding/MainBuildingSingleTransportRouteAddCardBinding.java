/*
 * Binds a card layout whose ConstraintLayout root contains an add area and an in area, each with
 * its own icon. bind looks up those four children in a fixed order and stops at the first missing
 * one, throwing with that child's resource name. The content-id field is not looked up at all: it
 * is the root itself. As a result, getRoot and mainBuildingSingleTransportRouteAddCardContentId
 * return the same object.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteAddCardAdd;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteAddCardAddIcon;

  /**
   * Always the same object as rootView, because bind sets it from the root rather than finding it
   * by lookup.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteAddCardContentId;

  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteAddCardIn;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteAddCardInIcon;

  private MainBuildingSingleTransportRouteAddCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteAddCardAdd,
      @NonNull ImageView mainBuildingSingleTransportRouteAddCardAddIcon,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteAddCardContentId,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteAddCardIn,
      @NonNull ImageView mainBuildingSingleTransportRouteAddCardInIcon) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteAddCardAdd = mainBuildingSingleTransportRouteAddCardAdd;
    this.mainBuildingSingleTransportRouteAddCardAddIcon = mainBuildingSingleTransportRouteAddCardAddIcon;
    this.mainBuildingSingleTransportRouteAddCardContentId = mainBuildingSingleTransportRouteAddCardContentId;
    this.mainBuildingSingleTransportRouteAddCardIn = mainBuildingSingleTransportRouteAddCardIn;
    this.mainBuildingSingleTransportRouteAddCardInIcon = mainBuildingSingleTransportRouteAddCardInIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteAddCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteAddCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the card root, not the parent. A supplied
    // parent still provides the layout params.
    View root = inflater.inflate(R.layout.main__building_single_transport_route__add_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteAddCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup order is add, add icon, in, in icon, and it decides which id is reported when
      // several are missing. For example, with both icons absent, the add icon id is named,
      // because the block exits at the first null.
      id = R.id.main__building_single_transport_route__add_card___add;
      ConstraintLayout mainBuildingSingleTransportRouteAddCardAdd = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteAddCardAdd == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route__add_card___add_icon;
      ImageView mainBuildingSingleTransportRouteAddCardAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteAddCardAddIcon == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route__add_card___in;
      ConstraintLayout mainBuildingSingleTransportRouteAddCardIn = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteAddCardIn == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route__add_card___in_icon;
      ImageView mainBuildingSingleTransportRouteAddCardInIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteAddCardInIcon == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as the content-id field. Both casts
      // need the root to be a ConstraintLayout, or a ClassCastException is thrown.
      return new MainBuildingSingleTransportRouteAddCardBinding((ConstraintLayout) rootView,
          mainBuildingSingleTransportRouteAddCardAdd, mainBuildingSingleTransportRouteAddCardAddIcon,
          (ConstraintLayout) rootView, mainBuildingSingleTransportRouteAddCardIn,
          mainBuildingSingleTransportRouteAddCardInIcon);
    }
    // id still holds the value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
