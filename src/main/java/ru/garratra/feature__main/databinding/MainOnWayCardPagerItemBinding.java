/*
 * Binds the pager item layout of the on-way card: a LinearLayout root holding a Material text
 * description and a FlexboxLayout. Inflation through either overload ends in bind. bind uses the
 * root itself as the container and looks up the other two views by ID, throwing with the resource
 * name of the first one missing.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainOnWayCardPagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainOnWayCardPagerItemContainer;

  @NonNull
  public final MaterialTextView mainOnWayCardPagerItemDescription;

  @NonNull
  public final FlexboxLayout mainOnWayCardPagerStepRoute;

  private MainOnWayCardPagerItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainOnWayCardPagerItemContainer,
      @NonNull MaterialTextView mainOnWayCardPagerItemDescription,
      @NonNull FlexboxLayout mainOnWayCardPagerStepRoute) {
    this.rootView = rootView;
    this.mainOnWayCardPagerItemContainer = mainOnWayCardPagerItemContainer;
    this.mainOnWayCardPagerItemDescription = mainOnWayCardPagerItemDescription;
    this.mainOnWayCardPagerStepRoute = mainOnWayCardPagerStepRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOnWayCardPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOnWayCardPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.main__on_way_card___pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOnWayCardPagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break hands the missing ID to the error path.
    missingId: {
      // The container is the root, so this field and getRoot return the same LinearLayout; the
      // cast throws ClassCastException for any other root type.
      LinearLayout mainOnWayCardPagerItemContainer = (LinearLayout) rootView;

      id = R.id.main__on_way_card_pager___item_description;
      MaterialTextView mainOnWayCardPagerItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainOnWayCardPagerItemDescription == null) {
        break missingId;
      }

      id = R.id.main__on_way_card_pager___step_route;
      FlexboxLayout mainOnWayCardPagerStepRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainOnWayCardPagerStepRoute == null) {
        break missingId;
      }

      return new MainOnWayCardPagerItemBinding((LinearLayout) rootView,
          mainOnWayCardPagerItemContainer, mainOnWayCardPagerItemDescription,
          mainOnWayCardPagerStepRoute);
    }
    // Resolves the missing ID to a resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
