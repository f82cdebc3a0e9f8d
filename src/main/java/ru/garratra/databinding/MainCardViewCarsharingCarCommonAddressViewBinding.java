/*
 * Binds the main_card_view_carsharing_car_common_address_view layout: a LinearLayout root with a
 * button, an inner LinearLayout container and four text views. Either inflate overload inflates
 * the layout and passes the root to bind. bind resolves the six children one by one and constructs
 * the binding only when all are present. Lookups stop at the first absent child, whose resource
 * name then goes into a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the main_card_view_carsharing_car_common_address_view layout.
 */
public final class MainCardViewCarsharingCarCommonAddressViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and cast from the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button mainCarsharingCarCardViewAddressButton;

  @NonNull
  public final LinearLayout mainCarsharingCarCardViewAddressContainer;

  @NonNull
  public final TextView mainCarsharingCarCardViewAddressTitle;

  @NonNull
  public final TextView mainCarsharingCarCardViewBodyAddress;

  @NonNull
  public final TextView mainCarsharingCarCardViewBodyAddressDistance;

  @NonNull
  public final TextView mainCarsharingCarCardViewBodyAddressTime;

  private MainCardViewCarsharingCarCommonAddressViewBinding(@NonNull LinearLayout rootView, @NonNull Button mainCarsharingCarCardViewAddressButton, @NonNull LinearLayout mainCarsharingCarCardViewAddressContainer, @NonNull TextView mainCarsharingCarCardViewAddressTitle, @NonNull TextView mainCarsharingCarCardViewBodyAddress, @NonNull TextView mainCarsharingCarCardViewBodyAddressDistance, @NonNull TextView mainCarsharingCarCardViewBodyAddressTime) {
    this.rootView = rootView;
    this.mainCarsharingCarCardViewAddressButton = mainCarsharingCarCardViewAddressButton;
    this.mainCarsharingCarCardViewAddressContainer = mainCarsharingCarCardViewAddressContainer;
    this.mainCarsharingCarCardViewAddressTitle = mainCarsharingCarCardViewAddressTitle;
    this.mainCarsharingCarCardViewBodyAddress = mainCarsharingCarCardViewBodyAddress;
    this.mainCarsharingCarCardViewBodyAddressDistance = mainCarsharingCarCardViewBodyAddressDistance;
    this.mainCarsharingCarCardViewBodyAddressTime = mainCarsharingCarCardViewBodyAddressTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only to build layout params; the view is attached below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main_card_view_carsharing_car_common_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewCarsharingCarCommonAddressViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is button, container, title, address, distance, then time. That order
    // decides which id is reported when several children are absent. id is reassigned before each
    // lookup so the code after the block can name the one that failed.
    missingId: {
      id = R.id.mainCarsharingCarCardViewAddressButton;
      Button mainCarsharingCarCardViewAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewAddressButton == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewAddressContainer;
      // findChildViewById is generic, so the assignment casts the found view. A view of another
      // type under this id throws ClassCastException here rather than returning null.
      LinearLayout mainCarsharingCarCardViewAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewAddressContainer == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewAddressTitle;
      TextView mainCarsharingCarCardViewAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewAddressTitle == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewBodyAddress;
      TextView mainCarsharingCarCardViewBodyAddress = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBodyAddress == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewBodyAddressDistance;
      TextView mainCarsharingCarCardViewBodyAddressDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBodyAddressDistance == null) {
        break missingId;
      }

      id = R.id.mainCarsharingCarCardViewBodyAddressTime;
      TextView mainCarsharingCarCardViewBodyAddressTime = ViewBindings.findChildViewById(rootView, id);
      if (mainCarsharingCarCardViewBodyAddressTime == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed. The root cast throws ClassCastException if the
      // bound view is not a LinearLayout.
      return new MainCardViewCarsharingCarCommonAddressViewBinding((LinearLayout) rootView, mainCarsharingCarCardViewAddressButton, mainCarsharingCarCardViewAddressContainer, mainCarsharingCarCardViewAddressTitle, mainCarsharingCarCardViewBodyAddress, mainCarsharingCarCardViewBodyAddressDistance, mainCarsharingCarCardViewBodyAddressTime);
    }
    // Runs only after a break, with id holding the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
