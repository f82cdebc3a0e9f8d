/*
 * Holds typed references to the views of a route card's subway info step layout, so callers reach
 * each child through a field instead of repeated ID lookups. Callers either use one of the inflate
 * methods, which hand the new root to bind, or call bind directly on a root they already have.
 * bind resolves every required child under the root and builds the holder through the private
 * constructor, or throws naming the first child it could not find. Once built, the holder keeps
 * only final references and exposes the root LinearLayout through getRoot.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;
import ru.garratra.feature__main.ui.common.CongestionStationView;
import ru.garratra.feature__main.ui.common.MainCongestionEstimateView;

/**
 * Instances come only from bind, because the constructor is private, so every field holds a
 * non-null view that bind located under the same root.
 */
public final class MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding implements ViewBinding {
  /**
   * The root cast to LinearLayout in bind; getRoot returns it, and the foot-step field refers to
   * the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view class carrying the dividerInfo ID satisfies bind.
   */
  @NonNull
  public final View dividerInfo;

  @NonNull
  public final ImageView forDisabledIcon;

  @NonNull
  public final LinearLayout forDisabledInformation;

  /**
   * Looked up by the ID info_for_disabled, whose spelling differs from this field's name; renaming
   * either side means keeping the lookup in bind in step with it.
   */
  @NonNull
  public final TextView infoForDisabled;

  /**
   * Not a child: bind assigns the root itself here, so this field, rootView and getRoot all point
   * to one LinearLayout.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep;

  /**
   * The station and wagon estimate views share the MainCongestionEstimateView type but come from
   * separate IDs, so swapping those IDs in the layout would silently swap which view each field
   * holds.
   */
  @NonNull
  public final MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer;

  @NonNull
  public final MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer;

  @NonNull
  public final CongestionStationView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle;

  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer;

  /**
   * The station container is a CongestionStationView, but the wagon container is a plain
   * LinearLayout; if the layout changes either class, the typed assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand;

  @NonNull
  public final LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine;

  @NonNull
  public final AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap;

  @NonNull
  public final ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon;

  @NonNull
  public final MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName;

  /**
   * Reached only from bind, which passes the root twice: once as rootView and once as the
   * foot-step layout.
   */
  private MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding(
      @NonNull LinearLayout rootView, @NonNull View dividerInfo, @NonNull ImageView forDisabledIcon,
      @NonNull LinearLayout forDisabledInformation, @NonNull TextView infoForDisabled,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep,
      @NonNull MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer,
      @NonNull MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer,
      @NonNull CongestionStationView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand,
      @NonNull LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine,
      @NonNull AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap,
      @NonNull ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon,
      @NonNull MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName) {
    this.rootView = rootView;
    this.dividerInfo = dividerInfo;
    this.forDisabledIcon = forDisabledIcon;
    this.forDisabledInformation = forDisabledInformation;
    this.infoForDisabled = infoForDisabled;
    this.mainBuildingSingleTransportRouteCardRouteFootStep = mainBuildingSingleTransportRouteCardRouteFootStep;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon;
    this.mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName = mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName;
  }

  /**
   * Returns the LinearLayout type rather than View, so callers can use LinearLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has nothing to resolve the root's layout_ attributes against,
   * and the returned root is left detached.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards. Passing parent still
   * lets LayoutInflater build matching layout params, while the explicit addView keeps the
   * inflated layout, not parent, as the root handed to bind. When attachToParent is true, parent
   * must be non-null because addView is called on it.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__building_single_transport_route_card___route__subway_info_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout missing a required child throws only once its root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a LinearLayout, or the cast at the
   * foot-step assignment throws ClassCastException.
   */
  @NonNull
  public static MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding bind(
      @NonNull View rootView) {
    // Looks up each required child in turn; the first one missing has its ID reported.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and id then holds the ID
    // just tried, which is why it is assigned before each lookup. Example: dividerInfo is found
    // but forDisabledIcon is not, so at the break id is R.id.forDisabledIcon, no later child is
    // checked, and the message names forDisabledIcon.
    missingId: {
      id = R.id.dividerInfo;
      // findChildViewById searches the views beneath rootView. Its result is cast to the declared
      // local type, so a view with the right ID but the wrong class throws ClassCastException
      // instead of breaking out.
      View dividerInfo = ViewBindings.findChildViewById(rootView, id);
      if (dividerInfo == null) {
        break missingId;
      }

      id = R.id.forDisabledIcon;
      ImageView forDisabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (forDisabledIcon == null) {
        break missingId;
      }

      id = R.id.forDisabledInformation;
      LinearLayout forDisabledInformation = ViewBindings.findChildViewById(rootView, id);
      if (forDisabledInformation == null) {
        break missingId;
      }

      id = R.id.info_for_disabled;
      TextView infoForDisabled = ViewBindings.findChildViewById(rootView, id);
      if (infoForDisabled == null) {
        break missingId;
      }

      // This is the root itself, so no ID is set and no lookup is made. A root that is not a
      // LinearLayout fails here with ClassCastException, after the first four children were
      // already found.
      LinearLayout mainBuildingSingleTransportRouteCardRouteFootStep = (LinearLayout) rootView;

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_estimate_station_container;
      MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_estimate_wagon_container;
      MainCongestionEstimateView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_container;
      CongestionStationView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_expand;
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_image;
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_title;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_station_title_container;
      LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_wagon_container;
      LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_wagon_station_expand;
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_wagon_station_title_container;
      LinearLayout mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__congestion_wagon_title;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__direction;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__line;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__line_cap;
      AppCompatImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap == null) {
        break missingId;
      }

      id = R.id.main__building_single_transport_route_card___route__subway_info_step__line_icon;
      ImageView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon == null) {
        break missingId;
      }

      // Last of twenty lookups; getting past this check means every looked-up child was found.
      id = R.id.main__building_single_transport_route_card___route__subway_info_step__line_name;
      MaterialTextView mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName = ViewBindings.findChildViewById(rootView, id);
      if (mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName == null) {
        break missingId;
      }

      // The root goes in both as rootView and as the foot-step layout. Arguments must follow the
      // constructor's order exactly, because many neighbouring parameters share a type and a swap
      // would still compile.
      return new MainBuildingSingleTransportRouteCardRouteSubwayInfoStepBinding((LinearLayout) rootView,
          dividerInfo, forDisabledIcon, forDisabledInformation, infoForDisabled,
          mainBuildingSingleTransportRouteCardRouteFootStep,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateStationContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionEstimateWagonContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationExpand,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationImage,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitle,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionStationTitleContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationExpand,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonStationTitleContainer,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepCongestionWagonTitle,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepDirection,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLine,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineCap,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineIcon,
          mainBuildingSingleTransportRouteCardRouteSubwayInfoStepLineName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing line icon, for example, is reported under its
    // main__building_…__line_icon entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying the resource name rather than
    // the raw integer, so the message is readable without looking up R.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
