/*
 * Holds typed references to the ten child views of the row_aeroexpress_schedule layout, so callers
 * can fill a row without repeated id lookups. A caller gets an instance from inflate, which builds
 * the layout and hands its root to bind, or from bind directly on a view tree that already exists.
 * bind looks up every child in a fixed order and either returns a fully populated instance or
 * throws, so no public field is ever null. getRoot returns the same root view that bind received.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class RowAeroexpressScheduleBinding implements ViewBinding {
  /**
   * Comes from bind's cast of the root to ConstraintLayout, so a layout whose root is another
   * class fails there with ClassCastException, not with a missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aeFromTo;

  @NonNull
  public final ImageView aeIcon;

  @NonNull
  public final TextView aeRouteTo;

  @NonNull
  public final TextView aeTime;

  @NonNull
  public final TextView aeWay;

  @NonNull
  public final ImageView climateIcon;

  @NonNull
  public final ImageView disabledIcon;

  @NonNull
  public final ImageView restroomIcon;

  @NonNull
  public final View view2;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Private, so bind is the only way in; this guarantees every child was found before an instance
   * exists.
   */
  private RowAeroexpressScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aeFromTo, @NonNull ImageView aeIcon, @NonNull TextView aeRouteTo,
      @NonNull TextView aeTime, @NonNull TextView aeWay, @NonNull ImageView climateIcon,
      @NonNull ImageView disabledIcon, @NonNull ImageView restroomIcon, @NonNull View view2,
      @NonNull ImageView wifiIcon) {
    this.rootView = rootView;
    this.aeFromTo = aeFromTo;
    this.aeIcon = aeIcon;
    this.aeRouteTo = aeRouteTo;
    this.aeTime = aeTime;
    this.aeWay = aeWay;
    this.climateIcon = climateIcon;
    this.disabledIcon = disabledIcon;
    this.restroomIcon = restroomIcon;
    this.view2 = view2;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAeroexpressScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, and the
    // row comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAeroexpressScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching LayoutParams, while false makes inflate
    // return the row's own root instead of parent, which is the view bind must search.
    View root = inflater.inflate(R.layout.row_aeroexpress_schedule, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this throws
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAeroexpressScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that view.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent the exception names the
      // earliest one; with aeTime and wifiIcon both missing, the message reports aeTime.
      id = R.id.aeFromTo;
      TextView aeFromTo = ViewBindings.findChildViewById(rootView, id);
      if (aeFromTo == null) {
        break missingId;
      }

      id = R.id.aeIcon;
      ImageView aeIcon = ViewBindings.findChildViewById(rootView, id);
      if (aeIcon == null) {
        break missingId;
      }

      id = R.id.aeRouteTo;
      TextView aeRouteTo = ViewBindings.findChildViewById(rootView, id);
      if (aeRouteTo == null) {
        break missingId;
      }

      id = R.id.aeTime;
      TextView aeTime = ViewBindings.findChildViewById(rootView, id);
      if (aeTime == null) {
        break missingId;
      }

      id = R.id.aeWay;
      TextView aeWay = ViewBindings.findChildViewById(rootView, id);
      if (aeWay == null) {
        break missingId;
      }

      id = R.id.climateIcon;
      ImageView climateIcon = ViewBindings.findChildViewById(rootView, id);
      if (climateIcon == null) {
        break missingId;
      }

      id = R.id.disabledIcon;
      ImageView disabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (disabledIcon == null) {
        break missingId;
      }

      id = R.id.restroomIcon;
      ImageView restroomIcon = ViewBindings.findChildViewById(rootView, id);
      if (restroomIcon == null) {
        break missingId;
      }

      id = R.id.view2;
      // Typed as plain View, so any widget carrying this id passes the check.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.wifiIcon;
      ImageView wifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new RowAeroexpressScheduleBinding((ConstraintLayout) rootView, aeFromTo, aeIcon,
          aeRouteTo, aeTime, aeWay, climateIcon, disabledIcon, restroomIcon, view2, wifiIcon);
    }
    // getResourceName gives the package:type/entry form, so a missing aeWay yields a message
    // ending in id/aeWay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
