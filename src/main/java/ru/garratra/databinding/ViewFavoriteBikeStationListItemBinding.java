/*
 * Binds the view_favorite_bike_station_list_item layout, a LinearLayout root with image and text
 * views, an included layout, a LinearLayout and a more button. inflate builds the tree, optionally
 * attaches it to a parent, and then calls bind. bind looks up the children in a fixed order, turns
 * the bikeStats view into a ViewBikeStatsLayoutBinding, and stops at the first missing id with a
 * NullPointerException naming it. The constructor is private and inflate delegates to bind, so
 * bind creates every instance, and it sets each field once.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewFavoriteBikeStationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bicycleElectroImage;

  @NonNull
  public final ImageView bicycleImage;

  @NonNull
  public final TextView bicycleNumber;

  @NonNull
  public final TextView bicycleTitle;

  @NonNull
  public final TextView bicycleWorkingStatus;

  /**
   * Nested binding for the included layout with id bikeStats, giving callers that layout's own
   * views rather than a plain View.
   */
  @NonNull
  public final ViewBikeStatsLayoutBinding bikeStats;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView moreButton;

  private ViewFavoriteBikeStationListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bicycleElectroImage, @NonNull ImageView bicycleImage,
      @NonNull TextView bicycleNumber, @NonNull TextView bicycleTitle,
      @NonNull TextView bicycleWorkingStatus, @NonNull ViewBikeStatsLayoutBinding bikeStats,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView moreButton) {
    this.rootView = rootView;
    this.bicycleElectroImage = bicycleElectroImage;
    this.bicycleImage = bicycleImage;
    this.bicycleNumber = bicycleNumber;
    this.bicycleTitle = bicycleTitle;
    this.bicycleWorkingStatus = bicycleWorkingStatus;
    this.bikeStats = bikeStats;
    this.linearLayout2 = linearLayout2;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFavoriteBikeStationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFavoriteBikeStationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; addView attaches the root when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_favorite_bike_station_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFavoriteBikeStationListItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bicycleElectroImage;
      ImageView bicycleElectroImage = ViewBindings.findChildViewById(rootView, id);
      if (bicycleElectroImage == null) {
        break missingId;
      }

      id = R.id.bicycleImage;
      ImageView bicycleImage = ViewBindings.findChildViewById(rootView, id);
      if (bicycleImage == null) {
        break missingId;
      }

      id = R.id.bicycleNumber;
      TextView bicycleNumber = ViewBindings.findChildViewById(rootView, id);
      if (bicycleNumber == null) {
        break missingId;
      }

      id = R.id.bicycleTitle;
      TextView bicycleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bicycleTitle == null) {
        break missingId;
      }

      id = R.id.bicycleWorkingStatus;
      TextView bicycleWorkingStatus = ViewBindings.findChildViewById(rootView, id);
      if (bicycleWorkingStatus == null) {
        break missingId;
      }

      id = R.id.bikeStats;
      // The included layout is fetched as a plain View because only its presence is checked here;
      // its own views are bound on the next step.
      View bikeStats = ViewBindings.findChildViewById(rootView, id);
      if (bikeStats == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind never receives null. Any exception
      // it throws propagates as is, not through the missingId message below.
      ViewBikeStatsLayoutBinding binding_bikeStats = ViewBikeStatsLayoutBinding.bind(bikeStats);

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException.
      return new ViewFavoriteBikeStationListItemBinding((LinearLayout) rootView,
          bicycleElectroImage, bicycleImage, bicycleNumber, bicycleTitle, bicycleWorkingStatus,
          binding_bikeStats, linearLayout2, moreButton);
    }
    // For example, if bicycleTitle is absent, the first three lookups pass, id is
    // R.id.bicycleTitle when the break fires, and the message names that resource; the later views
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
