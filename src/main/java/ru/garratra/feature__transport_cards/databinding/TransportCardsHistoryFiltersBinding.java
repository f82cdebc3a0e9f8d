/*
 * Wraps the history filter panel, inflated from R.layout.transport_cards___history__filters, in an
 * object with typed fields. It exposes apply, reset and select-all text views, start and end
 * MaterialButtons for the period, and a RecyclerView for the card list. Both inflate overloads
 * build the tree and pass it to bind. bind resolves six ids in a fixed order and returns a full
 * binding or throws a NullPointerException naming the first id it could not find. The class
 * attaches no adapter or listeners, so the list contents and button actions come from the code
 * holding the binding.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___history__filters layout.
 */
public final class TransportCardsHistoryFiltersBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the given view to LinearLayout, so any other root class fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its field name starts with profile and its id with profile__transport_cards___history, unlike
   * the other fields, so renaming the id changes this field and its lookup separately from the
   * rest.
   */
  @NonNull
  public final TextView profileTransportCardsHistoryFiltersApply;

  /**
   * A RecyclerView with no adapter set by this class; rows for it are bound elsewhere, each with
   * its own binding object.
   */
  @NonNull
  public final RecyclerView transportCardsHistoryFiltersCardsList;

  /**
   * The period start and end are separate MaterialButtons with their own ids, so both must be
   * present even if only one bound is used.
   */
  @NonNull
  public final MaterialButton transportCardsHistoryFiltersPeriodEnd;

  @NonNull
  public final TextView transportCardsHistoryFiltersPeriodReset;

  @NonNull
  public final MaterialButton transportCardsHistoryFiltersPeriodStart;

  @NonNull
  public final TextView transportCardsHistoryFiltersSelectAll;

  /**
   * Private, so instances come only from bind after all six lookups have returned views; arguments
   * arrive in lookup order.
   */
  private TransportCardsHistoryFiltersBinding(@NonNull LinearLayout rootView, @NonNull TextView profileTransportCardsHistoryFiltersApply, @NonNull RecyclerView transportCardsHistoryFiltersCardsList, @NonNull MaterialButton transportCardsHistoryFiltersPeriodEnd, @NonNull TextView transportCardsHistoryFiltersPeriodReset, @NonNull MaterialButton transportCardsHistoryFiltersPeriodStart, @NonNull TextView transportCardsHistoryFiltersSelectAll) {
    this.rootView = rootView;
    this.profileTransportCardsHistoryFiltersApply = profileTransportCardsHistoryFiltersApply;
    this.transportCardsHistoryFiltersCardsList = transportCardsHistoryFiltersCardsList;
    this.transportCardsHistoryFiltersPeriodEnd = transportCardsHistoryFiltersPeriodEnd;
    this.transportCardsHistoryFiltersPeriodReset = transportCardsHistoryFiltersPeriodReset;
    this.transportCardsHistoryFiltersPeriodStart = transportCardsHistoryFiltersPeriodStart;
    this.transportCardsHistoryFiltersSelectAll = transportCardsHistoryFiltersSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below attaches
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.transport_cards___history__filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryFiltersBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id whose view was missing.
    int id;
    missingId: {
      // Order is apply, cards list, period end, period reset, period start, select all. With both
      // period end and start absent, the message names the end.
      id = R.id.profile__transport_cards___history__filters__apply;
      TextView profileTransportCardsHistoryFiltersApply = ViewBindings.findChildViewById(rootView, id);
      if (profileTransportCardsHistoryFiltersApply == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__cards_list;
      RecyclerView transportCardsHistoryFiltersCardsList = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCardsList == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__period_end;
      // Cast to MaterialButton on assignment; a plain view of another class under this id throws
      // ClassCastException, not the missing-id exception.
      MaterialButton transportCardsHistoryFiltersPeriodEnd = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersPeriodEnd == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__period_reset;
      TextView transportCardsHistoryFiltersPeriodReset = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersPeriodReset == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__period_start;
      MaterialButton transportCardsHistoryFiltersPeriodStart = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersPeriodStart == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__select_all;
      TextView transportCardsHistoryFiltersSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersSelectAll == null) {
        break missingId;
      }

      // Reached only when every one of the six lookups succeeded.
      return new TransportCardsHistoryFiltersBinding((LinearLayout) rootView, profileTransportCardsHistoryFiltersApply, transportCardsHistoryFiltersCardsList, transportCardsHistoryFiltersPeriodEnd, transportCardsHistoryFiltersPeriodReset, transportCardsHistoryFiltersPeriodStart, transportCardsHistoryFiltersSelectAll);
    }
    // Converts the failing id to its package:type/name form so the message names the missing
    // filter control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
