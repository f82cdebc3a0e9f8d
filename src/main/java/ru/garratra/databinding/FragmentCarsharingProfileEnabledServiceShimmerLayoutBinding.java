/*
 * Gives typed access to the views of the enabled-service shimmer layout, so callers can use them
 * without looking each one up. Both inflate methods end in bind. So does code that already holds
 * an inflated root. bind looks up every required child by id, checks it is present, and passes
 * them all to the private constructor. The finished object only stores those references and the
 * root; it never changes them after construction.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Implements ViewBinding, so generic code can reach the inflated tree through getRoot without
 * knowing this concrete layout.
 */
public final class FragmentCarsharingProfileEnabledServiceShimmerLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to NestedScrollView, so the layout's
   * root element must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The three Guideline fields are found under the root by id, like the other children. bind
   * throws if any one of them is absent.
   */
  @NonNull
  public final Guideline guideline43;

  @NonNull
  public final Guideline guideline50;

  @NonNull
  public final Guideline guideline55;

  /**
   * Sixteen plain View fields follow, v1 through v16, each filled from the id of the same name.
   * They are listed in text order, so v10 to v16 come before v2, and bind checks them in that same
   * order.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v10;

  @NonNull
  public final View v11;

  @NonNull
  public final View v12;

  @NonNull
  public final View v13;

  @NonNull
  public final View v14;

  @NonNull
  public final View v15;

  @NonNull
  public final View v16;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View v6;

  @NonNull
  public final View v7;

  @NonNull
  public final View v8;

  @NonNull
  public final View v9;

  /**
   * Private, so instances come only from bind, which has already made sure that no argument is
   * null.
   */
  private FragmentCarsharingProfileEnabledServiceShimmerLayoutBinding(
      @NonNull NestedScrollView rootView, @NonNull Guideline guideline43,
      @NonNull Guideline guideline50, @NonNull Guideline guideline55, @NonNull View v1,
      @NonNull View v10, @NonNull View v11, @NonNull View v12, @NonNull View v13,
      @NonNull View v14, @NonNull View v15, @NonNull View v16, @NonNull View v2, @NonNull View v3,
      @NonNull View v4, @NonNull View v5, @NonNull View v6, @NonNull View v7, @NonNull View v8,
      @NonNull View v9) {
    this.rootView = rootView;
    this.guideline43 = guideline43;
    this.guideline50 = guideline50;
    this.guideline55 = guideline55;
    this.v1 = v1;
    this.v10 = v10;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v14 = v14;
    this.v15 = v15;
    this.v16 = v16;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
  }

  /**
   * Returns the exact view that was passed to bind, not a copy.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and receives no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentCarsharingProfileEnabledServiceShimmerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, then adds the view by hand. This lets the parent still
   * supply layout params while bind always receives the layout's own root rather than the parent.
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentCarsharingProfileEnabledServiceShimmerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment__carsharing_profile__enabled_service__shimmer__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarsharingProfileEnabledServiceShimmerLayoutBinding bind(
      @NonNull View rootView) {
    // Set before each search, so when control leaves the block early it holds the id of the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the exception below.
    missingId: {
      id = R.id.guideline43;
      // findChildViewById searches the descendants of rootView, not rootView itself, and gives
      // null when nothing matches.
      Guideline guideline43 = ViewBindings.findChildViewById(rootView, id);
      if (guideline43 == null) {
        break missingId;
      }

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);
      if (guideline50 == null) {
        break missingId;
      }

      id = R.id.guideline55;
      Guideline guideline55 = ViewBindings.findChildViewById(rootView, id);
      if (guideline55 == null) {
        break missingId;
      }

      // The first failed lookup ends the search. For example, if both v2 and v10 were missing, v10
      // is checked earlier and is the only one reported.
      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v10;
      View v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v11;
      View v11 = ViewBindings.findChildViewById(rootView, id);
      if (v11 == null) {
        break missingId;
      }

      id = R.id.v12;
      View v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v13;
      View v13 = ViewBindings.findChildViewById(rootView, id);
      if (v13 == null) {
        break missingId;
      }

      id = R.id.v14;
      View v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v15;
      View v15 = ViewBindings.findChildViewById(rootView, id);
      if (v15 == null) {
        break missingId;
      }

      id = R.id.v16;
      View v16 = ViewBindings.findChildViewById(rootView, id);
      if (v16 == null) {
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

      id = R.id.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v7;
      View v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v8;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.v9;
      View v9 = ViewBindings.findChildViewById(rootView, id);
      if (v9 == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after every child lookup has succeeded.
      return new FragmentCarsharingProfileEnabledServiceShimmerLayoutBinding((NestedScrollView) rootView,
          guideline43, guideline50, guideline55, v1, v10, v11, v12, v13, v14, v15, v16, v2, v3, v4,
          v5, v6, v7, v8, v9);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException, so a partly filled binding is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
