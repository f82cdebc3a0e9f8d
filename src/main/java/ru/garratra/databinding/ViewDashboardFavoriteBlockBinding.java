/*
 * Wraps the favourite-places block layout in an object exposing its root, an action text, a title,
 * a progress bar and a RecyclerView. Both inflate overloads inflate the layout, optionally attach
 * it, then hand the root to bind. bind checks the four children in declaration order and throws on
 * the first one missing, so a constructed binding holds every view. The root is cast only after
 * all lookups succeed.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardFavoriteBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView favoritePlacesAction;

  @NonNull
  public final ProgressBar favoritePlacesProgressBar;

  @NonNull
  public final RecyclerView favoritePlacesRecyclerView;

  @NonNull
  public final TextView favoritePlacesTitle;

  /**
   * This field refers to the same object as rootView; bind derives both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout favoritePlacesView;

  private ViewDashboardFavoriteBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView favoritePlacesAction, @NonNull ProgressBar favoritePlacesProgressBar,
      @NonNull RecyclerView favoritePlacesRecyclerView, @NonNull TextView favoritePlacesTitle,
      @NonNull ConstraintLayout favoritePlacesView) {
    this.rootView = rootView;
    this.favoritePlacesAction = favoritePlacesAction;
    this.favoritePlacesProgressBar = favoritePlacesProgressBar;
    this.favoritePlacesRecyclerView = favoritePlacesRecyclerView;
    this.favoritePlacesTitle = favoritePlacesTitle;
    this.favoritePlacesView = favoritePlacesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardFavoriteBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardFavoriteBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters.
    // Attachment is done separately below.
    View root = inflater.inflate(R.layout.view_dashboard_favorite_block, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true; the one-argument overload
      // always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardFavoriteBlockBinding bind(@NonNull View rootView) {
    // The generic result is cast to TextView on assignment. A view with this ID of another type
    // therefore throws ClassCastException instead of the missing-view exception.
    TextView favoritePlacesAction = ViewBindings.findChildViewById(rootView, R.id.favoritePlacesAction);
    if (favoritePlacesAction == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoritePlacesAction);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ProgressBar favoritePlacesProgressBar = ViewBindings.findChildViewById(rootView, R.id.favoritePlacesProgressBar);
    if (favoritePlacesProgressBar == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoritePlacesProgressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RecyclerView favoritePlacesRecyclerView = ViewBindings.findChildViewById(rootView, R.id.favoritePlacesRecyclerView);
    if (favoritePlacesRecyclerView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoritePlacesRecyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView favoritePlacesTitle = ViewBindings.findChildViewById(rootView, R.id.favoritePlacesTitle);
    if (favoritePlacesTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoritePlacesTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Because this cast comes after every lookup, a layout missing a child reports that child
    // before a wrong root type is detected. Example: with the title absent and a FrameLayout root,
    // the NullPointerException for favoritePlacesTitle is thrown.
    ConstraintLayout favoritePlacesView = (ConstraintLayout) rootView;

    return new ViewDashboardFavoriteBlockBinding((ConstraintLayout) rootView, favoritePlacesAction,
        favoritePlacesProgressBar, favoritePlacesRecyclerView, favoritePlacesTitle,
        favoritePlacesView);
  }
}
