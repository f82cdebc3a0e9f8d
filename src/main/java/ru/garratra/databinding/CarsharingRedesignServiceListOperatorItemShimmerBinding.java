/*
 * Holds a placeholder row layout: a ConstraintLayout root, a divider, a ShimmerFrameLayout, and
 * three plain views named v1, v2 and v3. The inflate overloads inflate the layout and pass its
 * root to bind, which also accepts a tree inflated elsewhere. bind resolves the children in field
 * order and throws a NullPointerException naming the first missing ID; otherwise the private
 * constructor stores them in final fields. The root container field and getRoot refer to the same
 * object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

public final class CarsharingRedesignServiceListOperatorItemShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carsharingRedesignServiceListShimmerRootContainer;

  @NonNull
  public final View carsharingServiceListOperatorShimmerItemDivider;

  /**
   * Comes from the app's core__android module; this holder only stores the reference and calls no
   * method on it.
   */
  @NonNull
  public final ShimmerFrameLayout carsharingServiceListOperatorShimmerItemShimmerLayout;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  /**
   * Private, so instances exist only after bind has checked every child against null.
   */
  private CarsharingRedesignServiceListOperatorItemShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carsharingRedesignServiceListShimmerRootContainer,
      @NonNull View carsharingServiceListOperatorShimmerItemDivider,
      @NonNull ShimmerFrameLayout carsharingServiceListOperatorShimmerItemShimmerLayout,
      @NonNull View v1, @NonNull View v2, @NonNull View v3) {
    this.rootView = rootView;
    this.carsharingRedesignServiceListShimmerRootContainer = carsharingRedesignServiceListShimmerRootContainer;
    this.carsharingServiceListOperatorShimmerItemDivider = carsharingServiceListOperatorShimmerItemDivider;
    this.carsharingServiceListOperatorShimmerItemShimmerLayout = carsharingServiceListOperatorShimmerItemShimmerLayout;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignServiceListOperatorItemShimmerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignServiceListOperatorItemShimmerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to build LayoutParams while attach stays false; attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.carsharing_redesign_service_list_operator_item_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignServiceListOperatorItemShimmerBinding bind(
      @NonNull View rootView) {
    // Each missing required child breaks out so its ID can be reported.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked, and the same cast is repeated for rootView
      // in the constructor call.
      ConstraintLayout carsharingRedesignServiceListShimmerRootContainer = (ConstraintLayout) rootView;

      id = R.id.carsharingServiceListOperatorShimmerItemDivider;
      View carsharingServiceListOperatorShimmerItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorShimmerItemDivider == null) {
        break missingId;
      }

      id = R.id.carsharingServiceListOperatorShimmerItemShimmerLayout;
      // Because findChildViewById is generic, the cast to ShimmerFrameLayout happens at this
      // assignment, so a view with this ID but another type throws ClassCastException instead of
      // being reported missing.
      ShimmerFrameLayout carsharingServiceListOperatorShimmerItemShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (carsharingServiceListOperatorShimmerItemShimmerLayout == null) {
        break missingId;
      }

      id = R.id.v1;
      // Typed as plain View, so any view that carries this ID is accepted without a type check.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      return new CarsharingRedesignServiceListOperatorItemShimmerBinding((ConstraintLayout) rootView,
          carsharingRedesignServiceListShimmerRootContainer,
          carsharingServiceListOperatorShimmerItemDivider,
          carsharingServiceListOperatorShimmerItemShimmerLayout, v1, v2, v3);
    }
    // id holds the ID whose lookup broke out of the block, so the message names only the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
