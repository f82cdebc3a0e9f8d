/*
 * Binds the main map screen layout to typed fields: a map view, several lists, buttons, text views
 * and containers under an InterceptedMotionLayout root. inflate builds the layout and passes the
 * root to bind. bind looks up every required child by ID, stops at the first absent one and throws
 * naming that resource; otherwise it constructs the binding. The root is exposed both through
 * getRoot and as mainMapMotion, so those two are the same object.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.mapbox.mapboxsdk.maps.MapView;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.ui.map.DashboardRecyclerView;
import ru.garratra.feature__main.ui.map.InterceptedMotionLayout;

/**
 * getRoot is typed InterceptedMotionLayout rather than View, so callers get that class's methods
 * on the root without a cast.
 */
public final class MainMapBinding implements ViewBinding {
  @NonNull
  private final InterceptedMotionLayout rootView;

  @NonNull
  public final RecyclerView mainMapActiveSessions;

  @NonNull
  public final LinearLayout mainMapDashboardContainer;

  @NonNull
  public final View mainMapDashboardDecor;

  /**
   * Declared with its own class rather than RecyclerView, so a view of another class under this ID
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final DashboardRecyclerView mainMapDashboardList;

  @NonNull
  public final View mainMapDashboardShadow;

  @NonNull
  public final MaterialButton mainMapLayers;

  @NonNull
  public final MaterialButton mainMapLocation;

  /**
   * Only the reference is held; this class forwards no lifecycle calls to the map view.
   */
  @NonNull
  public final MapView mainMapMapView;

  /**
   * Not found by ID: bind assigns the root itself, so this always equals rootView.
   */
  @NonNull
  public final InterceptedMotionLayout mainMapMotion;

  @NonNull
  public final LinearLayout mainMapNetworkErrorContainer;

  @NonNull
  public final MaterialButton mainMapNetworkErrorHelp;

  @NonNull
  public final MaterialTextView mainMapNetworkErrorLabel;

  @NonNull
  public final RecyclerView mainMapSearchAndFavorites;

  @NonNull
  public final MaterialTextView mainMapSubtitle;

  @NonNull
  public final FrameLayout mainMapTelemetryLayer;

  @NonNull
  public final MaterialTextView mainMapTitle;

  @NonNull
  public final LinearLayout mainMapTopLayersContainer;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private MainMapBinding(@NonNull InterceptedMotionLayout rootView,
      @NonNull RecyclerView mainMapActiveSessions,
      @NonNull LinearLayout mainMapDashboardContainer, @NonNull View mainMapDashboardDecor,
      @NonNull DashboardRecyclerView mainMapDashboardList, @NonNull View mainMapDashboardShadow,
      @NonNull MaterialButton mainMapLayers, @NonNull MaterialButton mainMapLocation,
      @NonNull MapView mainMapMapView, @NonNull InterceptedMotionLayout mainMapMotion,
      @NonNull LinearLayout mainMapNetworkErrorContainer,
      @NonNull MaterialButton mainMapNetworkErrorHelp,
      @NonNull MaterialTextView mainMapNetworkErrorLabel,
      @NonNull RecyclerView mainMapSearchAndFavorites, @NonNull MaterialTextView mainMapSubtitle,
      @NonNull FrameLayout mainMapTelemetryLayer, @NonNull MaterialTextView mainMapTitle,
      @NonNull LinearLayout mainMapTopLayersContainer) {
    this.rootView = rootView;
    this.mainMapActiveSessions = mainMapActiveSessions;
    this.mainMapDashboardContainer = mainMapDashboardContainer;
    this.mainMapDashboardDecor = mainMapDashboardDecor;
    this.mainMapDashboardList = mainMapDashboardList;
    this.mainMapDashboardShadow = mainMapDashboardShadow;
    this.mainMapLayers = mainMapLayers;
    this.mainMapLocation = mainMapLocation;
    this.mainMapMapView = mainMapMapView;
    this.mainMapMotion = mainMapMotion;
    this.mainMapNetworkErrorContainer = mainMapNetworkErrorContainer;
    this.mainMapNetworkErrorHelp = mainMapNetworkErrorHelp;
    this.mainMapNetworkErrorLabel = mainMapNetworkErrorLabel;
    this.mainMapSearchAndFavorites = mainMapSearchAndFavorites;
    this.mainMapSubtitle = mainMapSubtitle;
    this.mainMapTelemetryLayer = mainMapTelemetryLayer;
    this.mainMapTitle = mainMapTitle;
    this.mainMapTopLayersContainer = mainMapTopLayersContainer;
  }

