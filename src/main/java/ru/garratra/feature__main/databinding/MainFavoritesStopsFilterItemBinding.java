/*
 * Gives typed access to the one TextView of a stop-filter chip, found below a LinearLayout root,
 * either after inflating the chip layout or from a view inflated elsewhere.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * View binding for the main__favorites___stops__filter__item layout.
 */
public final class MainFavoritesStopsFilterItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainFavoritesStopsFilterItem;

  private MainFavoritesStopsFilterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mainFavoritesStopsFilterItem) {
    this.rootView = rootView;
    this.mainFavoritesStopsFilterItem = mainFavoritesStopsFilterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesStopsFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesStopsFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the addView below attaches, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main__favorites___stops__filter__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesStopsFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the throw is that the text view's id is not
    // found below the root, and the message names that id.
    missingId: {
      id = R.id.mainFavoritesStopsFilterItem;
      TextView mainFavoritesStopsFilterItem = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsFilterItem == null) {
        break missingId;
      }

      return new MainFavoritesStopsFilterItemBinding((LinearLayout) rootView, mainFavoritesStopsFilterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
