/*
 * Binds the views of one routes item row, whose root is a ConstraintLayout, to typed fields.
 * inflate builds the row from the main__stop_card___routes__item layout and passes the root to
 * bind. bind looks up nine child views by id in a fixed order. It either builds the binding with
 * all of them or throws a NullPointerException naming the first id it could not find.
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

/**
 * All nine child fields are non-null, because the private constructor is reached only from bind
 * after each lookup has succeeded.
 */
public final class MainStopCardRoutesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mainStopCardRoutesItemArrivals;

  /**
   * A Barrier is a ConstraintLayout helper that positions constrained views from the edge of the
   * views it references; it draws nothing itself.
   */
  @NonNull
  public final Barrier mainStopCardRoutesItemArrivalsBarrier;

  /**
   * Typed as plain View, so bind accepts a view of any class with this id.
   */
  @NonNull
  public final View mainStopCardRoutesItemDivider;

  /**
   * Typed as LinearLayout, so callers can add or remove child views in it, unlike the single text
   * and image fields.
   */
  @NonNull
  public final LinearLayout mainStopCardRoutesItemFeatures;

  @NonNull
  public final MaterialTextView mainStopCardRoutesItemFirstArrival;

  @NonNull
  public final ImageView mainStopCardRoutesItemIcon;

  @NonNull
  public final MaterialTextView mainStopCardRoutesItemLastStop;

  @NonNull
  public final MaterialTextView mainStopCardRoutesItemNoLanding;

  @NonNull
  public final MaterialTextView mainStopCardRoutesItemNumber;

  private MainStopCardRoutesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mainStopCardRoutesItemArrivals,
      @NonNull Barrier mainStopCardRoutesItemArrivalsBarrier, @NonNull View mainStopCardRoutesItemDivider,
      @NonNull LinearLayout mainStopCardRoutesItemFeatures,
      @NonNull MaterialTextView mainStopCardRoutesItemFirstArrival,
      @NonNull ImageView mainStopCardRoutesItemIcon,
      @NonNull MaterialTextView mainStopCardRoutesItemLastStop,
      @NonNull MaterialTextView mainStopCardRoutesItemNoLanding,
      @NonNull MaterialTextView mainStopCardRoutesItemNumber) {
    this.rootView = rootView;
    this.mainStopCardRoutesItemArrivals = mainStopCardRoutesItemArrivals;
    this.mainStopCardRoutesItemArrivalsBarrier = mainStopCardRoutesItemArrivalsBarrier;
    this.mainStopCardRoutesItemDivider = mainStopCardRoutesItemDivider;
    this.mainStopCardRoutesItemFeatures = mainStopCardRoutesItemFeatures;
    this.mainStopCardRoutesItemFirstArrival = mainStopCardRoutesItemFirstArrival;
    this.mainStopCardRoutesItemIcon = mainStopCardRoutesItemIcon;
    this.mainStopCardRoutesItemLastStop = mainStopCardRoutesItemLastStop;
    this.mainStopCardRoutesItemNoLanding = mainStopCardRoutesItemNoLanding;
    this.mainStopCardRoutesItemNumber = mainStopCardRoutesItemNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params until the
   * caller adds it to a container.
   */
  @NonNull
  public static MainStopCardRoutesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStopCardRoutesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params of the parent's type. attach false
    // keeps the returned view the ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.main__stop_card___routes__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStopCardRoutesItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the return and lands on the error code after it.
    // Reaching the return means all nine views were found.
    missingId: {
      // Lookups run in this order. If both the arrivals and number views are absent, the break
      // happens at arrivals with id still holding the arrivals id, so the message names only
      // arrivals.
      id = R.id.main__stop_card___routes__item__arrivals;
      MaterialTextView mainStopCardRoutesItemArrivals = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemArrivals == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__arrivals_barrier;
      Barrier mainStopCardRoutesItemArrivalsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemArrivalsBarrier == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__divider;
      // Assigned to View, so this lookup can fail only by absence. The other lookups also fail,
      // with a ClassCastException, when the found view is not of the field's class.
      View mainStopCardRoutesItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemDivider == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__features;
      LinearLayout mainStopCardRoutesItemFeatures = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemFeatures == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__first_arrival;
      MaterialTextView mainStopCardRoutesItemFirstArrival = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemFirstArrival == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__icon;
      ImageView mainStopCardRoutesItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemIcon == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__last_stop;
      MaterialTextView mainStopCardRoutesItemLastStop = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemLastStop == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__no_landing;
      MaterialTextView mainStopCardRoutesItemNoLanding = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemNoLanding == null) {
        break missingId;
      }

      id = R.id.main__stop_card___routes__item__number;
      MaterialTextView mainStopCardRoutesItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (mainStopCardRoutesItemNumber == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose root is not a ConstraintLayout fails here even
      // though every child was found.
      return new MainStopCardRoutesItemBinding((ConstraintLayout) rootView,
          mainStopCardRoutesItemArrivals, mainStopCardRoutesItemArrivalsBarrier,
          mainStopCardRoutesItemDivider, mainStopCardRoutesItemFeatures,
          mainStopCardRoutesItemFirstArrival, mainStopCardRoutesItemIcon,
          mainStopCardRoutesItemLastStop, mainStopCardRoutesItemNoLanding,
          mainStopCardRoutesItemNumber);
    }
    // Resolves the numeric id to its full package:type/entry name for the message, for example the
    // arrivals entry in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
