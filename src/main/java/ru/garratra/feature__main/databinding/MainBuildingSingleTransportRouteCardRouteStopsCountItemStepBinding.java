/*
 * Holds typed references to one inflated stop-count step layout: a ConstraintLayout root and eight
 * children, namely six AppCompatImageViews, one ImageView and one MaterialTextView. Both inflate
 * overloads end in bind, and callers may also call bind directly on a view tree they already have.
 * bind resolves the children by id in a fixed order and either builds the holder or throws an
 * exception naming the first id it could not find. Every field is final and set once by the
 * private constructor, so a holder never changes after bind returns it.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

/**
 * The private constructor leaves bind as the only way to obtain an instance, and the inflate
 * methods also create theirs through bind.
 */
public final class MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind passes the cast root for both constructor
   * arguments; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout mainBuildingSingleTransportRouteCardRouteStopsCountStep;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop;

  /**
   * Looked up last, so its id is reported only when all seven earlier lookups have already
   * succeeded.
   */
  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteStopsCountStepName;

  /**
   * Receives views that bind has already checked for null; it only stores them and does no lookup
   * or validation itself.
   */
  private MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainBuildingSingleTransportRouteCardRouteStopsCountStep,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteStopsCountStepName) {
    this.rootView = rootView;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStep = mainBuildingSingleTransportRouteCardRouteStopsCountStep;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle = mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand = mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom = mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom = mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop = mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid = mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop = mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop;
    this.mainBuildingSingleTransportRouteCardRouteStopsCountStepName = mainBuildingSingleTransportRouteCardRouteStopsCountStepName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to be resolved against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only lends layout params to the root, and
    // attaching is done separately below, because inflating with true would return the parent
    // instead of the root that bind expects.
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__stops_count_item_step, parent, false);
    // Setting attachToParent to true requires a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing, the root has already been added to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Expects the layout's root view, not its parent; a root that is not a ConstraintLayout fails
   * the cast below with ClassCastException before any lookup runs.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A null result breaks out of this labeled block, which skips the return and reaches the
    // exception code with id still set to the lookup that failed.
    missingId: {
      ConstraintLayout mainBuildingSingleTransportRouteCardRouteStopsCountStep = (ConstraintLayout) rootView;

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__circle_middle;
      // findChildViewById searches the root's descendants, not the root itself; the result is
      // assigned to the declared type, so a view of another class under this id throws
      // ClassCastException here.
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle == null) {
        break missingId;
      }

      // Example: if the middle circle is found but this lookup returns null, id still holds the
      // expand id when the block is left, the message names the expand view, and the six later
      // lookups never run.
      id = R.id.main__building_single_transport_route_card___route__stops_count_step__expand;
      ImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__line_bottom;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__line_cap_bottom;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__line_cap_top;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__line_solid;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__line_top;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__stops_count_step__name;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteStopsCountStepName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteStopsCountStepName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast root goes in twice, as
      // rootView and as the step field.
      return new MainBuildingSingleTransportRouteCardRouteStopsCountItemStepBinding((ConstraintLayout) rootView, mainBuildingSingleTransportRouteCardRouteStopsCountStep,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepCircleMiddle,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepExpand,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepLineBottom,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapBottom,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepLineCapTop,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepLineSolid,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepLineTop,
          mainBuildingSingleTransportRouteCardRouteStopsCountStepName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and throws Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a holder with an absent view, so callers may use
    // every field without a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
