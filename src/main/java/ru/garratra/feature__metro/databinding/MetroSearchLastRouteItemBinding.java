/*
 * Wraps the last-route list item layout, exposing its start and end containers and the from and to
 * name and number text views. inflate builds the tree and passes it to bind. bind checks six child
 * views in order and throws, naming the first one missing, before any binding exists. The root is
 * reused as the container field, so the same LinearLayout is reachable both through getRoot and
 * through that field.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroSearchLastRouteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; it is taken from the root by a cast, not by an id lookup, so it
   * is never reported missing.
   */
  @NonNull
  public final LinearLayout metroSearchLastRouteContainer;

  @NonNull
  public final LinearLayout metroSearchLastRouteEndContainer;

  @NonNull
  public final MaterialTextView metroSearchLastRouteFromName;

  @NonNull
  public final MaterialTextView metroSearchLastRouteFromNumber;

  @NonNull
  public final LinearLayout metroSearchLastRouteStartContainer;

  @NonNull
  public final MaterialTextView metroSearchLastRouteToName;

  @NonNull
  public final MaterialTextView metroSearchLastRouteToNumber;

  private MetroSearchLastRouteItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout metroSearchLastRouteContainer,
      @NonNull LinearLayout metroSearchLastRouteEndContainer,
      @NonNull MaterialTextView metroSearchLastRouteFromName,
      @NonNull MaterialTextView metroSearchLastRouteFromNumber,
      @NonNull LinearLayout metroSearchLastRouteStartContainer,
      @NonNull MaterialTextView metroSearchLastRouteToName,
      @NonNull MaterialTextView metroSearchLastRouteToNumber) {
    this.rootView = rootView;
    this.metroSearchLastRouteContainer = metroSearchLastRouteContainer;
    this.metroSearchLastRouteEndContainer = metroSearchLastRouteEndContainer;
    this.metroSearchLastRouteFromName = metroSearchLastRouteFromName;
    this.metroSearchLastRouteFromNumber = metroSearchLastRouteFromNumber;
    this.metroSearchLastRouteStartContainer = metroSearchLastRouteStartContainer;
    this.metroSearchLastRouteToName = metroSearchLastRouteToName;
    this.metroSearchLastRouteToNumber = metroSearchLastRouteToNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroSearchLastRouteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; when attachToParent is true
   * the root is added with addView, so the parent must then be non-null.
   */
  @NonNull
  public static MetroSearchLastRouteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__search___last_route__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroSearchLastRouteItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No null check is needed here, but a root that is not a LinearLayout throws
      // ClassCastException before any child is looked up.
      LinearLayout metroSearchLastRouteContainer = (LinearLayout) rootView;

      // The order of these checks decides which id is reported when several are missing: end
      // container, from name, from number, start container, to name, to number. The end container
      // is checked before the start container.
      id = R.id.metro__search___last_route_end__container;
      LinearLayout metroSearchLastRouteEndContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchLastRouteEndContainer == null) {
        break missingId;
      }

      id = R.id.metro__search___last_route__from__name;
      MaterialTextView metroSearchLastRouteFromName = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchLastRouteFromName == null) {
        break missingId;
      }

      id = R.id.metro__search___last_route__from__number;
      // A view that exists under this id but is not a MaterialTextView fails the implicit cast
      // with ClassCastException, not the missing-view exception.
      MaterialTextView metroSearchLastRouteFromNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchLastRouteFromNumber == null) {
        break missingId;
      }

      id = R.id.metro__search___last_route_start__container;
      LinearLayout metroSearchLastRouteStartContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchLastRouteStartContainer == null) {
        break missingId;
      }

      id = R.id.metro__search___last_route__to__name;
      MaterialTextView metroSearchLastRouteToName = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchLastRouteToName == null) {
        break missingId;
      }

      id = R.id.metro__search___last_route__to__number;
      MaterialTextView metroSearchLastRouteToNumber = ViewBindings.findChildViewById(rootView, id);
      if (metroSearchLastRouteToNumber == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as the container field.
      return new MetroSearchLastRouteItemBinding((LinearLayout) rootView,
          metroSearchLastRouteContainer, metroSearchLastRouteEndContainer,
          metroSearchLastRouteFromName, metroSearchLastRouteFromNumber,
          metroSearchLastRouteStartContainer, metroSearchLastRouteToName,
          metroSearchLastRouteToNumber);
    }
    // Reached only through a break; the message carries the full resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
