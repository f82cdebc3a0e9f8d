/*
 * Gives typed access to the views of R.layout.yandex_taxi_profile__disabled_offer__shimmer. The
 * inflate overloads inflate that layout and pass its root to bind. bind looks up, in a fixed
 * order, ten Guideline views and seven plain views named v1 to v7, then builds the instance from
 * them and the root cast to NestedScrollView. If any of the seventeen lookups returns null, bind
 * throws naming that id, and no binding is created. Every field is final and non-null once the
 * constructor has run.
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
 * Only the static bind, directly or through inflate, creates instances, because the constructor is
 * private.
 */
public final class YandexTaxiProfileDisabledOfferShimmerBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is cast from the View passed to bind, so that View must be a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each Guideline field must exist in the layout with a matching id. bind fails on the first one
   * it cannot find, starting with this one.
   */
  @NonNull
  public final Guideline guidelinePicEnd;

  @NonNull
  public final Guideline guidelinePicStart;

  @NonNull
  public final Guideline guidelineRow1End;

  @NonNull
  public final Guideline guidelineRow1Start;

  @NonNull
  public final Guideline guidelineRow2End;

  @NonNull
  public final Guideline guidelineRow2Start;

  @NonNull
  public final Guideline guidelineRow3End;

  @NonNull
  public final Guideline guidelineRow3Start;

  @NonNull
  public final Guideline guidelineRowLastEnd;

  @NonNull
  public final Guideline guidelineRowLastStart;

  /**
   * v1 to v7 are typed as plain View, so any view class in the layout satisfies the lookup as long
   * as the id matches.
   */
  @NonNull
  public final View v1;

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

  /**
   * Called only from bind after all seventeen lookups succeed, so every argument is non-null. The
   * argument order must match the field order used at the call site.
   */
  private YandexTaxiProfileDisabledOfferShimmerBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline guidelinePicEnd, @NonNull Guideline guidelinePicStart,
      @NonNull Guideline guidelineRow1End, @NonNull Guideline guidelineRow1Start,
      @NonNull Guideline guidelineRow2End, @NonNull Guideline guidelineRow2Start,
      @NonNull Guideline guidelineRow3End, @NonNull Guideline guidelineRow3Start,
      @NonNull Guideline guidelineRowLastEnd, @NonNull Guideline guidelineRowLastStart, @NonNull View v1,
      @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View v6,
      @NonNull View v7) {
    this.rootView = rootView;
    this.guidelinePicEnd = guidelinePicEnd;
    this.guidelinePicStart = guidelinePicStart;
    this.guidelineRow1End = guidelineRow1End;
    this.guidelineRow1Start = guidelineRow1Start;
    this.guidelineRow2End = guidelineRow2End;
    this.guidelineRow2Start = guidelineRow2Start;
    this.guidelineRow3End = guidelineRow3End;
    this.guidelineRow3Start = guidelineRow3Start;
    this.guidelineRowLastEnd = guidelineRowLastEnd;
    this.guidelineRowLastStart = guidelineRowLastStart;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static YandexTaxiProfileDisabledOfferShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root is returned detached, without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YandexTaxiProfileDisabledOfferShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than here. That way inflate returns the inflated
    // root, not the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.yandex_taxi_profile__disabled_offer__shimmer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; passing null with true throws
      // NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YandexTaxiProfileDisabledOfferShimmerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run guidelines first, then v1 to v7. id is overwritten before each lookup, so
      // after a break it holds the first missing id. Example: if guideline_row2_end and v4 are
      // both absent, the message names guideline_row2_end.
      id = R.id.guideline_pic_end;
      Guideline guidelinePicEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePicEnd == null) {
        break missingId;
      }

      id = R.id.guideline_pic_start;
      Guideline guidelinePicStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePicStart == null) {
        break missingId;
      }

      id = R.id.guideline_row1_end;
      Guideline guidelineRow1End = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRow1End == null) {
        break missingId;
      }

      id = R.id.guideline_row1_start;
      Guideline guidelineRow1Start = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRow1Start == null) {
        break missingId;
      }

      id = R.id.guideline_row2_end;
      Guideline guidelineRow2End = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRow2End == null) {
        break missingId;
      }

      id = R.id.guideline_row2_start;
      Guideline guidelineRow2Start = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRow2Start == null) {
        break missingId;
      }

      id = R.id.guideline_row3_end;
      Guideline guidelineRow3End = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRow3End == null) {
        break missingId;
      }

      id = R.id.guideline_row3_start;
      Guideline guidelineRow3Start = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRow3Start == null) {
        break missingId;
      }

      id = R.id.guideline_row_last_end;
      Guideline guidelineRowLastEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRowLastEnd == null) {
        break missingId;
      }

      id = R.id.guideline_row_last_start;
      Guideline guidelineRowLastStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRowLastStart == null) {
        break missingId;
      }

      // These ids are checked only after all ten guidelines are found. A missing v-view is
      // reported only when no guideline is missing.
      id = R.id.v1;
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

      // The NestedScrollView cast happens only after every lookup succeeds. A root of another type
      // passes the checks and then throws ClassCastException here.
      return new YandexTaxiProfileDisabledOfferShimmerBinding((NestedScrollView) rootView, guidelinePicEnd,
          guidelinePicStart, guidelineRow1End, guidelineRow1Start, guidelineRow2End, guidelineRow2Start,
          guidelineRow3End, guidelineRow3Start, guidelineRowLastEnd, guidelineRowLastStart, v1, v2, v3,
          v4, v5, v6, v7);
    }
    // Reached only by a break, so id is never left unset here. getResourceName gives the full
    // package:type/name text of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps the non-null contract of the fields. Callers never receive a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
