/*
 * Gives typed access to a LinearLayout tree holding an empty-state container, a RecyclerView, a
 * ProgressBar and a nested skeleton layout. Both inflate overloads build the tree from the layout
 * resource and pass its root to bind. bind finds each required child by id in a fixed order and
 * wraps the skeleton child in its own binding. It then returns a populated instance, or throws
 * naming the first id it could not find. The constructor is private, so instances come only from
 * bind, with every field set once.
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
 * View binding for the transport_cards___history__operations layout.
 */
public final class TransportCardsHistoryOperationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout transportCardsHistoryNoOperationsContainer;

  @NonNull
  public final RecyclerView transportCardsHistoryOperationsList;

  @NonNull
  public final ProgressBar transportCardsHistoryOperationsProgress;

  /**
   * Holds a binding over the skeleton view, not the view itself; its getRoot returns the view
   * found under the skeleton id.
   */
  @NonNull
  public final TransportCardsHistorySkeletonBinding transportCardsHistoryOperationsSkeleton;

  private TransportCardsHistoryOperationsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout transportCardsHistoryNoOperationsContainer, @NonNull RecyclerView transportCardsHistoryOperationsList, @NonNull ProgressBar transportCardsHistoryOperationsProgress, @NonNull TransportCardsHistorySkeletonBinding transportCardsHistoryOperationsSkeleton) {
    this.rootView = rootView;
    this.transportCardsHistoryNoOperationsContainer = transportCardsHistoryNoOperationsContainer;
    this.transportCardsHistoryOperationsList = transportCardsHistoryOperationsList;
    this.transportCardsHistoryOperationsProgress = transportCardsHistoryOperationsProgress;
    this.transportCardsHistoryOperationsSkeleton = transportCardsHistoryOperationsSkeleton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it.
   */
  @NonNull
  public static TransportCardsHistoryOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater derive the root's layout
    // parameters from it without adding the view; adding happens only in the branch below.
    View root = inflater.inflate(R.layout.transport_cards___history__operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryOperationsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id just tried, so the error names the
    // first missing view; if the list is absent, id equals the list id at the break.
    missingId: {
      id = R.id.transport_cards___history__no_operations__container;
      LinearLayout transportCardsHistoryNoOperationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryNoOperationsContainer == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__operations__list;
      RecyclerView transportCardsHistoryOperationsList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryOperationsList == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__operations__progress;
      ProgressBar transportCardsHistoryOperationsProgress = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryOperationsProgress == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__operations__skeleton;
      View transportCardsHistoryOperationsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryOperationsSkeleton == null) {
        break missingId;
      }
      // This nested bind casts the skeleton view to LinearLayout, so a view of another type fails
      // with ClassCastException.
      TransportCardsHistorySkeletonBinding binding_transportCardsHistoryOperationsSkeleton = TransportCardsHistorySkeletonBinding.bind(transportCardsHistoryOperationsSkeleton);

      return new TransportCardsHistoryOperationsBinding((LinearLayout) rootView, transportCardsHistoryNoOperationsContainer, transportCardsHistoryOperationsList, transportCardsHistoryOperationsProgress, binding_transportCardsHistoryOperationsSkeleton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
