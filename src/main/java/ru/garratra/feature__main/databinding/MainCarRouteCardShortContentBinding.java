/*
 * Binds the car route card's short content: a close button, a title and a RecyclerView of routes,
 * found by id. The ConstraintLayout root is exposed twice, as rootView and as its own public
 * field. inflate creates the layout, and bind checks the children in order, throwing with the
 * resource name of the first missing one.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainCarRouteCardShortContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton mainCarRouteCardClose;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both. A change made
   * through either affects the one layout.
   */
  @NonNull
  public final ConstraintLayout mainCarRouteCardShortContent;

  @NonNull
  public final RecyclerView mainCarRouteCardShortContentRoutes;

  @NonNull
  public final MaterialTextView mainCarRouteCardTitle;

  private MainCarRouteCardShortContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton mainCarRouteCardClose,
      @NonNull ConstraintLayout mainCarRouteCardShortContent,
      @NonNull RecyclerView mainCarRouteCardShortContentRoutes,
      @NonNull MaterialTextView mainCarRouteCardTitle) {
    this.rootView = rootView;
    this.mainCarRouteCardClose = mainCarRouteCardClose;
    this.mainCarRouteCardShortContent = mainCarRouteCardShortContent;
    this.mainCarRouteCardShortContentRoutes = mainCarRouteCardShortContentRoutes;
    this.mainCarRouteCardTitle = mainCarRouteCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCarRouteCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCarRouteCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Attachment, when requested, is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main__car_route_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCarRouteCardShortContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.main__car_route_card___close;
      MaterialButton mainCarRouteCardClose = ViewBindings.findChildViewById(rootView, id);
      if (mainCarRouteCardClose == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById searches only below
      // the view it is given. The cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout mainCarRouteCardShortContent = (ConstraintLayout) rootView;

      id = R.id.main__car_route_card___short_content__routes;
      // This binding leaves the RecyclerView without an adapter or layout manager. The caller must
      // set both before any routes display.
      RecyclerView mainCarRouteCardShortContentRoutes = ViewBindings.findChildViewById(rootView, id);
      if (mainCarRouteCardShortContentRoutes == null) {
        break missingId;
      }

      id = R.id.main__car_route_card___title;
      MaterialTextView mainCarRouteCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainCarRouteCardTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as the content field, after the close,
      // routes and title lookups have all succeeded.
      return new MainCarRouteCardShortContentBinding((ConstraintLayout) rootView,
          mainCarRouteCardClose, mainCarRouteCardShortContent, mainCarRouteCardShortContentRoutes,
          mainCarRouteCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
