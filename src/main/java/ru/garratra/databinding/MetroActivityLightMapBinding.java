/*
 * Binds the metro_activity_light_map layout. Its CoordinatorLayout root holds a Mapbox MapView
 * with a progress bar, zoom-in and zoom-out buttons, a close button, a compass image with its
 * card, and a bottom frame. bind finds the eight children in order and throws naming the first one
 * missing; inflate creates the tree and passes its root to bind. This class calls nothing on the
 * MapView, so the map's lifecycle calls are left to the code that holds the binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import ru.garratra.R;

public final class MetroActivityLightMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnCloseLeft;

  @NonNull
  public final ImageView compass;

  @NonNull
  public final CardView compassCard;

  @NonNull
  public final FrameLayout lightMapBottomCard;

  /**
   * The Mapbox map widget from com.mapbox.mapboxsdk.maps. The binding only stores the instance
   * created by inflation; no map is loaded here.
   */
  @NonNull
  public final MapView lightMapView;

  @NonNull
  public final ProgressBar lightMapViewProgressBar;

  @NonNull
  public final ImageButton zoomIn;

  @NonNull
  public final ImageButton zoomOut;

  private MetroActivityLightMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnCloseLeft, @NonNull ImageView compass,
      @NonNull CardView compassCard, @NonNull FrameLayout lightMapBottomCard,
      @NonNull MapView lightMapView, @NonNull ProgressBar lightMapViewProgressBar,
      @NonNull ImageButton zoomIn, @NonNull ImageButton zoomOut) {
    this.rootView = rootView;
    this.btnCloseLeft = btnCloseLeft;
    this.compass = compass;
    this.compassCard = compassCard;
    this.lightMapBottomCard = lightMapBottomCard;
    this.lightMapView = lightMapView;
    this.lightMapViewProgressBar = lightMapViewProgressBar;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroActivityLightMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroActivityLightMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the CoordinatorLayout root for bind rather
    // than parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.metro_activity_light_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroActivityLightMapBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the layout lacks zoomOut, the first seven lookups succeed, the eighth breaks
    // with id equal to R.id.zoomOut, and the exception names that resource.
    missingId: {
      id = R.id.btnCloseLeft;
      ImageButton btnCloseLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLeft == null) {
        break missingId;
      }

      id = R.id.compass;
      ImageView compass = ViewBindings.findChildViewById(rootView, id);
      if (compass == null) {
        break missingId;
      }

      id = R.id.compassCard;
      // compassCard and compass are each searched from rootView, so bind does not check that the
      // compass actually sits inside the card.
      CardView compassCard = ViewBindings.findChildViewById(rootView, id);
      if (compassCard == null) {
        break missingId;
      }

      id = R.id.lightMapBottomCard;
      FrameLayout lightMapBottomCard = ViewBindings.findChildViewById(rootView, id);
      if (lightMapBottomCard == null) {
        break missingId;
      }

      id = R.id.lightMapView;
      // A view with this id that is not a MapView makes the assignment throw ClassCastException
      // instead of reaching the missing-id path.
      MapView lightMapView = ViewBindings.findChildViewById(rootView, id);
      if (lightMapView == null) {
        break missingId;
      }

      id = R.id.lightMapViewProgressBar;
      ProgressBar lightMapViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lightMapViewProgressBar == null) {
        break missingId;
      }

      id = R.id.zoomIn;
      ImageButton zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoomOut;
      ImageButton zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // All eight children were found. The root cast still throws ClassCastException if the layout
      // root is not a CoordinatorLayout.
      return new MetroActivityLightMapBinding((CoordinatorLayout) rootView, btnCloseLeft, compass,
          compassCard, lightMapBottomCard, lightMapView, lightMapViewProgressBar, zoomIn,
          zoomOut);
    }
    // This is reached only through a break, with id left on the first child that was not found.
    // getResourceName converts it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
