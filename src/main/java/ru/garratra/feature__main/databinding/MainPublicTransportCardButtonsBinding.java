/*
 * Wraps a LinearLayout holding three MaterialButtons (favorite, report and route) in typed
 * references for the public transport card. inflate loads the layout without attaching it, adds it
 * to the parent if asked, and passes the root to bind. bind resolves the three buttons in a fixed
 * order and throws a NullPointerException naming the first one not found.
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

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainPublicTransportCardButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; it is not a separate child.
   */
  @NonNull
  public final LinearLayout mainPublicTransportCardButtonsContainer;

  @NonNull
  public final MaterialButton mainPublicTransportCardFavorite;

  @NonNull
  public final MaterialButton mainPublicTransportCardReport;

  @NonNull
  public final MaterialButton mainPublicTransportCardRoute;

  private MainPublicTransportCardButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainPublicTransportCardButtonsContainer,
      @NonNull MaterialButton mainPublicTransportCardFavorite,
      @NonNull MaterialButton mainPublicTransportCardReport,
      @NonNull MaterialButton mainPublicTransportCardRoute) {
    this.rootView = rootView;
    this.mainPublicTransportCardButtonsContainer = mainPublicTransportCardButtonsContainer;
    this.mainPublicTransportCardFavorite = mainPublicTransportCardFavorite;
    this.mainPublicTransportCardReport = mainPublicTransportCardReport;
    this.mainPublicTransportCardRoute = mainPublicTransportCardRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPublicTransportCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params; callers that need them use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPublicTransportCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__public_transport_card___buttons, parent, false);
    // If attachToParent is true and parent is null, addView throws, so the two arguments must
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPublicTransportCardButtonsBinding bind(@NonNull View rootView) {
    // The root is cast first, so a non-LinearLayout root throws ClassCastException before any
    // button is looked up.
    LinearLayout mainPublicTransportCardButtonsContainer = (LinearLayout) rootView;
    int id;
    // Lookups run favorite, report, route. A layout missing both report and route reports only
    // report, because the block breaks at the first null.
    missingId: {
      id = R.id.main__public_transport_card___favorite;
      MaterialButton mainPublicTransportCardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardFavorite == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___report;
      MaterialButton mainPublicTransportCardReport = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardReport == null) {
        break missingId;
      }

      id = R.id.main__public_transport_card___route;
      MaterialButton mainPublicTransportCardRoute = ViewBindings.findChildViewById(rootView, id);
      if (mainPublicTransportCardRoute == null) {
        break missingId;
      }

      return new MainPublicTransportCardButtonsBinding((LinearLayout) rootView,
          mainPublicTransportCardButtonsContainer, mainPublicTransportCardFavorite,
          mainPublicTransportCardReport, mainPublicTransportCardRoute);
    }
    // Reached only through break; id still holds the id of the button that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
