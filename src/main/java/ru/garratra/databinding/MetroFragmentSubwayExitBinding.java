/*
 * Holds typed references to the views of the subway exit screen, so callers do not have to look
 * each one up again. Callers get an instance from inflate, which builds the tree from
 * R.layout.metro_fragment_subway_exit and passes it to bind, or from bind alone when the tree
 * already exists. bind resolves each required child in a fixed order and stops at the first one it
 * cannot find, throwing with that ID's resource name. When every lookup succeeds it builds a
 * holder whose fields never change, and getRoot returns the NestedScrollView at the top of the
 * tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.custom.CongestionRatingView;

/**
 * Original XML: res/layout/metro_fragment_subway_exit.xml
 */
@SuppressWarnings("all")
public final class MetroFragmentSubwayExitBinding implements ViewBinding {
  /**
   * Top of the tree; getRoot returns it, and it is the same object as subwayExitContainer.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout congestionStationContainer;

  @NonNull
  public final ConstraintLayout congestionStationTopContainer;

  @NonNull
  public final ConstraintLayout congestionWagonsTopContainer;

  @NonNull
  public final LinearLayout directionLayout;

  @NonNull
  public final ImageView disclosureInformationView;

  @NonNull
  public final ImageView disclosureStationView;

  @NonNull
  public final ImageView disclosureWagonView;

  /**
   * Looked up under R.id.estimate_congestion, so this field name and its resource ID are spelled
   * differently.
   */
  @NonNull
  public final TextView estimateCongestion;

  @NonNull
  public final RecyclerView exitRecyclerView;

  @NonNull
  public final TextView informationIcons;

  @NonNull
  public final LinearLayout informationIconsListVertical;

  @NonNull
  public final TextView informationTitle;

  @NonNull
  public final TextView informationWork;

  @NonNull
  public final TextView informationWorkTime;

  @NonNull
  public final TextView showExitOnMapButton;

  @NonNull
  public final TextView stationCongestionTitle;

  /**
   * The root view itself.
   */
  @NonNull
  public final NestedScrollView subwayExitContainer;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final TextView wagonCongestionTitle;

  @NonNull
  public final ImageView wagonsCongestionInfoButton;

  /**
   * Its type comes from ru.garratra.custom; bind requires this view like the plain framework
   * views.
   */
  @NonNull
  public final CongestionRatingView wagonsCongestionRatingView;

