/*
 * Binds a ticket list item laid out in a ConstraintLayout and holds its four required children: a
 * FrameLayout, two TextViews and an ImageView. Both inflate overloads hand the inflated root to
 * bind, which finds each child by ID in name order and throws a NullPointerException at the first
 * one missing. The binding is built only after all four lookups succeed.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewProfileTicketListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mosCardItem;

  @NonNull
  public final TextView myTickerTextIndicator;

  @NonNull
  public final ImageView ticketImageBackground;

  @NonNull
  public final TextView ticketTariffTextView;

  /**
   * Private, so instances exist only through bind with all four views found.
   */
  private ViewProfileTicketListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mosCardItem, @NonNull TextView myTickerTextIndicator,
      @NonNull ImageView ticketImageBackground, @NonNull TextView ticketTariffTextView) {
    this.rootView = rootView;
    this.mosCardItem = mosCardItem;
    this.myTickerTextIndicator = myTickerTextIndicator;
    this.ticketImageBackground = ticketImageBackground;
    this.ticketTariffTextView = ticketTariffTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileTicketListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileTicketListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned for bind; the parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_profile_ticket_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileTicketListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.mosCardItem;
      // Looked up below the root only; a view of another type under this ID would fail the
      // implicit cast to FrameLayout.
      FrameLayout mosCardItem = ViewBindings.findChildViewById(rootView, id);
      if (mosCardItem == null) {
        break missingId;
      }

      // If this view and the background image are both absent, the error names
      // myTickerTextIndicator, because it is checked first.
      id = R.id.myTickerTextIndicator;
      TextView myTickerTextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myTickerTextIndicator == null) {
        break missingId;
      }

      id = R.id.ticketImageBackground;
      ImageView ticketImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (ticketImageBackground == null) {
        break missingId;
      }

      id = R.id.ticketTariffTextView;
      TextView ticketTariffTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketTariffTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewProfileTicketListItemBinding((ConstraintLayout) rootView, mosCardItem,
          myTickerTextIndicator, ticketImageBackground, ticketTariffTextView);
    }
    // For example, a missing background image yields "Missing required view with ID:
    // ru.garratra:id/ticketImageBackground".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