  @Override
  @NonNull
  public InterceptedMotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no layout params until some container
   * adds it.
   */
  @NonNull
  public static MainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.main__map, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    // A break skips the return at the end of the block and falls through to the throw below.
    missingId: {
      // Lookups follow this order. If the active sessions list is missing, the first check breaks
      // and the message names its ID before any other view is examined.
      id = R.id.main__map___active_sessions;
      // findChildViewById returns null when no descendant has the ID. The typed local adds a cast,
      // so a wrong view class fails with ClassCastException rather than null.
      RecyclerView mainMapActiveSessions = ViewBindings.findChildViewById(rootView, id);
      if (mainMapActiveSessions == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__container;
      LinearLayout mainMapDashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardContainer == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__decor;
      View mainMapDashboardDecor = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardDecor == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__list;
      // Checked against the custom list class; a plain RecyclerView under this ID would fail the
      // cast here.
      DashboardRecyclerView mainMapDashboardList = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardList == null) {
        break missingId;
      }

      id = R.id.main__map___dashboard__shadow;
      View mainMapDashboardShadow = ViewBindings.findChildViewById(rootView, id);
      if (mainMapDashboardShadow == null) {
        break missingId;
      }

      id = R.id.main__map___layers;
      MaterialButton mainMapLayers = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLayers == null) {
        break missingId;
      }

      id = R.id.main__map___location;
      MaterialButton mainMapLocation = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLocation == null) {
        break missingId;
      }

      id = R.id.main__map___map_view;
      MapView mainMapMapView = ViewBindings.findChildViewById(rootView, id);
      if (mainMapMapView == null) {
        break missingId;
      }

      // The root is cast between the map view and network error lookups, so a wrong root class
      // throws ClassCastException only after the eight lookups above have succeeded.
      InterceptedMotionLayout mainMapMotion = (InterceptedMotionLayout) rootView;

      id = R.id.main__map___network_error__container;
      LinearLayout mainMapNetworkErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapNetworkErrorContainer == null) {
        break missingId;
      }

      id = R.id.main_map___network_error__help;
      MaterialButton mainMapNetworkErrorHelp = ViewBindings.findChildViewById(rootView, id);
      if (mainMapNetworkErrorHelp == null) {
        break missingId;
      }

      id = R.id.main__map___network_error__label;
      MaterialTextView mainMapNetworkErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainMapNetworkErrorLabel == null) {
        break missingId;
      }

      id = R.id.main__map___search_and_favorites;
      RecyclerView mainMapSearchAndFavorites = ViewBindings.findChildViewById(rootView, id);
      if (mainMapSearchAndFavorites == null) {
        break missingId;
      }

      id = R.id.main__map___subtitle;
      MaterialTextView mainMapSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMapSubtitle == null) {
        break missingId;
      }

      // Bound as a FrameLayout container; nothing is added to it here.
      id = R.id.main__map___telemetry_layer;
      FrameLayout mainMapTelemetryLayer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapTelemetryLayer == null) {
        break missingId;
      }

      id = R.id.main__map___title;
      MaterialTextView mainMapTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainMapTitle == null) {
        break missingId;
      }

      // Last required lookup; once it passes, every local is non-null and the constructor is
      // reached.
      id = R.id.main__map___top_layers_container;
      LinearLayout mainMapTopLayersContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainMapTopLayersContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object as mainMapMotion.
      return new MainMapBinding((InterceptedMotionLayout) rootView, mainMapActiveSessions,
          mainMapDashboardContainer, mainMapDashboardDecor, mainMapDashboardList,
          mainMapDashboardShadow, mainMapLayers, mainMapLocation, mainMapMapView, mainMapMotion,
          mainMapNetworkErrorContainer, mainMapNetworkErrorHelp, mainMapNetworkErrorLabel,
          mainMapSearchAndFavorites, mainMapSubtitle, mainMapTelemetryLayer, mainMapTitle,
          mainMapTopLayersContainer);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; any absent required view ends the call with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
