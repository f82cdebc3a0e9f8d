/*
 * Holds typed references to the root LinearLayout and the two MaterialButton children of the
 * main__facility_card___buttons layout. Either inflate overload creates the view tree and passes
 * it to bind. bind can also be called directly on a view inflated elsewhere: it casts the root,
 * finds both buttons below it and builds the holder. The field references never change after
 * construction, and the same root is exposed through both getRoot and
 * mainFacilityCardButtonsContainer.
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

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainFacilityCardButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the one cast root for both, so
   * changes made through either reference affect a single view.
   */
  @NonNull
  public final LinearLayout mainFacilityCardButtonsContainer;

  @NonNull
  public final MaterialButton mainFacilityCardRoute;

  @NonNull
  public final MaterialButton mainFacilityCardShare;

  private MainFacilityCardButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainFacilityCardButtonsContainer,
      @NonNull MaterialButton mainFacilityCardRoute, @NonNull MaterialButton mainFacilityCardShare) {
    this.rootView = rootView;
    this.mainFacilityCardButtonsContainer = mainFacilityCardButtonsContainer;
    this.mainFacilityCardRoute = mainFacilityCardRoute;
    this.mainFacilityCardShare = mainFacilityCardShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFacilityCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFacilityCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching happens below only when
    // requested, and then parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main__facility_card___buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFacilityCardButtonsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with a missing-id error.
      LinearLayout mainFacilityCardButtonsContainer = (LinearLayout) rootView;

      id = R.id.main__facility_card___route;
      MaterialButton mainFacilityCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardRoute == null) {
        break missingId;
      }

      id = R.id.main__facility_card___share;
      MaterialButton mainFacilityCardShare = ViewBindings.findChildViewById(rootView, id);
      if (mainFacilityCardShare == null) {
        break missingId;
      }

      return new MainFacilityCardButtonsBinding((LinearLayout) rootView,
          mainFacilityCardButtonsContainer, mainFacilityCardRoute, mainFacilityCardShare);
    }
    // id still holds the id of the lookup that failed, for example the share id when the route
    // button was found but share was not. getResourceName turns it into its package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
