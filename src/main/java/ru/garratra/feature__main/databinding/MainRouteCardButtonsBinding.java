/*
 * Binds the main__route_card___buttons layout, whose root LinearLayout holds three MaterialButton
 * children: favorite, report and share. The inflate methods inflate the layout and pass the new
 * root to bind, which can also be used on a root inflated elsewhere. bind takes the root itself as
 * the container, then looks up the three buttons by ID in order and throws at the first missing
 * one with that ID's name. getRoot and mainRouteCardButtonsContainer refer to the same
 * LinearLayout object.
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

public final class MainRouteCardButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by ID; bind fills it with the root view, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout mainRouteCardButtonsContainer;

  @NonNull
  public final MaterialButton mainRouteCardFavorite;

  @NonNull
  public final MaterialButton mainRouteCardReport;

  @NonNull
  public final MaterialButton mainRouteCardShare;

  private MainRouteCardButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainRouteCardButtonsContainer,
      @NonNull MaterialButton mainRouteCardFavorite, @NonNull MaterialButton mainRouteCardReport,
      @NonNull MaterialButton mainRouteCardShare) {
    this.rootView = rootView;
    this.mainRouteCardButtonsContainer = mainRouteCardButtonsContainer;
    this.mainRouteCardFavorite = mainRouteCardFavorite;
    this.mainRouteCardReport = mainRouteCardReport;
    this.mainRouteCardShare = mainRouteCardShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRouteCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRouteCardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new LinearLayout rather than the
    // parent; attaching, if asked, follows below.
    View root = inflater.inflate(R.layout.main__route_card___buttons, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRouteCardButtonsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so it still holds the failing button's ID after a break.
    int id;
    missingId: {
      // The root layout itself serves as the buttons container.
      LinearLayout mainRouteCardButtonsContainer = (LinearLayout) rootView;

      id = R.id.main__route_card___favorite;
      MaterialButton mainRouteCardFavorite = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardFavorite == null) {
        break missingId;
      }

      id = R.id.main__route_card___report;
      MaterialButton mainRouteCardReport = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardReport == null) {
        break missingId;
      }

      id = R.id.main__route_card___share;
      MaterialButton mainRouteCardShare = ViewBindings.findChildViewById(rootView, id);
      if (mainRouteCardShare == null) {
        break missingId;
      }

      return new MainRouteCardButtonsBinding((LinearLayout) rootView, mainRouteCardButtonsContainer,
          mainRouteCardFavorite, mainRouteCardReport, mainRouteCardShare);
    }
    // Example: if favorite is found but report is missing, id holds the report ID here and share
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
