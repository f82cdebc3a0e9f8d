/*
 * Wraps one row of the card list in the history filters, inflated from
 * R.layout.transport_cards___history__filters__cards__item, in an object with typed fields. It
 * exposes an icon, name and number, plus two views typed only as View for the selection mark and
 * the divider. Both inflate overloads build the tree and pass it to bind. bind looks up the five
 * ids in declaration order and returns a full binding or throws a NullPointerException naming the
 * first id it could not find. Showing or hiding the selection mark and divider is left to the code
 * holding the binding.
 */
package ru.garratra.feature__transport_cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__transport_cards.R;

/**
 * View binding for the transport_cards___history__filters__cards__item layout.
 */
public final class TransportCardsHistoryFiltersCardsItemBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the given view to LinearLayout, so a row with any other root
   * class fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView transportCardsHistoryFiltersCardsItemIcon;

  @NonNull
  public final TextView transportCardsHistoryFiltersCardsItemName;

  @NonNull
  public final TextView transportCardsHistoryFiltersCardsItemNumber;

  /**
   * Typed as plain View, so any widget class under its id is accepted; bind checks only that the
   * id exists.
   */
  @NonNull
  public final View transportCardsHistoryFiltersCardsItemSelected;

  /**
   * Also a plain View with no type requirement; it is still required, so a row layout without a
   * divider makes bind throw.
   */
  @NonNull
  public final View transportCardsHistoryFiltersCardsItemDivider;

  /**
   * Private, reached only from bind once all five views are found; they are stored as given.
   */
  private TransportCardsHistoryFiltersCardsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView transportCardsHistoryFiltersCardsItemIcon, @NonNull TextView transportCardsHistoryFiltersCardsItemName, @NonNull TextView transportCardsHistoryFiltersCardsItemNumber, @NonNull View transportCardsHistoryFiltersCardsItemSelected, @NonNull View transportCardsHistoryFiltersCardsItemDivider) {
    this.rootView = rootView;
    this.transportCardsHistoryFiltersCardsItemIcon = transportCardsHistoryFiltersCardsItemIcon;
    this.transportCardsHistoryFiltersCardsItemName = transportCardsHistoryFiltersCardsItemName;
    this.transportCardsHistoryFiltersCardsItemNumber = transportCardsHistoryFiltersCardsItemNumber;
    this.transportCardsHistoryFiltersCardsItemSelected = transportCardsHistoryFiltersCardsItemSelected;
    this.transportCardsHistoryFiltersCardsItemDivider = transportCardsHistoryFiltersCardsItemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportCardsHistoryFiltersCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the row detached and without parent layout params; the caller adds
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportCardsHistoryFiltersCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below attaches
    // when asked and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.transport_cards___history__filters__cards__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportCardsHistoryFiltersCardsItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that returned null; the
    // earliest missing id in declaration order is the one reported.
    int id;
    missingId: {
      id = R.id.transport_cards___history__filters__cards__item__icon;
      // Cast to ImageView on assignment; a view of another class under this id throws
      // ClassCastException instead of taking the missing-id path.
      ImageView transportCardsHistoryFiltersCardsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCardsItemIcon == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__cards__item__name;
      TextView transportCardsHistoryFiltersCardsItemName = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCardsItemName == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__cards__item__number;
      TextView transportCardsHistoryFiltersCardsItemNumber = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCardsItemNumber == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__cards__item__selected;
      View transportCardsHistoryFiltersCardsItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCardsItemSelected == null) {
        break missingId;
      }

      id = R.id.transport_cards___history__filters__cards__item__divider;
      View transportCardsHistoryFiltersCardsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (transportCardsHistoryFiltersCardsItemDivider == null) {
        break missingId;
      }

      // Reached only when all five lookups found their views.
      return new TransportCardsHistoryFiltersCardsItemBinding((LinearLayout) rootView, transportCardsHistoryFiltersCardsItemIcon, transportCardsHistoryFiltersCardsItemName, transportCardsHistoryFiltersCardsItemNumber, transportCardsHistoryFiltersCardsItemSelected, transportCardsHistoryFiltersCardsItemDivider);
    }
    // Converts the failing id to its package:type/name string so the exception names which part of
    // the row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
