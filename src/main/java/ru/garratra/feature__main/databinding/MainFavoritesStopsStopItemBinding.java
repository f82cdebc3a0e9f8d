/*
 * Wraps an inflated favorites stop item layout and exposes its icon, routes container, expand text
 * and title as typed fields. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing view to bind. Both paths end in bind, which looks up each required
 * child by ID and builds the instance. A missing child stops binding with a NullPointerException
 * naming the absent ID, so every public field is non-null once an instance exists.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesStopsStopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainFavoritesStopsStopItemIcon;

  /**
   * Container for route rows; this class only holds the reference and never adds or removes its
   * children.
   */
  @NonNull
  public final LinearLayout mainFavoritesStopsStopItemRoutes;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemRoutesExpand;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemTitle;

  /**
   * Private, so bind is the only way to obtain an instance, which keeps every field filled from a
   * checked view tree.
   */
  private MainFavoritesStopsStopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainFavoritesStopsStopItemIcon,
      @NonNull LinearLayout mainFavoritesStopsStopItemRoutes,
      @NonNull MaterialTextView mainFavoritesStopsStopItemRoutesExpand,
      @NonNull MaterialTextView mainFavoritesStopsStopItemTitle) {
    this.rootView = rootView;
    this.mainFavoritesStopsStopItemIcon = mainFavoritesStopsStopItemIcon;
    this.mainFavoritesStopsStopItemRoutes = mainFavoritesStopsStopItemRoutes;
    this.mainFavoritesStopsStopItemRoutesExpand = mainFavoritesStopsStopItemRoutesExpand;
    this.mainFavoritesStopsStopItemTitle = mainFavoritesStopsStopItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesStopsStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesStopsStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent without adding it to parent. Attaching happens afterwards and only when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main__favorites___stops__stop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesStopsStopItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view's ID for the error below.
    missingId: {
      id = R.id.main__favorites___stops__stop_item__icon;
      ImageView mainFavoritesStopsStopItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemIcon == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes;
      LinearLayout mainFavoritesStopsStopItemRoutes = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutes == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes_expand;
      MaterialTextView mainFavoritesStopsStopItemRoutesExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesExpand == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__title;
      MaterialTextView mainFavoritesStopsStopItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemTitle == null) {
        break missingId;
      }

      return new MainFavoritesStopsStopItemBinding((ConstraintLayout) rootView,
          mainFavoritesStopsStopItemIcon, mainFavoritesStopsStopItemRoutes,
          mainFavoritesStopsStopItemRoutesExpand, mainFavoritesStopsStopItemTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
