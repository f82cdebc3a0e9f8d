/*
 * Wraps one inflated route line item: a LinearLayout root holding an arrow image, an icon image
 * and a number text. inflate loads the layout and passes the root to bind. bind requires all three
 * children by id and otherwise throws a NullPointerException with the resource name of the first
 * one missing.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroMapRouteLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView metroMapRouteLineItemArrow;

  @NonNull
  public final ImageView metroMapRouteLineItemIcon;

  @NonNull
  public final MaterialTextView metroMapRouteLineItemNumber;

  /**
   * Private; bind creates instances only once all three children have been found.
   */
  private MetroMapRouteLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView metroMapRouteLineItemArrow, @NonNull ImageView metroMapRouteLineItemIcon,
      @NonNull MaterialTextView metroMapRouteLineItemNumber) {
    this.rootView = rootView;
    this.metroMapRouteLineItemArrow = metroMapRouteLineItemArrow;
    this.metroMapRouteLineItemIcon = metroMapRouteLineItemIcon;
    this.metroMapRouteLineItemNumber = metroMapRouteLineItemNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapRouteLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapRouteLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attach stays false; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.metro__map___route__line__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapRouteLineItemBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    // For example, if the arrow is found but the icon is not, id stays at
    // R.id.metro__map___route__line__item__icon when the break exits, and the number is never
    // looked up.
    missingId: {
      id = R.id.metro__map___route__line__item__arrow;
      ImageView metroMapRouteLineItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRouteLineItemArrow == null) {
        break missingId;
      }

      id = R.id.metro__map___route__line__item__icon;
      ImageView metroMapRouteLineItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRouteLineItemIcon == null) {
        break missingId;
      }

      id = R.id.metro__map___route__line__item__number;
      MaterialTextView metroMapRouteLineItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRouteLineItemNumber == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here even
      // though all three children were found.
      return new MetroMapRouteLineItemBinding((LinearLayout) rootView, metroMapRouteLineItemArrow,
          metroMapRouteLineItemIcon, metroMapRouteLineItemNumber);
    }
    // The name comes from the id left by the failing step, so the message points at the exact
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
