/*
 * Binds the wagon-congestion item layout, combining plain views with two nested bindings for an
 * included rating block and a loading skeleton. inflate builds the tree and passes it to bind,
 * which finds each child by ID in order. For the two included layouts, bind first finds their root
 * by ID and then calls the nested binding's bind on it. The root ConstraintLayout doubles as the
 * container field.
 */
package ru.garratra.feature__metro.databinding;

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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroRouteWagonCongestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view, taken by casting rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout metroRouteWagonCongestionContainer;

  @NonNull
  public final ImageView metroRouteWagonCongestionDisclosure;

  @NonNull
  public final MaterialButton metroRouteWagonCongestionIcon;

  @NonNull
  public final ImageView metroRouteWagonCongestionLine;

  @NonNull
  public final LinearLayout metroRouteWagonCongestionList;

  /**
   * Wraps the included rating layout. Its inner views are reached through this nested binding
   * rather than as fields here.
   */
  @NonNull
  public final MetroCongestionRatingBinding metroRouteWagonCongestionRating;

  /**
   * Nested binding for the skeleton. Its bind casts the found view to ShimmerFrameLayout, so the
   * included view must be of that class.
   */
  @NonNull
  public final MetroRouteWagonCongestionSkeletonBinding metroRouteWagonCongestionSkeleton;

  @NonNull
  public final MaterialTextView metroRouteWagonCongestionTime;

  @NonNull
  public final MaterialTextView metroRouteWagonCongestionTitle;

  private MetroRouteWagonCongestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout metroRouteWagonCongestionContainer,
      @NonNull ImageView metroRouteWagonCongestionDisclosure,
      @NonNull MaterialButton metroRouteWagonCongestionIcon,
      @NonNull ImageView metroRouteWagonCongestionLine,
      @NonNull LinearLayout metroRouteWagonCongestionList,
      @NonNull MetroCongestionRatingBinding metroRouteWagonCongestionRating,
      @NonNull MetroRouteWagonCongestionSkeletonBinding metroRouteWagonCongestionSkeleton,
      @NonNull MaterialTextView metroRouteWagonCongestionTime,
      @NonNull MaterialTextView metroRouteWagonCongestionTitle) {
    this.rootView = rootView;
    this.metroRouteWagonCongestionContainer = metroRouteWagonCongestionContainer;
    this.metroRouteWagonCongestionDisclosure = metroRouteWagonCongestionDisclosure;
    this.metroRouteWagonCongestionIcon = metroRouteWagonCongestionIcon;
    this.metroRouteWagonCongestionLine = metroRouteWagonCongestionLine;
    this.metroRouteWagonCongestionList = metroRouteWagonCongestionList;
    this.metroRouteWagonCongestionRating = metroRouteWagonCongestionRating;
    this.metroRouteWagonCongestionSkeleton = metroRouteWagonCongestionSkeleton;
    this.metroRouteWagonCongestionTime = metroRouteWagonCongestionTime;
    this.metroRouteWagonCongestionTitle = metroRouteWagonCongestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroRouteWagonCongestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroRouteWagonCongestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. When attachToParent is true, addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.metro__route___wagon_congestion__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroRouteWagonCongestionItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before the missing-view check.
      ConstraintLayout metroRouteWagonCongestionContainer = (ConstraintLayout) rootView;

      id = R.id.metro__route___wagon_congestion__disclosure;
      ImageView metroRouteWagonCongestionDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionDisclosure == null) {
        break missingId;
      }

      id = R.id.metro__route___wagon_congestion__icon;
      MaterialButton metroRouteWagonCongestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionIcon == null) {
        break missingId;
      }

      id = R.id.metro__route___wagon_congestion__line;
      ImageView metroRouteWagonCongestionLine = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionLine == null) {
        break missingId;
      }

      id = R.id.metro__route___wagon_congestion__list;
      LinearLayout metroRouteWagonCongestionList = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionList == null) {
        break missingId;
      }

      id = R.id.metro__route___wagon_congestion__rating;
      // Found as a plain View because the types inside the included layout are resolved by the
      // nested binding.
      View metroRouteWagonCongestionRating = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionRating == null) {
        break missingId;
      }
      // Called before the remaining lookups, so anything this nested bind throws stops bind before
      // the time and title views are checked.
      MetroCongestionRatingBinding binding_metroRouteWagonCongestionRating = MetroCongestionRatingBinding.bind(metroRouteWagonCongestionRating);

      id = R.id.metro__route___wagon_congestion__skeleton;
      View metroRouteWagonCongestionSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionSkeleton == null) {
        break missingId;
      }
      // The skeleton's bind only casts the found view to ShimmerFrameLayout. A skeleton root of
      // another class throws ClassCastException here.
      MetroRouteWagonCongestionSkeletonBinding binding_metroRouteWagonCongestionSkeleton = MetroRouteWagonCongestionSkeletonBinding.bind(metroRouteWagonCongestionSkeleton);

      id = R.id.metro__route___wagon_congestion__time;
      MaterialTextView metroRouteWagonCongestionTime = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionTime == null) {
        break missingId;
      }

      id = R.id.metro__route___wagon_congestion__title;
      MaterialTextView metroRouteWagonCongestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (metroRouteWagonCongestionTitle == null) {
        break missingId;
      }

      // The two fields for the included layouts receive the nested bindings, not the raw views
      // found above.
      return new MetroRouteWagonCongestionItemBinding((ConstraintLayout) rootView,
          metroRouteWagonCongestionContainer, metroRouteWagonCongestionDisclosure,
          metroRouteWagonCongestionIcon, metroRouteWagonCongestionLine, metroRouteWagonCongestionList,
          binding_metroRouteWagonCongestionRating, binding_metroRouteWagonCongestionSkeleton,
          metroRouteWagonCongestionTime, metroRouteWagonCongestionTitle);
    }
    // id holds the ID that failed. For a missing included layout it is the include's own ID; for
    // example, it is the rating ID when that block is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
