/*
 * Binds the metro_rv_subway_station_item_old layout to fields with the same names and types as the
 * binding for metro_rv_subway_station_item. These are the route, station name and number texts, a
 * divider wrapped in MetroDividerLineBinding, and a message container with an icon and a text. The
 * inflate overloads produce the root view and delegate to bind. bind resolves each child once in a
 * fixed order and builds the object only when all seven are present. The two classes differ only
 * in which layout resource they inflate.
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

public final class MetroRvSubwayStationItemOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView subwayName;

  @NonNull
  public final TextView subwayNumber;

  /**
   * Wrapped binding for the divider subtree, created in bind from the view found under
   * R.id.subwayStationDivider.
   */
  @NonNull
  public final MetroDividerLineBinding subwayStationDivider;

  @NonNull
  public final LinearLayout subwayStationMessageContainer;

  @NonNull
  public final ImageView subwayStationMessageIcon;

  @NonNull
  public final TextView subwayStationMessageText;

  private MetroRvSubwayStationItemOldBinding(@NonNull ConstraintLayout rootView,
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
  public static MetroRvSubwayStationItemOldBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRvSubwayStationItemOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the value returned is the layout's own root. addView then attaches it
    // only when requested, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.metro_rv_subway_station_item_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRvSubwayStationItemOldBinding bind(@NonNull View rootView) {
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
      // Checked for null before being wrapped, so a missing divider ends the search with id still
      // set to R.id.subwayStationDivider.
      View subwayStationDivider = ViewBindings.findChildViewById(rootView, id);
      if (subwayStationDivider == null) {
        break missingId;
      }
      // From here on, the divider is exposed only through this nested binding.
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

      // All seven children were found; casting the root to ConstraintLayout fails with
      // ClassCastException if the layout's root has another type.
      return new MetroRvSubwayStationItemOldBinding((ConstraintLayout) rootView, routeName,
          subwayName, subwayNumber, binding_subwayStationDivider, subwayStationMessageContainer,
          subwayStationMessageIcon, subwayStationMessageText);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, if
    // routeName is absent, none of the other six lookups run and the message names the routeName
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
