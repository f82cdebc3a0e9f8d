/*
 * Binds the fragment_bike_buy_history layout, rooted in a ConstraintLayout, to four typed
 * references: a RecyclerView, an image and text pair, and a ProgressBar. inflate builds the tree
 * and passes it to bind. bind resolves the ids in order and builds the binding only when all four
 * exist; otherwise it throws, naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentBikeBuyHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bikeBuyRV;

  @NonNull
  public final ImageView emptyBuyImage;

  @NonNull
  public final TextView emptyBuyText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances are made only by bind once all four views are confirmed present.
   */
  private FragmentBikeBuyHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bikeBuyRV, @NonNull ImageView emptyBuyImage,
      @NonNull TextView emptyBuyText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bikeBuyRV = bikeBuyRV;
    this.emptyBuyImage = emptyBuyImage;
    this.emptyBuyText = emptyBuyText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeBuyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeBuyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so that the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_bike_buy_history, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeBuyHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bikeBuyRV;
      RecyclerView bikeBuyRV = ViewBindings.findChildViewById(rootView, id);
      if (bikeBuyRV == null) {
        break missingId;
      }

      // Example: if bikeBuyRV is found but emptyBuyImage is not, id equals R.id.emptyBuyImage at
      // the break, and emptyBuyText and progressBar are never looked up.
      id = R.id.emptyBuyImage;
      ImageView emptyBuyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyBuyImage == null) {
        break missingId;
      }

      id = R.id.emptyBuyText;
      TextView emptyBuyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyBuyText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root class other than ConstraintLayout.
      return new FragmentBikeBuyHistoryBinding((ConstraintLayout) rootView, bikeBuyRV,
          emptyBuyImage, emptyBuyText, progressBar);
    }
    // The message carries the full package:id/entry name of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
