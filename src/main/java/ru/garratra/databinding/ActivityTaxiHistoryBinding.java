/*
 * Holds typed references to the children of the activity_taxi_history layout, so callers skip
 * repeated id lookups. Either inflate method loads the layout and passes its root to bind. bind
 * finds each required child by id, wraps the included toolbar in its own binding and builds the
 * instance. A layout lacking any of these children makes bind throw rather than return a partial
 * binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityTaxiHistoryBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it through getRoot, whose return
   * type narrows the one declared by ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a raw view: bind hands the included layout's root to ViewTitleCustomBinding.bind and
   * stores that binding, so the toolbar's children are reached through this field.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final LinearLayout taxiHistoryEmptyView;

  @NonNull
  public final ProgressBar taxiHistoryLoadMoreProgressBar;

  @NonNull
  public final ProgressBar taxiHistoryProgressBar;

  @NonNull
  public final RecyclerView taxiHistoryRV;

  @NonNull
  public final View view18;

  private ActivityTaxiHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewTitleCustomBinding includeToolbar,
      @NonNull LinearLayout taxiHistoryEmptyView,
      @NonNull ProgressBar taxiHistoryLoadMoreProgressBar,
      @NonNull ProgressBar taxiHistoryProgressBar, @NonNull RecyclerView taxiHistoryRV,
      @NonNull View view18) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.taxiHistoryEmptyView = taxiHistoryEmptyView;
    this.taxiHistoryLoadMoreProgressBar = taxiHistoryLoadMoreProgressBar;
    this.taxiHistoryProgressBar = taxiHistoryProgressBar;
    this.taxiHistoryRV = taxiHistoryRV;
    this.view18 = view18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityTaxiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent. The parent still goes to the
   * inflater with attach false so it can supply layout params, and the root is added by hand only
   * when asked.
   */
  @NonNull
  public static ActivityTaxiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_taxi_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaxiHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor, with id left at
    // the first missing view in lookup order; if both the empty view and the list are absent, the
    // message names taxiHistoryEmptyView.
    missingId: {
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.taxiHistoryEmptyView;
      LinearLayout taxiHistoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (taxiHistoryEmptyView == null) {
        break missingId;
      }

      id = R.id.taxiHistoryLoadMoreProgressBar;
      ProgressBar taxiHistoryLoadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (taxiHistoryLoadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.taxiHistoryProgressBar;
      ProgressBar taxiHistoryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (taxiHistoryProgressBar == null) {
        break missingId;
      }

      id = R.id.taxiHistoryRV;
      RecyclerView taxiHistoryRV = ViewBindings.findChildViewById(rootView, id);
      if (taxiHistoryRV == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityTaxiHistoryBinding((ConstraintLayout) rootView, binding_includeToolbar,
          taxiHistoryEmptyView, taxiHistoryLoadMoreProgressBar, taxiHistoryProgressBar,
          taxiHistoryRV, view18);
    }
    // getResourceName turns the int id into its full package, type and entry name, so the message
    // is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
