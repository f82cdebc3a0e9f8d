/*
 * Gives typed, one-time access to an inflated layout whose root must be a ConstraintLayout: the
 * root plus ten descendants found by id. Both inflate overloads inflate the layout, optionally
 * attach it to a parent, and pass the root to bind. bind looks each descendant up once, in
 * alphabetical order of the id names, and hands the results to the private constructor. bind
 * either returns a binding with every field set or throws NullPointerException naming the first id
 * it could not find. All fields are final, so a binding stays tied to the tree it was built from,
 * and a new tree needs a new bind call.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

/** Binding for {@code R.layout.fragment__carsharing__ride_history__layout}. */
public final class FragmentCarsharingRideHistoryLayoutBinding implements ViewBinding {
  /**
   * Same object as fragmentCarsharingRideHistoryLayoutContainer, kept private and returned by
   * getRoot to meet the ViewBinding interface.
   */
  @NonNull private final ConstraintLayout rootView;

  /** View: {@code R.id.fragmentCarsharingRideHistoryGoBackButton}. */
  @NonNull public final ImageView fragmentCarsharingRideHistoryGoBackButton;

  /** The root view of the layout. */
  @NonNull public final ConstraintLayout fragmentCarsharingRideHistoryLayoutContainer;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTabButtonsContainer}. */
  @NonNull public final LinearLayout fragmentCarsharingRideHistoryTabButtonsContainer;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTabButtonsDebt}. */
  @NonNull public final LinearLayout fragmentCarsharingRideHistoryTabButtonsDebt;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTabButtonsDebtText}. */
  @NonNull public final TextView fragmentCarsharingRideHistoryTabButtonsDebtText;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTabButtonsRides}. */
  @NonNull public final LinearLayout fragmentCarsharingRideHistoryTabButtonsRides;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTabButtonsRidesText}. */
  @NonNull public final TextView fragmentCarsharingRideHistoryTabButtonsRidesText;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTopBar}. */
  @NonNull public final ConstraintLayout fragmentCarsharingRideHistoryTopBar;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTopBarTitleText}. */
  @NonNull public final MaterialTextView fragmentCarsharingRideHistoryTopBarTitleText;

  /** View: {@code R.id.fragmentCarsharingRideHistoryTopDivider}. */
  @NonNull public final View fragmentCarsharingRideHistoryTopDivider;

  /** View: {@code R.id.fragmentCarsharingRideHistoryViewPager}. */
  @NonNull public final ViewPager2 fragmentCarsharingRideHistoryViewPager;

  /**
   * Private, so bind is the only way to get an instance; it stores its arguments without checks
   * and relies on bind to pass only views it has already found.
   */
  private FragmentCarsharingRideHistoryLayoutBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView fragmentCarsharingRideHistoryGoBackButton,
      @NonNull ConstraintLayout fragmentCarsharingRideHistoryLayoutContainer,
      @NonNull LinearLayout fragmentCarsharingRideHistoryTabButtonsContainer,
      @NonNull LinearLayout fragmentCarsharingRideHistoryTabButtonsDebt,
      @NonNull TextView fragmentCarsharingRideHistoryTabButtonsDebtText,
      @NonNull LinearLayout fragmentCarsharingRideHistoryTabButtonsRides,
      @NonNull TextView fragmentCarsharingRideHistoryTabButtonsRidesText,
      @NonNull ConstraintLayout fragmentCarsharingRideHistoryTopBar,
      @NonNull MaterialTextView fragmentCarsharingRideHistoryTopBarTitleText,
      @NonNull View fragmentCarsharingRideHistoryTopDivider,
      @NonNull ViewPager2 fragmentCarsharingRideHistoryViewPager) {
    // bind passes the root for both rootView and the container parameter, so these two fields
    // refer to one view.
    this.rootView = rootView;
    this.fragmentCarsharingRideHistoryGoBackButton = fragmentCarsharingRideHistoryGoBackButton;
    this.fragmentCarsharingRideHistoryLayoutContainer = fragmentCarsharingRideHistoryLayoutContainer;
    this.fragmentCarsharingRideHistoryTabButtonsContainer = fragmentCarsharingRideHistoryTabButtonsContainer;
    this.fragmentCarsharingRideHistoryTabButtonsDebt = fragmentCarsharingRideHistoryTabButtonsDebt;
    this.fragmentCarsharingRideHistoryTabButtonsDebtText = fragmentCarsharingRideHistoryTabButtonsDebtText;
    this.fragmentCarsharingRideHistoryTabButtonsRides = fragmentCarsharingRideHistoryTabButtonsRides;
    this.fragmentCarsharingRideHistoryTabButtonsRidesText = fragmentCarsharingRideHistoryTabButtonsRidesText;
    this.fragmentCarsharingRideHistoryTopBar = fragmentCarsharingRideHistoryTopBar;
    this.fragmentCarsharingRideHistoryTopBarTitleText = fragmentCarsharingRideHistoryTopBarTitleText;
    this.fragmentCarsharingRideHistoryTopDivider = fragmentCarsharingRideHistoryTopDivider;
    this.fragmentCarsharingRideHistoryViewPager = fragmentCarsharingRideHistoryViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns exactly the view given to bind, typed as ConstraintLayout because bind casts it.
    return rootView;
  }

  @NonNull
  public static FragmentCarsharingRideHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params for the root from, so the
    // root's own layout attributes are dropped and the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one call; parent may be null only when attachToParent is false, because
   * attaching calls addView on it.
   */
  @NonNull
  public static FragmentCarsharingRideHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind must receive; a non-null parent still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.fragment__carsharing__ride_history__layout, parent, false);
    if (attachToParent) {
      // Appends the root after parent's existing children; this happens before bind, so a later
      // bind failure leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarsharingRideHistoryLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first failure, so only one missing id is ever
    // reported: with both the Debt tab and the view pager absent, the break happens at the Debt
    // tab and the pager is never searched.
    missingId: {
      id = R.id.fragmentCarsharingRideHistoryGoBackButton;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the first match it meets; the result is cast to the declared type on assignment, so a view
      // with this id but another class throws ClassCastException instead of breaking out.
      ImageView fragmentCarsharingRideHistoryGoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryGoBackButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step never breaks out; a root that is not
      // a ConstraintLayout throws ClassCastException here, after the go-back button was already
      // found.
      ConstraintLayout fragmentCarsharingRideHistoryLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.fragmentCarsharingRideHistoryTabButtonsContainer;
      LinearLayout fragmentCarsharingRideHistoryTabButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTabButtonsContainer == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTabButtonsDebt;
      LinearLayout fragmentCarsharingRideHistoryTabButtonsDebt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTabButtonsDebt == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTabButtonsDebtText;
      TextView fragmentCarsharingRideHistoryTabButtonsDebtText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTabButtonsDebtText == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTabButtonsRides;
      LinearLayout fragmentCarsharingRideHistoryTabButtonsRides = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTabButtonsRides == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTabButtonsRidesText;
      TextView fragmentCarsharingRideHistoryTabButtonsRidesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTabButtonsRidesText == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTopBar;
      ConstraintLayout fragmentCarsharingRideHistoryTopBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTopBar == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTopBarTitleText;
      MaterialTextView fragmentCarsharingRideHistoryTopBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTopBarTitleText == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryTopDivider;
      View fragmentCarsharingRideHistoryTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryTopDivider == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryViewPager;
      ViewPager2 fragmentCarsharingRideHistoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryViewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view, so every field of the new binding is
      // non-null.
      return new FragmentCarsharingRideHistoryLayoutBinding((ConstraintLayout) rootView,
          fragmentCarsharingRideHistoryGoBackButton, fragmentCarsharingRideHistoryLayoutContainer,
          fragmentCarsharingRideHistoryTabButtonsContainer, fragmentCarsharingRideHistoryTabButtonsDebt,
          fragmentCarsharingRideHistoryTabButtonsDebtText, fragmentCarsharingRideHistoryTabButtonsRides,
          fragmentCarsharingRideHistoryTabButtonsRidesText, fragmentCarsharingRideHistoryTopBar,
          fragmentCarsharingRideHistoryTopBarTitleText, fragmentCarsharingRideHistoryTopDivider,
          fragmentCarsharingRideHistoryViewPager);
    }
    // id still holds the last id assigned before the break, which is the missing view. The name
    // has the form "package:type/entry", so the message reads like "Missing required view with ID:
    // ru.garratra:id/fragmentCarsharingRideHistoryViewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null or a half-filled binding; any missing view ends the call here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
