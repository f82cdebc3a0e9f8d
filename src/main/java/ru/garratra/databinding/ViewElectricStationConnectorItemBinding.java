/*
 * Binds the view_electric_station_connector_item layout. Its FrameLayout root contains a CardView,
 * a ConstraintLayout named eStationItemBG, title and status TextViews, a LinearLayout for the type
 * list, and a plain View under eStationConnectorDisabled. bind finds six children by ID and reuses
 * the root itself as eStationConnectorContainer, so that field and getRoot return one object.
 * Either every reference is filled or bind throws, naming the first ID it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewElectricStationConnectorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView eStationConnectorCardView;

  /**
   * Not a child lookup: bind fills this field with the root FrameLayout.
   */
  @NonNull
  public final FrameLayout eStationConnectorContainer;

  /**
   * Declared as View, so any widget class under this ID satisfies the lookup.
   */
  @NonNull
  public final View eStationConnectorDisabled;

  @NonNull
  public final TextView eStationConnectorStatus;

  @NonNull
  public final TextView eStationConnectorTitle;

  /**
   * Only the container is bound; its contents are not referenced by this binding.
   */
  @NonNull
  public final LinearLayout eStationConnectorTypeList;

  @NonNull
  public final ConstraintLayout eStationItemBG;

  private ViewElectricStationConnectorItemBinding(@NonNull FrameLayout rootView,
      @NonNull CardView eStationConnectorCardView,
      @NonNull FrameLayout eStationConnectorContainer, @NonNull View eStationConnectorDisabled,
      @NonNull TextView eStationConnectorStatus, @NonNull TextView eStationConnectorTitle,
      @NonNull LinearLayout eStationConnectorTypeList,
      @NonNull ConstraintLayout eStationItemBG) {
    this.rootView = rootView;
    this.eStationConnectorCardView = eStationConnectorCardView;
    this.eStationConnectorContainer = eStationConnectorContainer;
    this.eStationConnectorDisabled = eStationConnectorDisabled;
    this.eStationConnectorStatus = eStationConnectorStatus;
    this.eStationConnectorTitle = eStationConnectorTitle;
    this.eStationConnectorTypeList = eStationConnectorTypeList;
    this.eStationItemBG = eStationItemBG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewElectricStationConnectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewElectricStationConnectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout's root. With true the inflater
    // would return the parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.view_electric_station_connector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewElectricStationConnectorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eStationConnectorCardView;
      CardView eStationConnectorCardView = ViewBindings.findChildViewById(rootView, id);
      if (eStationConnectorCardView == null) {
        break missingId;
      }

      // The cast happens here, between lookups, so a root that is not a FrameLayout throws
      // ClassCastException before the disabled, status, title, type list and background views are
      // checked.
      FrameLayout eStationConnectorContainer = (FrameLayout) rootView;

      id = R.id.eStationConnectorDisabled;
      View eStationConnectorDisabled = ViewBindings.findChildViewById(rootView, id);
      if (eStationConnectorDisabled == null) {
        break missingId;
      }

      id = R.id.eStationConnectorStatus;
      TextView eStationConnectorStatus = ViewBindings.findChildViewById(rootView, id);
      if (eStationConnectorStatus == null) {
        break missingId;
      }

      id = R.id.eStationConnectorTitle;
      TextView eStationConnectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (eStationConnectorTitle == null) {
        break missingId;
      }

      id = R.id.eStationConnectorTypeList;
      LinearLayout eStationConnectorTypeList = ViewBindings.findChildViewById(rootView, id);
      if (eStationConnectorTypeList == null) {
        break missingId;
      }

      id = R.id.eStationItemBG;
      ConstraintLayout eStationItemBG = ViewBindings.findChildViewById(rootView, id);
      if (eStationItemBG == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time; it already passed that cast above.
      return new ViewElectricStationConnectorItemBinding((FrameLayout) rootView,
          eStationConnectorCardView, eStationConnectorContainer, eStationConnectorDisabled,
          eStationConnectorStatus, eStationConnectorTitle, eStationConnectorTypeList,
          eStationItemBG);
    }
    // If, for example, eStationItemBG is absent, the five earlier lookups succeed and id still
    // holds R.id.eStationItemBG when control leaves the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
