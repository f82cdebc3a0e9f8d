/*
 * Binds the metro map screen: a MetroWebView, a progress indicator, back, close and zoom controls,
 * a sheets CoordinatorLayout, and three included sub-layouts each wrapped in its own binding.
 * inflate creates the tree from the map layout and hands the root to bind. bind walks the ids one
 * at a time, and for each included sub-layout it first finds the include's root view and then
 * calls that binding's bind on it, so the nested holders are built in the same pass. The root
 * ConstraintLayout serves as both rootView and rootContainer, and the holder is created only after
 * every lookup succeeds.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.garratra.feature__metro.R;
import ru.garratra.feature__metro.ui.custom.MetroWebView;

/**
 * Bindings class for {@code metro__map.xml}.
 */
public final class MetroMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView metroMapBack;

  @NonNull
  public final MetroMapBottomStickBinding metroMapBottomStickContainer;

  @NonNull
  public final FrameLayout metroMapButtonsContainer;

  @NonNull
  public final CardView metroMapClose;

  @NonNull
  public final CircularProgressIndicator metroMapProgress;

  @NonNull
  public final MetroMapRouteBottomSheetBinding metroMapRouteBottomSheetContainer;

  @NonNull
  public final CoordinatorLayout metroMapSheetsContainer;

  @NonNull
  public final MetroMapStopBottomSheetBinding metroMapStopBottomSheetContainer;

  @NonNull
  public final MetroWebView metroMapWebview;

  @NonNull
  public final CardView metroMapZoomContainer;

  @NonNull
  public final ImageView metroMapZoomIn;

  @NonNull
  public final ImageView metroMapZoomOut;

  @NonNull
  public final ConstraintLayout rootContainer;

  private MetroMapBinding(@NonNull ConstraintLayout rootView, @NonNull CardView metroMapBack,
      @NonNull MetroMapBottomStickBinding metroMapBottomStickContainer,
      @NonNull FrameLayout metroMapButtonsContainer, @NonNull CardView metroMapClose,
      @NonNull CircularProgressIndicator metroMapProgress,
      @NonNull MetroMapRouteBottomSheetBinding metroMapRouteBottomSheetContainer,
      @NonNull CoordinatorLayout metroMapSheetsContainer,
      @NonNull MetroMapStopBottomSheetBinding metroMapStopBottomSheetContainer,
      @NonNull MetroWebView metroMapWebview, @NonNull CardView metroMapZoomContainer,
      @NonNull ImageView metroMapZoomIn, @NonNull ImageView metroMapZoomOut,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.metroMapBack = metroMapBack;
    this.metroMapBottomStickContainer = metroMapBottomStickContainer;
    this.metroMapButtonsContainer = metroMapButtonsContainer;
    this.metroMapClose = metroMapClose;
    this.metroMapProgress = metroMapProgress;
    this.metroMapRouteBottomSheetContainer = metroMapRouteBottomSheetContainer;
    this.metroMapSheetsContainer = metroMapSheetsContainer;
    this.metroMapStopBottomSheetContainer = metroMapStopBottomSheetContainer;
    this.metroMapWebview = metroMapWebview;
    this.metroMapZoomContainer = metroMapZoomContainer;
    this.metroMapZoomIn = metroMapZoomIn;
    this.metroMapZoomOut = metroMapZoomOut;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is always the map root that
    // bind expects; with attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.metro__map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapBinding bind(@NonNull View rootView) {
    // Leaving the missingId block reports the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.metro__map___back;
      CardView metroMapBack = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBack == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick_container;
      // Found as a plain View because only its binding is kept; the null check runs before
      // delegating, so a missing include reports this id through the missingId block.
      View metroMapBottomStickContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickContainer == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind on the included view; anything it throws is not
      // caught here and goes straight to the caller, bypassing the missingId handling below.
      MetroMapBottomStickBinding binding_metroMapBottomStickContainer = MetroMapBottomStickBinding.bind(metroMapBottomStickContainer);

      id = R.id.metro__map___buttons_container;
      FrameLayout metroMapButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapButtonsContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___close;
      CardView metroMapClose = ViewBindings.findChildViewById(rootView, id);
      if (metroMapClose == null) {
        break missingId;
      }

      id = R.id.metro__map___progress;
      CircularProgressIndicator metroMapProgress = ViewBindings.findChildViewById(rootView, id);
      if (metroMapProgress == null) {
        break missingId;
      }

      id = R.id.metro__map___route__bottom_sheet_container;
      View metroMapRouteBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapRouteBottomSheetContainer == null) {
        break missingId;
      }
      // Built before the remaining lookups run, so a later missing id discards this nested binding
      // along with the views found so far.
      MetroMapRouteBottomSheetBinding binding_metroMapRouteBottomSheetContainer = MetroMapRouteBottomSheetBinding.bind(metroMapRouteBottomSheetContainer);

      id = R.id.metro__map___sheets__container;
      CoordinatorLayout metroMapSheetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapSheetsContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___stop__bottom_sheet_container;
      View metroMapStopBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapStopBottomSheetContainer == null) {
        break missingId;
      }
      // Third and last nested binding; metro__map___stop__bottom_sheet_container is the id the
      // message names if the include itself is absent.
      MetroMapStopBottomSheetBinding binding_metroMapStopBottomSheetContainer = MetroMapStopBottomSheetBinding.bind(metroMapStopBottomSheetContainer);

      id = R.id.metro__map___webview;
      MetroWebView metroMapWebview = ViewBindings.findChildViewById(rootView, id);
      if (metroMapWebview == null) {
        break missingId;
      }

      id = R.id.metro__map___zoom_container;
      CardView metroMapZoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapZoomContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___zoom_in;
      ImageView metroMapZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (metroMapZoomIn == null) {
        break missingId;
      }

      id = R.id.metro__map___zoom_out;
      ImageView metroMapZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (metroMapZoomOut == null) {
        break missingId;
      }

      // Not looked up by id: the root view doubles as rootContainer, so the layout's top element
      // must be a ConstraintLayout or the cast throws ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new MetroMapBinding((ConstraintLayout) rootView, metroMapBack,
          binding_metroMapBottomStickContainer, metroMapButtonsContainer, metroMapClose,
          metroMapProgress, binding_metroMapRouteBottomSheetContainer, metroMapSheetsContainer,
          binding_metroMapStopBottomSheetContainer, metroMapWebview, metroMapZoomContainer,
          metroMapZoomIn, metroMapZoomOut, rootContainer);
    }
    // Example: if the webview alone is absent, id was last set to R.id.metro__map___webview, so
    // the message ends with that entry's resource name, and the zoom ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
