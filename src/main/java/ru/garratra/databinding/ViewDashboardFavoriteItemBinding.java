/*
 * Wraps the favourite item layout, whose root is a CardView, in an object exposing the card, an
 * inner container, an image and three text views. Both inflate overloads inflate the layout,
 * optionally attach it to the parent, and then pass the root to bind. bind resolves the children
 * in field order, casting the root between the first and second lookups. It throws on the first
 * absent view, so every field of a returned binding is set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDashboardFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView favoriteAddress;

  /**
   * This is the same CardView as rootView; it is exposed publicly while rootView is reached
   * through getRoot.
   */
  @NonNull
  public final CardView favoriteCardView;

  /**
   * Unlike favoriteCardView, this is a distinct child that is looked up by ID beneath the card.
   */
  @NonNull
  public final ConstraintLayout favoriteContainer;

  @NonNull
  public final TextView favoriteDistance;

  @NonNull
  public final ImageView favoriteImage;

  @NonNull
  public final TextView favoriteTitle;

  private ViewDashboardFavoriteItemBinding(@NonNull CardView rootView,
      @NonNull TextView favoriteAddress, @NonNull CardView favoriteCardView,
      @NonNull ConstraintLayout favoriteContainer, @NonNull TextView favoriteDistance,
      @NonNull ImageView favoriteImage, @NonNull TextView favoriteTitle) {
    this.rootView = rootView;
    this.favoriteAddress = favoriteAddress;
    this.favoriteCardView = favoriteCardView;
    this.favoriteContainer = favoriteContainer;
    this.favoriteDistance = favoriteDistance;
    this.favoriteImage = favoriteImage;
    this.favoriteTitle = favoriteTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets a non-null parent set layout parameters without
    // adding the view yet.
    View root = inflater.inflate(R.layout.view_dashboard_favorite_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardFavoriteItemBinding bind(@NonNull View rootView) {
    TextView favoriteAddress = ViewBindings.findChildViewById(rootView, R.id.favoriteAddress);
    if (favoriteAddress == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoriteAddress);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This cast runs after the address lookup. A layout lacking favoriteAddress therefore fails
    // with the missing-view message before a non-CardView root would raise ClassCastException.
    CardView favoriteCardView = (CardView) rootView;

    // The generic result is cast to ConstraintLayout on assignment, so a differently typed view
    // carrying this ID throws ClassCastException.
    ConstraintLayout favoriteContainer = ViewBindings.findChildViewById(rootView, R.id.favoriteContainer);
    if (favoriteContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoriteContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView favoriteDistance = ViewBindings.findChildViewById(rootView, R.id.favoriteDistance);
    if (favoriteDistance == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoriteDistance);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView favoriteImage = ViewBindings.findChildViewById(rootView, R.id.favoriteImage);
    if (favoriteImage == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoriteImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView favoriteTitle = ViewBindings.findChildViewById(rootView, R.id.favoriteTitle);
    if (favoriteTitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.favoriteTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast again here; it is the same object already held as favoriteCardView.
    return new ViewDashboardFavoriteItemBinding((CardView) rootView, favoriteAddress,
        favoriteCardView, favoriteContainer, favoriteDistance, favoriteImage, favoriteTitle);
  }
}
