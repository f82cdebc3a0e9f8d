/*
 * Gives typed access to the views of the debts tab layout in ride history: a ConstraintLayout root
 * holding a loader frame, a no-items alert and a RecyclerView. The inflate methods end in bind,
 * which casts the root, looks up the three children by id and builds the binding only if all are
 * present. Otherwise it throws, naming the missing id.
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

/**
 * Implements ViewBinding, so generic code can reach the tree through getRoot.
 */
public final class FragmentCarsharingRideHistoryDebtsTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind fills it by casting the root, because findChildViewById does
   * not match the view it starts from.
   */
  @NonNull
  public final ConstraintLayout fragmentCarsharingRideHistoryDebtsTabLayoutContainer;

  @NonNull
  public final FrameLayout fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader;

  @NonNull
  public final LinearLayout fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert;

  @NonNull
  public final RecyclerView fragmentCarsharingRideHistoryDebtsTabLayoutRv;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private FragmentCarsharingRideHistoryDebtsTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentCarsharingRideHistoryDebtsTabLayoutContainer,
      @NonNull FrameLayout fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader,
      @NonNull LinearLayout fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert,
      @NonNull RecyclerView fragmentCarsharingRideHistoryDebtsTabLayoutRv) {
    this.rootView = rootView;
    this.fragmentCarsharingRideHistoryDebtsTabLayoutContainer = fragmentCarsharingRideHistoryDebtsTabLayoutContainer;
    this.fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader = fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader;
    this.fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert = fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert;
    this.fragmentCarsharingRideHistoryDebtsTabLayoutRv = fragmentCarsharingRideHistoryDebtsTabLayoutRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarsharingRideHistoryDebtsTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false, then adds the view by hand, so bind always receives the
   * layout's own root. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentCarsharingRideHistoryDebtsTabLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment__carsharing__ride_history__debts_tab__layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarsharingRideHistoryDebtsTabLayoutBinding bind(@NonNull View rootView) {
    // Set before each search, so on an early exit it names the view that was not found.
    int id;
    missingId: {
      // No id is set here. A root that is not a ConstraintLayout throws a ClassCastException
      // immediately, before any child lookup runs.
      ConstraintLayout fragmentCarsharingRideHistoryDebtsTabLayoutContainer = (ConstraintLayout) rootView;

      // findChildViewById searches only descendants and gives null when nothing matches. The typed
      // assignment also requires the found view to be a FrameLayout.
      id = R.id.fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader;
      FrameLayout fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert;
      LinearLayout fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert == null) {
        break missingId;
      }

      id = R.id.fragmentCarsharingRideHistoryDebtsTabLayoutRv;
      RecyclerView fragmentCarsharingRideHistoryDebtsTabLayoutRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarsharingRideHistoryDebtsTabLayoutRv == null) {
        break missingId;
      }

      // The root is passed as both rootView and the container field, so both refer to one view.
      return new FragmentCarsharingRideHistoryDebtsTabLayoutBinding((ConstraintLayout) rootView,
          fragmentCarsharingRideHistoryDebtsTabLayoutContainer,
          fragmentCarsharingRideHistoryDebtsTabLayoutGeneraLoader,
          fragmentCarsharingRideHistoryDebtsTabLayoutNoItemsAlert,
          fragmentCarsharingRideHistoryDebtsTabLayoutRv);
    }
    // Turns the numeric id into its resource name for the message. Only the first failed lookup is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
