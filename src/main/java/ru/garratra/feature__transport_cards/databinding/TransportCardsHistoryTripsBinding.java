/*
 * Gives typed access to a LinearLayout tree holding an empty-state container, a RecyclerView, a
 * ProgressBar and a nested skeleton binding. Both inflate overloads build the tree from the layout
 * resource and hand its root to bind. bind looks up the four children by id, the skeleton last,
 * and returns a populated instance or throws with the first missing id's resource name. The
 * skeleton binding type is the same one used by the operations history binding.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___history__trips layout.
 */
public final class TransportCardsHistoryTripsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout transportCardsHistoryNoTripsContainer;

  @NonNull
  public final RecyclerView transportCardsHistoryTripsList;

  @NonNull
  public final ProgressBar transportCardsHistoryTripsProgress;

  /**
   * A nested binding whose root is the view found under the skeleton id; bind builds it only after
   * that view is found.
   */
  @NonNull
  public final TransportCardsHistorySkeletonBinding transportCardsHistoryTripsSkeleton;

  /**
   * Private, so construction goes through bind, which has checked each argument first.
   */
  private TransportCardsHistoryTripsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout transportCardsHistoryNoTripsContainer, @NonNull RecyclerView transportCardsHistoryTripsList, @NonNull ProgressBar transportCardsHistoryTripsProgress, @NonNull TransportCardsHistorySkeletonBinding transportCardsHistoryTripsSkeleton) {
    this.rootView = rootView;
    this.transportCardsHistoryNoTripsContainer = transportCardsHistoryNoTripsContainer;
    this.transportCardsHistoryTripsList = transportCardsHistoryTripsList;
    this.transportCardsHistoryTripsProgress = transportCardsHistoryTripsProgress;
    this.transportCardsHistoryTripsSkeleton = transportCardsHistoryTripsSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryTripsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate is always declined so that the branch below does it once; parent
    // still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.transport_cards___history__trips, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryTripsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id unchanged. If the progress
    // bar is missing, id holds the progress id and the exception names it, even though later views
    // were never checked.
    missingId: {
      id = R.id.transport_cards___history__no_trips__container;
      LinearLayout transportCardsHistoryNoTripsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryNoTripsContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__list;
      RecyclerView transportCardsHistoryTripsList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsList == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__progress;
      ProgressBar transportCardsHistoryTripsProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__trips__skeleton;
      View transportCardsHistoryTripsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryTripsSkeleton == null) {
        break missingId;
      }
      // The skeleton view is cast to LinearLayout inside this call, so a different view type fails
      // with ClassCastException.
      TransportCardsHistorySkeletonBinding binding_transportCardsHistoryTripsSkeleton = TransportCardsHistorySkeletonBinding.bind(transportCardsHistoryTripsSkeleton);

      return new TransportCardsHistoryTripsBinding((LinearLayout) rootView, transportCardsHistoryNoTripsContainer, transportCardsHistoryTripsList, transportCardsHistoryTripsProgress, binding_transportCardsHistoryTripsSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
