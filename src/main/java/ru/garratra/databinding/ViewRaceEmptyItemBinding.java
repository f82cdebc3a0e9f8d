/*
 * Wraps the view_race_empty_item layout, whose FrameLayout root holds the TextViews
 * findedOtherRaces and notFoundedRacesTitle. The inflate overloads build the tree and pass its
 * root to bind, which resolves the two ids in declared order. The first id not found is turned
 * into its resource name and thrown as a NullPointerException, so a layout missing both views
 * reports only findedOtherRaces.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRaceEmptyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView findedOtherRaces;

  @NonNull
  public final TextView notFoundedRacesTitle;

  private ViewRaceEmptyItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView findedOtherRaces, @NonNull TextView notFoundedRacesTitle) {
    this.rootView = rootView;
    this.findedOtherRaces = findedOtherRaces;
    this.notFoundedRacesTitle = notFoundedRacesTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRaceEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the
    // layout_width and layout_height set on the root in XML are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRaceEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_race_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRaceEmptyItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.findedOtherRaces;
      TextView findedOtherRaces = ViewBindings.findChildViewById(rootView, id);
      if (findedOtherRaces == null) {
        break missingId;
      }

      id = R.id.notFoundedRacesTitle;
      TextView notFoundedRacesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notFoundedRacesTitle == null) {
        break missingId;
      }

      return new ViewRaceEmptyItemBinding((FrameLayout) rootView, findedOtherRaces,
          notFoundedRacesTitle);
    }
    // getResourceName turns the numeric value held in id into its full package:type/entry name,
    // for example the name of findedOtherRaces when that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
