/*
 * Binds a favorites subway item layout to typed fields for its icon, subtitle and title. inflate
 * creates the layout and hands the root to bind. bind finds the three children by ID and wraps
 * them together with the ConstraintLayout root; any absent child aborts binding with a
 * NullPointerException naming that ID.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesStopsSubwayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainFavoritesStopsSubwayItemIcon;

  @NonNull
  public final MaterialTextView mainFavoritesStopsSubwayItemSubtitle;

  @NonNull
  public final MaterialTextView mainFavoritesStopsSubwayItemTitle;

  /**
   * Only bind calls this, so all three child fields are always set when an instance exists.
   */
  private MainFavoritesStopsSubwayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainFavoritesStopsSubwayItemIcon,
      @NonNull MaterialTextView mainFavoritesStopsSubwayItemSubtitle,
      @NonNull MaterialTextView mainFavoritesStopsSubwayItemTitle) {
    this.rootView = rootView;
    this.mainFavoritesStopsSubwayItemIcon = mainFavoritesStopsSubwayItemIcon;
    this.mainFavoritesStopsSubwayItemSubtitle = mainFavoritesStopsSubwayItemSubtitle;
    this.mainFavoritesStopsSubwayItemTitle = mainFavoritesStopsSubwayItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesStopsSubwayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesStopsSubwayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // addView then attaches it only if requested, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.main__favorites___stops__subway_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesStopsSubwayItemBinding bind(@NonNull View rootView) {
    int id;
    // If the subtitle is missing, the break leaves id set to the subtitle ID and the title is
    // never looked up.
    missingId: {
      id = R.id.main__favorites___stops__subway_item__icon;
      ImageView mainFavoritesStopsSubwayItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsSubwayItemIcon == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__subway_item__subtitle;
      MaterialTextView mainFavoritesStopsSubwayItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsSubwayItemSubtitle == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__subway_item__title;
      MaterialTextView mainFavoritesStopsSubwayItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsSubwayItemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all the
      // children were found.
      return new MainFavoritesStopsSubwayItemBinding((ConstraintLayout) rootView,
          mainFavoritesStopsSubwayItemIcon, mainFavoritesStopsSubwayItemSubtitle,
          mainFavoritesStopsSubwayItemTitle);
    }
    // Runs only after a break; the message names the resource entry of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
