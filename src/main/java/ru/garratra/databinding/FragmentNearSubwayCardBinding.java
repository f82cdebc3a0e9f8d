/*
 * Binds the five named children of an inflated fragment_near_subway_card tree, whose root is a
 * LinearLayout, to final typed fields. The inflate overloads create the tree and delegate to bind.
 * bind looks up each child by id under the root and constructs the binding only after every lookup
 * succeeds; otherwise it throws. Callers then read the same view instances for the life of the
 * binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.view.ArrowAnimatedView;

public final class FragmentNearSubwayCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ArrowAnimatedView arrowAnimatedNearSubway;

  @NonNull
  public final LinearLayout nearSubwayStations;

  @NonNull
  public final TextView nearSubwayStationsTitle;

  @NonNull
  public final ProgressBar showSubwayProgressBar;

  @NonNull
  public final LinearLayout subwayListHidden;

  /**
   * Arguments are assigned by position, and nearSubwayStations and subwayListHidden are both
   * LinearLayout. Swapping them at the call site compiles but binds each field to the other view.
   */
  private FragmentNearSubwayCardBinding(@NonNull LinearLayout rootView,
      @NonNull ArrowAnimatedView arrowAnimatedNearSubway, @NonNull LinearLayout nearSubwayStations,
      @NonNull TextView nearSubwayStationsTitle, @NonNull ProgressBar showSubwayProgressBar,
      @NonNull LinearLayout subwayListHidden) {
    this.rootView = rootView;
    this.arrowAnimatedNearSubway = arrowAnimatedNearSubway;
    this.nearSubwayStations = nearSubwayStations;
    this.nearSubwayStationsTitle = nearSubwayStationsTitle;
    this.showSubwayProgressBar = showSubwayProgressBar;
    this.subwayListHidden = subwayListHidden;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearSubwayCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, so the
    // caller must supply params when it attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearSubwayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_near_subway_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearSubwayCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in alphabetical id order, from arrowAnimatedNearSubway to subwayListHidden. Each
    // failing one breaks here before later ids are tried, so only the first absent id is reported.
    missingId: {
      id = R.id.arrowAnimatedNearSubway;
      // The ArrowAnimatedView type is inferred from the variable, so a view with this id of
      // another class fails with ClassCastException rather than the missing-view error.
      ArrowAnimatedView arrowAnimatedNearSubway = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnimatedNearSubway == null) {
        break missingId;
      }

      id = R.id.nearSubwayStations;
      LinearLayout nearSubwayStations = ViewBindings.findChildViewById(rootView, id);
      if (nearSubwayStations == null) {
        break missingId;
      }

      id = R.id.nearSubwayStationsTitle;
      TextView nearSubwayStationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (nearSubwayStationsTitle == null) {
        break missingId;
      }

      id = R.id.showSubwayProgressBar;
      ProgressBar showSubwayProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (showSubwayProgressBar == null) {
        break missingId;
      }

      id = R.id.subwayListHidden;
      LinearLayout subwayListHidden = ViewBindings.findChildViewById(rootView, id);
      if (subwayListHidden == null) {
        break missingId;
      }

      return new FragmentNearSubwayCardBinding((LinearLayout) rootView, arrowAnimatedNearSubway,
          nearSubwayStations, nearSubwayStationsTitle, showSubwayProgressBar, subwayListHidden);
    }
    // id still holds the value from the lookup that broke out, which is how the message names the
    // right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
