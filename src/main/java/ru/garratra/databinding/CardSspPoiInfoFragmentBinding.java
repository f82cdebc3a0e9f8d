/*
 * Finds the views of the card_ssp_poi_info_fragment layout once and keeps them as typed final
 * fields, so callers do not have to look them up again. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind looks up every required child by id and
 * hands the results to the private constructor. The root must be a NestedScrollView and every
 * listed id must exist under it, or bind throws before any binding object is created.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class CardSspPoiInfoFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as its concrete scroll-view class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView accessibleForWheelchairs;

  @NonNull
  public final ImageView elevatorForDisabledPeople;

  @NonNull
  public final ImageView hearingImpairment;

  @NonNull
  public final FrameLayout mobidat;

  @NonNull
  public final TextView mobidatMore;

  @NonNull
  public final TextView mobidatSource;

  @NonNull
  public final ImageView musculoskeletalDisorders;

  @NonNull
  public final ImageView parkingSpacesForDisabledPeople;

  @NonNull
  public final TextView poiAddressText;

  @NonNull
  public final TextView poiDistanceText;

  @NonNull
  public final TextView poiStoryText;

  /**
   * This is the same object as rootView. bind casts the root instead of searching its children, so
   * this view is never reported as missing.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView toiletForDisabledPeople;

  @NonNull
  public final ImageView visionImpairment;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private CardSspPoiInfoFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView accessibleForWheelchairs, @NonNull ImageView elevatorForDisabledPeople,
      @NonNull ImageView hearingImpairment, @NonNull FrameLayout mobidat,
      @NonNull TextView mobidatMore, @NonNull TextView mobidatSource,
      @NonNull ImageView musculoskeletalDisorders, @NonNull ImageView parkingSpacesForDisabledPeople,
      @NonNull TextView poiAddressText, @NonNull TextView poiDistanceText,
      @NonNull TextView poiStoryText, @NonNull NestedScrollView scrollView,
      @NonNull ImageView toiletForDisabledPeople, @NonNull ImageView visionImpairment) {
    this.rootView = rootView;
    this.accessibleForWheelchairs = accessibleForWheelchairs;
    this.elevatorForDisabledPeople = elevatorForDisabledPeople;
    this.hearingImpairment = hearingImpairment;
    this.mobidat = mobidat;
    this.mobidatMore = mobidatMore;
    this.mobidatSource = mobidatSource;
    this.musculoskeletalDisorders = musculoskeletalDisorders;
    this.parkingSpacesForDisabledPeople = parkingSpacesForDisabledPeople;
    this.poiAddressText = poiAddressText;
    this.poiDistanceText = poiDistanceText;
    this.poiStoryText = poiStoryText;
    this.scrollView = scrollView;
    this.toiletForDisabledPeople = toiletForDisabledPeople;
    this.visionImpairment = visionImpairment;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With no parent, the root's layout_ attributes get no container to
   * produce layout params, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static CardSspPoiInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspPoiInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent then only supplies layout params, and
    // the returned view is the inflated root rather than the parent, which is what bind needs. If
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_ssp_poi_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspPoiInfoFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the id that was not found.
    int id;
    // A failed lookup breaks to the error path below the block; reaching the return means every
    // view was found. Lookups run in a fixed order. For example, if both hearing_impairment and
    // vision_impairment were absent, the message would name hearing_impairment because it is
    // checked first.
    missingId: {
      id = R.id.accessible_for_wheelchairs;
      ImageView accessibleForWheelchairs = ViewBindings.findChildViewById(rootView, id);
      if (accessibleForWheelchairs == null) {
        break missingId;
      }

      id = R.id.elevator_for_disabled_people;
      ImageView elevatorForDisabledPeople = ViewBindings.findChildViewById(rootView, id);
      if (elevatorForDisabledPeople == null) {
        break missingId;
      }

      id = R.id.hearing_impairment;
      ImageView hearingImpairment = ViewBindings.findChildViewById(rootView, id);
      if (hearingImpairment == null) {
        break missingId;
      }

      id = R.id.mobidat;
      FrameLayout mobidat = ViewBindings.findChildViewById(rootView, id);
      if (mobidat == null) {
        break missingId;
      }

      id = R.id.mobidat_more;
      TextView mobidatMore = ViewBindings.findChildViewById(rootView, id);
      if (mobidatMore == null) {
        break missingId;
      }

      id = R.id.mobidat_source;
      TextView mobidatSource = ViewBindings.findChildViewById(rootView, id);
      if (mobidatSource == null) {
        break missingId;
      }

      id = R.id.musculoskeletal_disorders;
      ImageView musculoskeletalDisorders = ViewBindings.findChildViewById(rootView, id);
      if (musculoskeletalDisorders == null) {
        break missingId;
      }

      id = R.id.parking_spaces_for_disabled_people;
      ImageView parkingSpacesForDisabledPeople = ViewBindings.findChildViewById(rootView, id);
      if (parkingSpacesForDisabledPeople == null) {
        break missingId;
      }

      id = R.id.poi_address_text;
      TextView poiAddressText = ViewBindings.findChildViewById(rootView, id);
      if (poiAddressText == null) {
        break missingId;
      }

      id = R.id.poi_distance_text;
      TextView poiDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (poiDistanceText == null) {
        break missingId;
      }

      id = R.id.poi_story_text;
      TextView poiStoryText = ViewBindings.findChildViewById(rootView, id);
      if (poiStoryText == null) {
        break missingId;
      }

      // A layout whose root is not a NestedScrollView fails here with a ClassCastException rather
      // than the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.toilet_for_disabled_people;
      ImageView toiletForDisabledPeople = ViewBindings.findChildViewById(rootView, id);
      if (toiletForDisabledPeople == null) {
        break missingId;
      }

      id = R.id.vision_impairment;
      ImageView visionImpairment = ViewBindings.findChildViewById(rootView, id);
      if (visionImpairment == null) {
        break missingId;
      }

      return new CardSspPoiInfoFragmentBinding((NestedScrollView) rootView, accessibleForWheelchairs,
          elevatorForDisabledPeople, hearingImpairment, mobidat, mobidatMore, mobidatSource,
          musculoskeletalDisorders, parkingSpacesForDisabledPeople, poiAddressText, poiDistanceText,
          poiStoryText, scrollView, toiletForDisabledPeople, visionImpairment);
    }
    // Converts the numeric id into its full package:type/name resource name, so the exception text
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
