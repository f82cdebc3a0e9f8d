/*
 * Binds the metro_rv_subway_station_item layout, rooted at a ConstraintLayout, to typed fields for
 * its route and station texts, a divider, and a message row made of a container, an icon and a
 * text. The inflate overloads inflate the layout and hand the root to bind, which is also the
 * entry point for views inflated elsewhere. bind looks up the seven children in a fixed order. For
 * the divider, it wraps the found view in a nested MetroDividerLineBinding, so callers reach the
 * divider through that object. Either every field is filled or no binding is returned.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MetroRvSubwayStationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView subwayName;

  @NonNull
  public final TextView subwayNumber;

  /**
   * Holds the nested binding that bind builds from the divider view, rather than the raw View.
   */
  @NonNull
  public final MetroDividerLineBinding subwayStationDivider;

  @NonNull
  public final LinearLayout subwayStationMessageContainer;

  @NonNull
  public final ImageView subwayStationMessageIcon;

  @NonNull
  public final TextView subwayStationMessageText;

  private MetroRvSubwayStationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView routeName, @NonNull TextView subwayName, @NonNull TextView subwayNumber,
      @NonNull MetroDividerLineBinding subwayStationDivider,
      @NonNull LinearLayout subwayStationMessageContainer,
      @NonNull ImageView subwayStationMessageIcon, @NonNull TextView subwayStationMessageText) {
    this.rootView = rootView;
    this.routeName = routeName;
    this.subwayName = subwayName;
    this.subwayNumber = subwayNumber;
    this.subwayStationDivider = subwayStationDivider;
    this.subwayStationMessageContainer = subwayStationMessageContainer;
    this.subwayStationMessageIcon = subwayStationMessageIcon;
    this.subwayStationMessageText = subwayStationMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRvSubwayStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is inflated without a container's layout parameters and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvSubwayStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root instead of
    // parent, which bind needs for its cast. addView then attaches the root only when requested.
    View root = inflater.inflate(R.layout.metro_rv_subway_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvSubwayStationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.subwayName;
      TextView subwayName = ViewBindings.findChildViewById(rootView, id);
      if (subwayName == null) {
        break missingId;
      }

      id = R.id.subwayNumber;
      TextView subwayNumber = ViewBindings.findChildViewById(rootView, id);
      if (subwayNumber == null) {
        break missingId;
      }

      id = R.id.subwayStationDivider;
      // The divider is fetched as a plain View because its concrete type is not needed. The null
      // check runs before MetroDividerLineBinding.bind, so a missing divider is reported under its
      // own id.
      View subwayStationDivider = ViewBindings.findChildViewById(rootView, id);
      if (subwayStationDivider == null) {
        break missingId;
      }
      MetroDividerLineBinding binding_subwayStationDivider = MetroDividerLineBinding.bind(subwayStationDivider);

      id = R.id.subwayStationMessageContainer;
      LinearLayout subwayStationMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (subwayStationMessageContainer == null) {
        break missingId;
      }

      id = R.id.subwayStationMessageIcon;
      ImageView subwayStationMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (subwayStationMessageIcon == null) {
        break missingId;
      }

      id = R.id.subwayStationMessageText;
      TextView subwayStationMessageText = ViewBindings.findChildViewById(rootView, id);
      if (subwayStationMessageText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new MetroRvSubwayStationItemBinding((ConstraintLayout) rootView, routeName,
          subwayName, subwayNumber, binding_subwayStationDivider, subwayStationMessageContainer,
          subwayStationMessageIcon, subwayStationMessageText);
    }
    // id holds whichever lookup failed first. For instance, a missing subwayStationMessageIcon
    // leaves id at R.id.subwayStationMessageIcon, and the subwayStationMessageText lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
