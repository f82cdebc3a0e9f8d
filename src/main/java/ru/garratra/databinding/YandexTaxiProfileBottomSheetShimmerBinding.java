/*
 * Binds the profile bottom-sheet shimmer layout, whose top view is a NestedScrollView, to five
 * Guideline fields and thirteen plain View fields. The inflate overloads create the tree and pass
 * it to bind. bind resolves each id in turn and either throws at the first missing one or builds
 * the binding through the private constructor, so every returned instance has all eighteen fields
 * set.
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

@SuppressWarnings("all")
public final class YandexTaxiProfileBottomSheetShimmerBinding implements ViewBinding {
  /**
   * The inflated top view. bind casts it without an id lookup; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Guideline is ConstraintLayout's positioning helper. All five must exist as descendants for
   * bind to succeed.
   */
  @NonNull
  public final Guideline guideline16End;

  @NonNull
  public final Guideline guideline16Start;

  @NonNull
  public final Guideline guidelineMidBig;

  @NonNull
  public final Guideline guidelineMidSmall;

  @NonNull
  public final Guideline guidelineStartCirclesEnd;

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
   * Eighteen positional parameters, thirteen of them plain View in the order v1, v10 to v13, then
   * v2 to v9. Because they share a type, the compiler cannot catch two arguments swapped relative
   * to bind's call.
   */
  private YandexTaxiProfileBottomSheetShimmerBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guideline16End, @NonNull Guideline guideline16Start,
      @NonNull Guideline guidelineMidBig, @NonNull Guideline guidelineMidSmall,
      @NonNull Guideline guidelineStartCirclesEnd, @NonNull View v1, @NonNull View v10,
      @NonNull View v11, @NonNull View v12, @NonNull View v13, @NonNull View v2, @NonNull View v3,
      @NonNull View v4, @NonNull View v5, @NonNull View v6, @NonNull View v7, @NonNull View v8,
      @NonNull View v9) {
    this.rootView = rootView;
    this.guideline16End = guideline16End;
    this.guideline16Start = guideline16Start;
    this.guidelineMidBig = guidelineMidBig;
    this.guidelineMidSmall = guidelineMidSmall;
    this.guidelineStartCirclesEnd = guidelineStartCirclesEnd;
    this.v1 = v1;
    this.v10 = v10;
    this.v11 = v11;
    this.v12 = v12;
    this.v13 = v13;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexTaxiProfileBottomSheetShimmerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexTaxiProfileBottomSheetShimmerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. addView below does it when requested, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.yandex_taxi_profile__bottom_sheet__shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexTaxiProfileBottomSheetShimmerBinding bind(@NonNull View rootView) {

    // Assigned before each lookup so that after a failed lookup it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.guideline_16_end;
      Guideline guideline16End = ViewBindings.findChildViewById(rootView, id);
      if (guideline16End == null) {
        break missingId;
      }

      id = R.id.guideline_16_start;
      Guideline guideline16Start = ViewBindings.findChildViewById(rootView, id);
      if (guideline16Start == null) {
        break missingId;
      }

      id = R.id.guideline_mid_big;
      Guideline guidelineMidBig = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMidBig == null) {
        break missingId;
      }

      id = R.id.guideline_mid_small;
      Guideline guidelineMidSmall = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMidSmall == null) {
        break missingId;
      }

      id = R.id.guideline_start_circles_end;
      Guideline guidelineStartCirclesEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartCirclesEnd == null) {
        break missingId;
      }

      // The lookups follow string order rather than numeric order, so v10 to v13 are checked
      // before v2. If both v2 and v10 are missing, the exception reports v10.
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

      // The NestedScrollView cast runs only after all eighteen lookups pass. A different top-level
      // class throws ClassCastException here, not the missing-view exception.
      return new YandexTaxiProfileBottomSheetShimmerBinding((NestedScrollView) rootView,
          guideline16End, guideline16Start, guidelineMidBig, guidelineMidSmall,
          guidelineStartCirclesEnd, v1, v10, v11, v12, v13, v2, v3, v4, v5, v6, v7, v8, v9);
    }
    // The numeric id becomes its full package:type/entry resource name, for example ending in
    // id/v10 when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
