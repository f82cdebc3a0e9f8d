/*
 * Binds the ship card's short content layout, a LinearLayout root with a divider View and a
 * material TabLayout, both required. The inflate overloads inflate the layout and hand the root to
 * bind. bind looks up the divider first and then the tabs, and stores them with the root in final
 * fields. An instance is built only when both children are present; otherwise bind throws before
 * any binding exists.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.garratra.feature__main.R;

public final class MainWaterShipCardShortContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mainWaterShipCardContentDivider;

  @NonNull
  public final TabLayout mainWaterShipCardContentTabs;

  private MainWaterShipCardShortContentBinding(@NonNull LinearLayout rootView,
      @NonNull View mainWaterShipCardContentDivider,
      @NonNull TabLayout mainWaterShipCardContentTabs) {
    this.rootView = rootView;
    this.mainWaterShipCardContentDivider = mainWaterShipCardContentDivider;
    this.mainWaterShipCardContentTabs = mainWaterShipCardContentTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWaterShipCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWaterShipCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.main__water_ship_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWaterShipCardShortContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.main__water_ship_card___content__divider;
      View mainWaterShipCardContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterShipCardContentDivider == null) {
        break missingId;
      }

      // Reached only when the divider was found. If both children are missing, the divider's ID is
      // the one reported.
      id = R.id.main__water_ship_card___content__tabs;
      TabLayout mainWaterShipCardContentTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainWaterShipCardContentTabs == null) {
        break missingId;
      }

      return new MainWaterShipCardShortContentBinding((LinearLayout) rootView,
          mainWaterShipCardContentDivider, mainWaterShipCardContentTabs);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
