/*
 * Binds one operator item, a LinearLayout root with an icon image. The inflate overloads build the
 * tree from the layout resource, optionally add it to a parent and call bind. bind finds the icon
 * by id and returns an instance or throws with the icon id's resource name.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainTaxiRouteOperatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind hands the cast root to both parameters.
   */
  @NonNull
  public final LinearLayout mainTaxiRouteOperatorItemContainer;

  @NonNull
  public final ImageView mainTaxiRouteOperatorItemIcon;

  private MainTaxiRouteOperatorItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainTaxiRouteOperatorItemContainer,
      @NonNull ImageView mainTaxiRouteOperatorItemIcon) {
    this.rootView = rootView;
    this.mainTaxiRouteOperatorItemContainer = mainTaxiRouteOperatorItemContainer;
    this.mainTaxiRouteOperatorItemIcon = mainTaxiRouteOperatorItemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTaxiRouteOperatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTaxiRouteOperatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the addView below decides attachment; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main__taxi_route_operator___item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTaxiRouteOperatorItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the first missing view.
    int id;
    missingId: {
      // Casting before the lookup means a root of another type fails with ClassCastException even
      // if the icon is present.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.main___taxi_route_operator_item__icon;
      ImageView mainTaxiRouteOperatorItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainTaxiRouteOperatorItemIcon == null) {
        break missingId;
      }

      return new MainTaxiRouteOperatorItemBinding((LinearLayout) rootView, root,
          mainTaxiRouteOperatorItemIcon);
    }
    // Only the icon lookup can lead here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
