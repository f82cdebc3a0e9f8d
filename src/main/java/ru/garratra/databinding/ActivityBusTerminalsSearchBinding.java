/*
 * Holds direct references to the views of the bus-terminal search layout, built either by
 * inflating that layout or by binding a root that is already inflated. inflate creates the view
 * tree and hands it to bind. bind looks up each of the fifteen child ids in a fixed order and
 * passes them, with the root, to the private constructor. The object only stores these references,
 * and getRoot returns the layout's outer ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Every view field is non-null and set once in the constructor, so callers can use them without
 * checks.
 */
public final class ActivityBusTerminalsSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView changeDate;

  @NonNull
  public final ProgressBar contentProgressBar;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imgA;

  @NonNull
  public final ImageView imgB;

  @NonNull
  public final SearchView pointA;

  @NonNull
  public final SearchView pointB;

  @NonNull
  public final RecyclerView racesRecycler;

  @NonNull
  public final ConstraintLayout resultsContainer;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final View viewRoutesListItemFirstDivider;

  /**
   * The constructor is private, so bind is the only way to create an instance, and only after
   * every view has been found.
   */
  private ActivityBusTerminalsSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backArrow, @NonNull TextView changeDate,
      @NonNull ProgressBar contentProgressBar, @NonNull View divider2,
      @NonNull ImageView imageView14, @NonNull ImageView imgA, @NonNull ImageView imgB,
      @NonNull SearchView pointA, @NonNull SearchView pointB, @NonNull RecyclerView racesRecycler,
      @NonNull ConstraintLayout resultsContainer, @NonNull ConstraintLayout searchContainer,
      @NonNull RecyclerView searchRecycler, @NonNull TextView textView7,
      @NonNull View viewRoutesListItemFirstDivider) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.changeDate = changeDate;
    this.contentProgressBar = contentProgressBar;
    this.divider2 = divider2;
    this.imageView14 = imageView14;
    this.imgA = imgA;
    this.imgB = imgB;
    this.pointA = pointA;
    this.pointB = pointB;
    this.racesRecycler = racesRecycler;
    this.resultsContainer = resultsContainer;
    this.searchContainer = searchContainer;
    this.searchRecycler = searchRecycler;
    this.textView7 = textView7;
    this.viewRoutesListItemFirstDivider = viewRoutesListItemFirstDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusTerminalsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusTerminalsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so that bind receives the new root itself
    // rather than the parent. parent must be non-null whenever attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_bus_terminals_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusTerminalsSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below, while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.changeDate;
      TextView changeDate = ViewBindings.findChildViewById(rootView, id);
      if (changeDate == null) {
        break missingId;
      }

      id = R.id.contentProgressBar;
      ProgressBar contentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imgA;
      ImageView imgA = ViewBindings.findChildViewById(rootView, id);
      if (imgA == null) {
        break missingId;
      }

      id = R.id.imgB;
      ImageView imgB = ViewBindings.findChildViewById(rootView, id);
      if (imgB == null) {
        break missingId;
      }

      id = R.id.pointA;
      SearchView pointA = ViewBindings.findChildViewById(rootView, id);
      if (pointA == null) {
        break missingId;
      }

      id = R.id.pointB;
      SearchView pointB = ViewBindings.findChildViewById(rootView, id);
      if (pointB == null) {
        break missingId;
      }

      id = R.id.racesRecycler;
      RecyclerView racesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (racesRecycler == null) {
        break missingId;
      }

      id = R.id.resultsContainer;
      ConstraintLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.view_routes_list_item__first_divider;
      View viewRoutesListItemFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRoutesListItemFirstDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of any other type fails here with
      // a ClassCastException.
      return new ActivityBusTerminalsSearchBinding((ConstraintLayout) rootView, backArrow,
          changeDate, contentProgressBar, divider2, imageView14, imgA, imgB, pointA, pointB,
          racesRecycler, resultsContainer, searchContainer, searchRecycler, textView7,
          viewRoutesListItemFirstDivider);
    }
    // The message uses the resource name of the first missing id; for example, if changeDate is
    // absent, backArrow has already been found and the message names R.id.changeDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
