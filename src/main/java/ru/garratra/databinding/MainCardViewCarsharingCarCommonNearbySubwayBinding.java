/*
 * Binds the main__card_view__carsharing_car__common__nearby_subway layout: a LinearLayout root
 * with two nested LinearLayouts. The inflate overloads inflate that layout and pass the root to
 * bind. bind looks up the list first and the list container second, and returns a binding only
 * when both are found. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the main__card_view__carsharing_car__common__nearby_subway layout.
 */
public final class MainCardViewCarsharingCarCommonNearbySubwayBinding implements ViewBinding {
  /**
   * Returned by getRoot. The two public LinearLayout fields sit beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewNearMetroList;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewNearMetroListContainer;

  private MainCardViewCarsharingCarCommonNearbySubwayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainCarsharingCarCardViewNearMetroList, @NonNull LinearLayout mainCarsharingCarCardViewNearMetroListContainer) {
    this.rootView = rootView;
    this.mainCarsharingCarCardViewNearMetroList = mainCarsharingCarCardViewNearMetroList;
    this.mainCarsharingCarCardViewNearMetroListContainer = mainCarsharingCarCardViewNearMetroListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonNearbySubwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonNearbySubwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching is left to addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main__card_view__carsharing_car__common__nearby_subway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonNearbySubwayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id for the error code.
    // If both children are absent, only the list's id is reported, since it is tried first.
    missingId: {
      id = R.id.mainCarsharingCarCardViewNearMetroList;
      LinearLayout mainCarsharingCarCardViewNearMetroList = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewNearMetroList == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewNearMetroListContainer;
      LinearLayout mainCarsharingCarCardViewNearMetroListContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewNearMetroListContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new MainCardViewCarsharingCarCommonNearbySubwayBinding((LinearLayout) rootView, mainCarsharingCarCardViewNearMetroList, mainCarsharingCarCardViewNearMetroListContainer);
    }
    // Reached only through break. getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
