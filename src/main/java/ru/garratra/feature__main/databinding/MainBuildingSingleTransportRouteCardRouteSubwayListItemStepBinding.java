/*
 * Binds one inflated subway-list step row to typed references for its ConstraintLayout root and
 * four child views: two connector images, a name text and a point image. Callers get a binding
 * from either inflate overload, which always ends in bind, or by passing an already inflated view
 * straight to bind. bind resolves each child once into a final field, so later code reads fields
 * instead of repeating id lookups. A layout that lacks any required child fails at binding time,
 * not at first use.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding
    implements ViewBinding {
  /**
   * Reached only through getRoot; it is the same object as
   * mainBuildingSingleTransportRouteCardRouteFootStep.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it by casting rootView itself, so it and getRoot() always
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardRouteFootStep;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint;

  private MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardRouteFootStep,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteFootStep = mainBuildingSingleTransportRouteCardRouteFootStep;
    this.mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom = mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom;
    this.mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop = mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop;
    this.mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName = mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName;
    this.mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint = mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned row is detached and takes its layout params from
    // the layout file alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent is used only to build layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__subway_list_item_step, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding bind(
      @NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast throws ClassCastException before any child lookup if the view passed to bind has
      // a root of another type.
      ConstraintLayout mainBuildingSingleTransportRouteCardRouteFootStep = (ConstraintLayout) rootView;

      // Lookups run in field order and stop at the first miss. If both line_top and name were
      // absent, line_bottom would succeed, the break at line_top would skip the rest, and the
      // error would name only line_top.
      id = R.id.main__building_single_transport_route_card___route__subway_list_item_step__line_bottom;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_list_item_step__line_top;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_list_item_step__name;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_list_item_step__point;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every @NonNull field is really
      // set; rootView is passed twice, once as the root and once as the step container.
      return new MainBuildingSingleTransportRouteCardRouteSubwayListItemStepBinding((ConstraintLayout) rootView, mainBuildingSingleTransportRouteCardRouteFootStep, mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineBottom, mainBuildingSingleTransportRouteCardRouteSubwayListItemStepLineTop, mainBuildingSingleTransportRouteCardRouteSubwayListItemStepName, mainBuildingSingleTransportRouteCardRouteSubwayListItemStepPoint);
    }
    // Turns the numeric id left by the last assignment into its resource name, in the
    // package:type/entry form, so the message does not show a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
