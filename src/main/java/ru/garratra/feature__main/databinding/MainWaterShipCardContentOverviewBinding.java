/*
 * Binds the main__water_ship_card___content__overview layout: a NestedScrollView root with three
 * MaterialTextViews for the description, the description title and the number. inflate builds the
 * tree, and bind looks up the three text views in order, throwing a NullPointerException that
 * names the first absent one. Otherwise it returns a binding whose fields all refer to views
 * inside that tree.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainWaterShipCardContentOverviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView mainWaterShipCardContentOverviewDescription;

  @NonNull
  public final MaterialTextView mainWaterShipCardContentOverviewDescriptionTitle;

  @NonNull
  public final MaterialTextView mainWaterShipCardContentOverviewNumber;

  private MainWaterShipCardContentOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView mainWaterShipCardContentOverviewDescription,
      @NonNull MaterialTextView mainWaterShipCardContentOverviewDescriptionTitle,
      @NonNull MaterialTextView mainWaterShipCardContentOverviewNumber) {
    this.rootView = rootView;
    this.mainWaterShipCardContentOverviewDescription = mainWaterShipCardContentOverviewDescription;
    this.mainWaterShipCardContentOverviewDescriptionTitle = mainWaterShipCardContentOverviewDescriptionTitle;
    this.mainWaterShipCardContentOverviewNumber = mainWaterShipCardContentOverviewNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWaterShipCardContentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWaterShipCardContentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build layout params for the root. Attaching happens
    // through addView below, which throws NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.main__water_ship_card___content__overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWaterShipCardContentOverviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups run in this order: description, description title, number. Example: if only the
    // number view is absent, the first two lookups succeed, id is set to
    // main__water_ship_card___content__overview__number and the block breaks there.
    missingId: {
      id = R.id.main__water_ship_card___content__overview__description;
      MaterialTextView mainWaterShipCardContentOverviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterShipCardContentOverviewDescription == null) {
        break missingId;
      }

      id = R.id.main__water_ship_card___content__overview__description_title;
      MaterialTextView mainWaterShipCardContentOverviewDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterShipCardContentOverviewDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.main__water_ship_card___content__overview__number;
      MaterialTextView mainWaterShipCardContentOverviewNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterShipCardContentOverviewNumber == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all three text views were found. Any other
      // root type throws ClassCastException.
      return new MainWaterShipCardContentOverviewBinding((NestedScrollView) rootView,
          mainWaterShipCardContentOverviewDescription,
          mainWaterShipCardContentOverviewDescriptionTitle,
          mainWaterShipCardContentOverviewNumber);
    }
    // getResourceName yields the package:id/entry text, so the message names the view rather than
    // showing its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
