/*
 * Gives typed access to a stop item row: a ConstraintLayout root holding a favorite icon, a
 * transport type icon, a name text and a LinearLayout forecast container. inflate expands the
 * layout and passes the root to bind. bind finds the four children by id in a fixed order and
 * gives up at the first one that is absent, throwing with that id's resource name. Success yields
 * a holder whose public final fields never change afterwards, so a holder always points at the
 * views of the one tree it was bound to.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapDashboardStopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainMapDashboardStopItemFavorite;

  /**
   * Exposed as a LinearLayout so callers can add child views into it; the binding itself only
   * holds the reference and adds nothing.
   */
  @NonNull
  public final LinearLayout mainMapDashboardStopItemForecastContainer;

  @NonNull
  public final MaterialTextView mainMapDashboardStopItemName;

  @NonNull
  public final ImageView mainMapDashboardStopItemTransportType;

  private MainMapDashboardStopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainMapDashboardStopItemFavorite,
      @NonNull LinearLayout mainMapDashboardStopItemForecastContainer,
      @NonNull MaterialTextView mainMapDashboardStopItemName,
      @NonNull ImageView mainMapDashboardStopItemTransportType) {
    this.rootView = rootView;
    this.mainMapDashboardStopItemFavorite = mainMapDashboardStopItemFavorite;
    this.mainMapDashboardStopItemForecastContainer = mainMapDashboardStopItemForecastContainer;
    this.mainMapDashboardStopItemName = mainMapDashboardStopItemName;
    this.mainMapDashboardStopItemTransportType = mainMapDashboardStopItemTransportType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapDashboardStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapDashboardStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // while leaving it unattached; the manual addView below attaches it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.main__map___dashboard__stop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapDashboardStopItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run favorite, forecast container, name, transport type. If, for example, both name
    // and transport type are absent, control breaks at name, and the exception names only that id.
    missingId: {
      id = R.id.main__map___dashboard__stop_item__favorite;
      ImageView mainMapDashboardStopItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardStopItemFavorite == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__stop_item__forecast_container;
      LinearLayout mainMapDashboardStopItemForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardStopItemForecastContainer == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__stop_item__name;
      MaterialTextView mainMapDashboardStopItemName = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardStopItemName == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__stop_item__transport_type;
      ImageView mainMapDashboardStopItemTransportType = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardStopItemTransportType == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root type throws ClassCastException
      // here instead of at the lookups.
      return new MainMapDashboardStopItemBinding((ConstraintLayout) rootView,
          mainMapDashboardStopItemFavorite, mainMapDashboardStopItemForecastContainer,
          mainMapDashboardStopItemName, mainMapDashboardStopItemTransportType);
    }
    // The message carries the resource name rather than the raw integer, so the missing view can
    // be located in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