  /**
   * Private, so bind is the only way to get an instance; every argument has already passed a null
   * check there, and it is stored unchanged.
   */
  private MetroFragmentSubwayExitBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout congestionStationContainer,
      @NonNull ConstraintLayout congestionStationTopContainer,
      @NonNull ConstraintLayout congestionWagonsTopContainer,
      @NonNull LinearLayout directionLayout, @NonNull ImageView disclosureInformationView,
      @NonNull ImageView disclosureStationView, @NonNull ImageView disclosureWagonView,
      @NonNull TextView estimateCongestion, @NonNull RecyclerView exitRecyclerView,
      @NonNull TextView informationIcons, @NonNull LinearLayout informationIconsListVertical,
      @NonNull TextView informationTitle, @NonNull TextView informationWork,
      @NonNull TextView informationWorkTime, @NonNull TextView showExitOnMapButton,
      @NonNull TextView stationCongestionTitle, @NonNull NestedScrollView subwayExitContainer,
      @NonNull TextView updateTime, @NonNull TextView wagonCongestionTitle,
      @NonNull ImageView wagonsCongestionInfoButton,
      @NonNull CongestionRatingView wagonsCongestionRatingView) {
    this.rootView = rootView;
    this.congestionStationContainer = congestionStationContainer;
    this.congestionStationTopContainer = congestionStationTopContainer;
    this.congestionWagonsTopContainer = congestionWagonsTopContainer;
    this.directionLayout = directionLayout;
    this.disclosureInformationView = disclosureInformationView;
    this.disclosureStationView = disclosureStationView;
    this.disclosureWagonView = disclosureWagonView;
    this.estimateCongestion = estimateCongestion;
    this.exitRecyclerView = exitRecyclerView;
    this.informationIcons = informationIcons;
    this.informationIconsListVertical = informationIconsListVertical;
    this.informationTitle = informationTitle;
    this.informationWork = informationWork;
    this.informationWorkTime = informationWorkTime;
    this.showExitOnMapButton = showExitOnMapButton;
    this.stationCongestionTitle = stationCongestionTitle;
    this.subwayExitContainer = subwayExitContainer;
    this.updateTime = updateTime;
    this.wagonCongestionTitle = wagonCongestionTitle;
    this.wagonsCongestionInfoButton = wagonsCongestionInfoButton;
    this.wagonsCongestionRatingView = wagonsCongestionRatingView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returned as NestedScrollView rather than View, so callers need no cast to use scroll-view
    // methods.
    return rootView;
  }

  @NonNull
  public static MetroFragmentSubwayExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroFragmentSubwayExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent while leaving attaching to the next step; parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.metro_fragment_subway_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout lacking a required ID throws after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static MetroFragmentSubwayExitBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Each step sets id before searching and breaks out if the view is absent; for example, if
    // updateTime is missing, id equals R.id.updateTime when control reaches the exception, and the
    // three lookups after it never run.
    missingId: {
      id = R.id.congestionStationContainer;
      // findChildViewById searches rootView's descendants, and its generic result is cast at this
      // assignment, so a view of another class under this ID raises ClassCastException instead of
      // the missing-ID error.
      FrameLayout congestionStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (congestionStationContainer == null) {
        break missingId;
      }

      id = R.id.congestionStationTopContainer;
      ConstraintLayout congestionStationTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (congestionStationTopContainer == null) {
        break missingId;
      }

      id = R.id.congestionWagonsTopContainer;
      ConstraintLayout congestionWagonsTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (congestionWagonsTopContainer == null) {
        break missingId;
      }

      id = R.id.directionLayout;
      LinearLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.disclosureInformationView;
      ImageView disclosureInformationView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureInformationView == null) {
        break missingId;
      }

      id = R.id.disclosureStationView;
      ImageView disclosureStationView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureStationView == null) {
        break missingId;
      }

      id = R.id.disclosureWagonView;
      ImageView disclosureWagonView = ViewBindings.findChildViewById(rootView, id);
      if (disclosureWagonView == null) {
        break missingId;
      }

      id = R.id.estimate_congestion;
      TextView estimateCongestion = ViewBindings.findChildViewById(rootView, id);
      if (estimateCongestion == null) {
        break missingId;
      }

      id = R.id.exitRecyclerView;
      RecyclerView exitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exitRecyclerView == null) {
        break missingId;
      }

      id = R.id.informationIcons;
      TextView informationIcons = ViewBindings.findChildViewById(rootView, id);
      if (informationIcons == null) {
        break missingId;
      }

      id = R.id.informationIconsListVertical;
      LinearLayout informationIconsListVertical = ViewBindings.findChildViewById(rootView, id);
      if (informationIconsListVertical == null) {
        break missingId;
      }

      id = R.id.informationTitle;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.informationWork;
      TextView informationWork = ViewBindings.findChildViewById(rootView, id);
      if (informationWork == null) {
        break missingId;
      }

      id = R.id.informationWorkTime;
      TextView informationWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (informationWorkTime == null) {
        break missingId;
      }

      id = R.id.showExitOnMapButton;
      TextView showExitOnMapButton = ViewBindings.findChildViewById(rootView, id);
      if (showExitOnMapButton == null) {
        break missingId;
      }

      id = R.id.stationCongestionTitle;
      TextView stationCongestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationCongestionTitle == null) {
        break missingId;
      }

      // Uses the root itself, with no lookup and no change to id, so this entry can never be the
      // one reported missing; the cast throws ClassCastException if rootView is not a
      // NestedScrollView.
      NestedScrollView subwayExitContainer = (NestedScrollView) rootView;

      id = R.id.updateTime;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.wagonCongestionTitle;
      TextView wagonCongestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (wagonCongestionTitle == null) {
        break missingId;
      }

      id = R.id.wagonsCongestionInfoButton;
      ImageView wagonsCongestionInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wagonsCongestionInfoButton == null) {
        break missingId;
      }

      id = R.id.wagonsCongestionRatingView;
      CongestionRatingView wagonsCongestionRatingView = ViewBindings.findChildViewById(rootView, id);
      if (wagonsCongestionRatingView == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; rootView fills both the private root and
      // subwayExitContainer.
      return new MetroFragmentSubwayExitBinding((NestedScrollView) rootView,
          congestionStationContainer, congestionStationTopContainer, congestionWagonsTopContainer,
          directionLayout, disclosureInformationView, disclosureStationView, disclosureWagonView,
          estimateCongestion, exitRecyclerView, informationIcons, informationIconsListVertical,
          informationTitle, informationWork, informationWorkTime, showExitOnMapButton,
          stationCongestionTitle, subwayExitContainer, updateTime, wagonCongestionTitle,
          wagonsCongestionInfoButton, wagonsCongestionRatingView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore reaches callers as a NullPointerException, not
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
