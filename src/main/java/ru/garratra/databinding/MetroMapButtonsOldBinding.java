/*
 * Holds the views of a map control layout under a ConstraintLayout root: a closeAndBackButton card
 * with its own image button, zoom-in and zoom-out buttons, a zoom card and a StatusBarSpacer.
 * inflate builds the tree from R.layout.metro_map_buttons_old and passes it to bind. bind looks up
 * the six children in a fixed order. It throws with the name of the first one it cannot find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.core__android.spacer.StatusBarSpacer;

/**
 * Original XML: res/layout/metro_map_buttons_old.xml
 */
@SuppressWarnings("all")
public final class MetroMapButtonsOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The CardView; closeAndBackButtonImage is the ImageButton, and each is found under its own ID
   * rather than one through the other.
   */
  @NonNull
  public final CardView closeAndBackButton;

  @NonNull
  public final ImageButton closeAndBackButtonImage;

  @NonNull
  public final ImageButton metroZoomIn;

  @NonNull
  public final ImageButton metroZoomOut;

  /**
   * Its type comes from ru.garratra.core__android.spacer; bind requires it like the other views.
   */
  @NonNull
  public final StatusBarSpacer statusBarSpacer;

  @NonNull
  public final CardView zoomContainer;

  /**
   * Private, so instances come only from bind, after every argument has passed a null check.
   */
  private MetroMapButtonsOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView closeAndBackButton, @NonNull ImageButton closeAndBackButtonImage,
      @NonNull ImageButton metroZoomIn, @NonNull ImageButton metroZoomOut,
      @NonNull StatusBarSpacer statusBarSpacer, @NonNull CardView zoomContainer) {
    this.rootView = rootView;
    this.closeAndBackButton = closeAndBackButton;
    this.closeAndBackButtonImage = closeAndBackButtonImage;
    this.metroZoomIn = metroZoomIn;
    this.metroZoomOut = metroZoomOut;
    this.statusBarSpacer = statusBarSpacer;
    this.zoomContainer = zoomContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapButtonsOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapButtonsOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching with a null parent fails at addView, so
    // callers that attach must pass a parent.
    View root = inflater.inflate(R.layout.metro_map_buttons_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroMapButtonsOldBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the exception below can read the ID of the failed
    // lookup.
    int id;
    missingId: {
      id = R.id.closeAndBackButton;
      CardView closeAndBackButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAndBackButton == null) {
        break missingId;
      }

      id = R.id.closeAndBackButtonImage;
      ImageButton closeAndBackButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (closeAndBackButtonImage == null) {
        break missingId;
      }

      id = R.id.metroZoomIn;
      ImageButton metroZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (metroZoomIn == null) {
        break missingId;
      }

      id = R.id.metroZoomOut;
      ImageButton metroZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (metroZoomOut == null) {
        break missingId;
      }

      id = R.id.statusBarSpacer;
      // The generic result is cast at this assignment, so a view of another class under
      // R.id.statusBarSpacer throws ClassCastException rather than the missing-ID error.
      StatusBarSpacer statusBarSpacer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpacer == null) {
        break missingId;
      }

      id = R.id.zoomContainer;
      CardView zoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (zoomContainer == null) {
        break missingId;
      }

      // Reached only once all six views are found; the root must be a ConstraintLayout or this
      // cast throws.
      return new MetroMapButtonsOldBinding((ConstraintLayout) rootView, closeAndBackButton,
          closeAndBackButtonImage, metroZoomIn, metroZoomOut, statusBarSpacer, zoomContainer);
    }
    // For example, if zoomContainer is absent, id still equals R.id.zoomContainer here and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
