/*
 * Gives typed access to an inflated layout whose root must be a ConstraintLayout, plus three
 * descendants found by id. The inflate overloads inflate the layout, attach it to a parent if
 * asked, and hand the root to bind. bind checks the descendants in a fixed order and then either
 * calls the private constructor or throws NullPointerException naming the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/** Binding for {@code R.layout.fragment__carsharing__ride_history__rides_tab__layout}. */
public final class FragmentCarsharingRideHistoryRidesTabLayoutBinding implements ViewBinding {
  /**
   * Holds the same view as fragmentCarsharingRideHistoryRidesTabLayoutContainer; getRoot returns
   * it.
   */
  @NonNull private final ConstraintLayout rootView;

  /** The root view of the layout. */
  @NonNull public final ConstraintLayout fragmentCarsharingRideHistoryRidesTabLayoutContainer;

  /** View: {@code R.id.fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader}. */
  @NonNull public final FrameLayout fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader;

  /** View: {@code R.id.fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert}. */
  @NonNull public final LinearLayout fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert;

  /** View: {@code R.id.fragmentCarsharingRideHistoryRidesTabLayoutRv}. */
  @NonNull public final RecyclerView fragmentCarsharingRideHistoryRidesTabLayoutRv;

  /**
   * Only bind calls this, passing the same root for the first two parameters; no argument is
   * checked here.
   */
  private FragmentCarsharingRideHistoryRidesTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentCarsharingRideHistoryRidesTabLayoutContainer,
      @NonNull FrameLayout fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader,
      @NonNull LinearLayout fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert,
      @NonNull RecyclerView fragmentCarsharingRideHistoryRidesTabLayoutRv) {
    this.rootView = rootView;
    this.fragmentCarsharingRideHistoryRidesTabLayoutContainer = fragmentCarsharingRideHistoryRidesTabLayoutContainer;
    this.fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader = fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader;
    this.fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert = fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert;
    this.fragmentCarsharingRideHistoryRidesTabLayoutRv = fragmentCarsharingRideHistoryRidesTabLayoutRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsharingRideHistoryRidesTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its root layout attributes get no layout params
    // and it stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarsharingRideHistoryRidesTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent; the optional
    // attach happens by hand below and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment__carsharing__ride_history__rides_tab__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id makes bind throw after the root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCarsharingRideHistoryRidesTabLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException before
      // any child is checked; id is not yet assigned, which compiles because every break below
      // follows an assignment.
      ConstraintLayout fragmentCarsharingRideHistoryRidesTabLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader;
      // Searches only below rootView; a match of another class throws ClassCastException on
      // assignment rather than reaching the break.
      FrameLayout fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert;
      LinearLayout fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryRidesTabLayoutRv;
      RecyclerView fragmentCarsharingRideHistoryRidesTabLayoutRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryRidesTabLayoutRv == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view.
      return new FragmentCarsharingRideHistoryRidesTabLayoutBinding((ConstraintLayout) rootView,
          fragmentCarsharingRideHistoryRidesTabLayoutContainer,
          fragmentCarsharingRideHistoryRidesTabLayoutGeneraLoader,
          fragmentCarsharingRideHistoryRidesTabLayoutNoItemsAlert,
          fragmentCarsharingRideHistoryRidesTabLayoutRv);
    }
    // id is assigned before every break, so it names the missing view, e.g.
    // "ru.garratra:id/fragmentCarsharingRideHistoryRidesTabLayoutRv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
