/*
 * Holds typed references to the nine child views of a route row inside a favorites stop item.
 * These are arrival texts, a constraint barrier, a divider, a features container, an icon, and
 * texts for last stop, no-landing and number. Both inflate methods delegate to bind after
 * inflating the row layout, and bind can also be used on a view inflated elsewhere. bind checks
 * every child in a fixed order and fails with a NullPointerException naming the first missing ID,
 * so a returned instance has no null fields.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainFavoritesStopsStopItemRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemRoutesArrivals;

  /**
   * Barrier is a ConstraintLayout helper held as a view; it is looked up like any other child and
   * must exist in the layout.
   */
  @NonNull
  public final Barrier mainFavoritesStopsStopItemRoutesArrivalsBarrier;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View mainFavoritesStopsStopItemRoutesDivider;

  @NonNull
  public final LinearLayout mainFavoritesStopsStopItemRoutesFeatures;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemRoutesFirstArrival;

  @NonNull
  public final ImageView mainFavoritesStopsStopItemRoutesIcon;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemRoutesLastStop;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemRoutesNoLanding;

  @NonNull
  public final MaterialTextView mainFavoritesStopsStopItemRoutesNumber;

  /**
   * Private; instances come only from bind, after every child has been found.
   */
  private MainFavoritesStopsStopItemRouteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainFavoritesStopsStopItemRoutesArrivals,
      @NonNull Barrier mainFavoritesStopsStopItemRoutesArrivalsBarrier,
      @NonNull View mainFavoritesStopsStopItemRoutesDivider,
      @NonNull LinearLayout mainFavoritesStopsStopItemRoutesFeatures,
      @NonNull MaterialTextView mainFavoritesStopsStopItemRoutesFirstArrival,
      @NonNull ImageView mainFavoritesStopsStopItemRoutesIcon,
      @NonNull MaterialTextView mainFavoritesStopsStopItemRoutesLastStop,
      @NonNull MaterialTextView mainFavoritesStopsStopItemRoutesNoLanding,
      @NonNull MaterialTextView mainFavoritesStopsStopItemRoutesNumber) {
    this.rootView = rootView;
    this.mainFavoritesStopsStopItemRoutesArrivals = mainFavoritesStopsStopItemRoutesArrivals;
    this.mainFavoritesStopsStopItemRoutesArrivalsBarrier = mainFavoritesStopsStopItemRoutesArrivalsBarrier;
    this.mainFavoritesStopsStopItemRoutesDivider = mainFavoritesStopsStopItemRoutesDivider;
    this.mainFavoritesStopsStopItemRoutesFeatures = mainFavoritesStopsStopItemRoutesFeatures;
    this.mainFavoritesStopsStopItemRoutesFirstArrival = mainFavoritesStopsStopItemRoutesFirstArrival;
    this.mainFavoritesStopsStopItemRoutesIcon = mainFavoritesStopsStopItemRoutesIcon;
    this.mainFavoritesStopsStopItemRoutesLastStop = mainFavoritesStopsStopItemRoutesLastStop;
    this.mainFavoritesStopsStopItemRoutesNoLanding = mainFavoritesStopsStopItemRoutesNoLanding;
    this.mainFavoritesStopsStopItemRoutesNumber = mainFavoritesStopsStopItemRoutesNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesStopsStopItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesStopsStopItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The real parent is passed with attachToParent false so that layout params come from it. The
    // root is attached by addView below only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main__favorites___stops__stop_item__route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesStopsStopItemRouteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one, so the error reports
    // only the first absent view. For example, if both the arrivals text and the number text are
    // missing, the message names the arrivals ID because that one is checked first.
    missingId: {
      id = R.id.main__favorites___stops__stop_item__routes__arrivals;
      // findChildViewById searches rootView's children and their subtrees and returns null when no
      // view has the ID; that null is the signal for a missing view.
      MaterialTextView mainFavoritesStopsStopItemRoutesArrivals = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesArrivals == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__arrivals_barrier;
      Barrier mainFavoritesStopsStopItemRoutesArrivalsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesArrivalsBarrier == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__divider;
      View mainFavoritesStopsStopItemRoutesDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesDivider == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__features;
      LinearLayout mainFavoritesStopsStopItemRoutesFeatures = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesFeatures == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__first_arrival;
      MaterialTextView mainFavoritesStopsStopItemRoutesFirstArrival = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesFirstArrival == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__icon;
      ImageView mainFavoritesStopsStopItemRoutesIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesIcon == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__last_stop;
      MaterialTextView mainFavoritesStopsStopItemRoutesLastStop = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesLastStop == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__no_landing;
      MaterialTextView mainFavoritesStopsStopItemRoutesNoLanding = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesNoLanding == null) {
        break missingId;
      }

      id = R.id.main__favorites___stops__stop_item__routes__number;
      MaterialTextView mainFavoritesStopsStopItemRoutesNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsStopItemRoutesNumber == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type passes all the
      // lookups but fails here with a ClassCastException.
      return new MainFavoritesStopsStopItemRouteBinding((ConstraintLayout) rootView,
          mainFavoritesStopsStopItemRoutesArrivals, mainFavoritesStopsStopItemRoutesArrivalsBarrier,
          mainFavoritesStopsStopItemRoutesDivider, mainFavoritesStopsStopItemRoutesFeatures,
          mainFavoritesStopsStopItemRoutesFirstArrival, mainFavoritesStopsStopItemRoutesIcon,
          mainFavoritesStopsStopItemRoutesLastStop, mainFavoritesStopsStopItemRoutesNoLanding,
          mainFavoritesStopsStopItemRoutesNumber);
    }
    // Reached only through a break, when id holds the missing view's ID; getResourceName converts
    // it to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
