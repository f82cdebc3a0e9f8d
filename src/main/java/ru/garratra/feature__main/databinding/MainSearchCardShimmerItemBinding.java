/*
 * Holds the views of one shimmer item layout whose root is a ShimmerFrameLayout from the core
 * Android module, with four child placeholders for description, distance, icon and title. inflate
 * builds the tree and passes it to bind. bind resolves each child by id in that order and stops
 * with an exception at the first one absent; only then does the private constructor run.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.core__android.shimmer.ShimmerFrameLayout;
import ru.garratra.feature__main.R;

public final class MainSearchCardShimmerItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget carrying this id; the same holds for the other
   * three children.
   */
  @NonNull
  public final View mainSearchCardShimmerItemDescription;

  @NonNull
  public final View mainSearchCardShimmerItemDistance;

  @NonNull
  public final View mainSearchCardShimmerItemIcon;

  @NonNull
  public final View mainSearchCardShimmerItemTitle;

  private MainSearchCardShimmerItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View mainSearchCardShimmerItemDescription,
      @NonNull View mainSearchCardShimmerItemDistance, @NonNull View mainSearchCardShimmerItemIcon,
      @NonNull View mainSearchCardShimmerItemTitle) {
    this.rootView = rootView;
    this.mainSearchCardShimmerItemDescription = mainSearchCardShimmerItemDescription;
    this.mainSearchCardShimmerItemDistance = mainSearchCardShimmerItemDistance;
    this.mainSearchCardShimmerItemIcon = mainSearchCardShimmerItemIcon;
    this.mainSearchCardShimmerItemTitle = mainSearchCardShimmerItemTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSearchCardShimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSearchCardShimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching, when asked, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.main__search_card___shimmer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSearchCardShimmerItemBinding bind(@NonNull View rootView) {
    int id;
    // If several ids are missing, the exception reports only the first in lookup order:
    // description, then distance, icon and title.
    missingId: {
      id = R.id.main__search_card___shimmer_item__description;
      View mainSearchCardShimmerItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemDescription == null) {
        break missingId;
      }

      id = R.id.main__search_card___shimmer_item__distance;
      View mainSearchCardShimmerItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemDistance == null) {
        break missingId;
      }

      id = R.id.main__search_card___shimmer_item__icon;
      View mainSearchCardShimmerItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemIcon == null) {
        break missingId;
      }

      id = R.id.main__search_card___shimmer_item__title;
      View mainSearchCardShimmerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainSearchCardShimmerItemTitle == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when the inflated or passed view is not a
      // ShimmerFrameLayout.
      return new MainSearchCardShimmerItemBinding((ShimmerFrameLayout) rootView,
          mainSearchCardShimmerItemDescription, mainSearchCardShimmerItemDistance,
          mainSearchCardShimmerItemIcon, mainSearchCardShimmerItemTitle);
    }
    // getResourceName turns the failing integer id into its full resource name, so the message
    // points to the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
