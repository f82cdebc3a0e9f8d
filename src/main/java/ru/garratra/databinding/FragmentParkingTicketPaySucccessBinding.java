/*
 * Gives typed, non-null access to the views of one inflated screen layout, so callers read fields
 * instead of repeating id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each required child by id in a fixed order. If one is absent it throws a
 * NullPointerException naming that id; otherwise it calls the private constructor, so every public
 * field is assigned once and never holds null. getRoot returns the same view bind received.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentParkingTicketPaySucccessBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout when the binding is built; a root of any
   * other class makes bind throw ClassCastException after all lookups have passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ticketManualInputParkingNumberContainer;

  @NonNull
  public final ImageView ticketParkingCloseButton;

  @NonNull
  public final LinearLayout ticketParkingLinearView;

  @NonNull
  public final NestedScrollView ticketParkingScrollView;

  @NonNull
  public final TextView ticketParkingSuccessFinishData;

  @NonNull
  public final Button ticketParkingSuccessHistory;

  @NonNull
  public final TextView ticketParkingSuccessTitle;

  @NonNull
  public final LinearLayout ticketParkingTitleContainer;

  private FragmentParkingTicketPaySucccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ticketManualInputParkingNumberContainer,
      @NonNull ImageView ticketParkingCloseButton, @NonNull LinearLayout ticketParkingLinearView,
      @NonNull NestedScrollView ticketParkingScrollView,
      @NonNull TextView ticketParkingSuccessFinishData,
      @NonNull Button ticketParkingSuccessHistory, @NonNull TextView ticketParkingSuccessTitle,
      @NonNull LinearLayout ticketParkingTitleContainer) {
    this.rootView = rootView;
    this.ticketManualInputParkingNumberContainer = ticketManualInputParkingNumberContainer;
    this.ticketParkingCloseButton = ticketParkingCloseButton;
    this.ticketParkingLinearView = ticketParkingLinearView;
    this.ticketParkingScrollView = ticketParkingScrollView;
    this.ticketParkingSuccessFinishData = ticketParkingSuccessFinishData;
    this.ticketParkingSuccessHistory = ticketParkingSuccessHistory;
    this.ticketParkingSuccessTitle = ticketParkingSuccessTitle;
    this.ticketParkingTitleContainer = ticketParkingTitleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingTicketPaySucccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the returned root
    // carries none until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingTicketPaySucccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true: given true, inflate returns the
    // parent instead of the new layout root, and bind needs the layout root. Passing parent still
    // lets the inflater derive the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_parking_ticket_pay_succcess, parent, false);
    // A true attachToParent with a null parent fails here with NullPointerException on addView, so
    // true must come with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingTicketPaySucccessBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup returned null, which the message below reports.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this order
      // is named. The local's declared type is applied to the found view, so a view of another
      // class under this id raises ClassCastException rather than breaking out.
      id = R.id.ticketManualInputParkingNumberContainer;
      LinearLayout ticketManualInputParkingNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketManualInputParkingNumberContainer == null) {
        break missingId;
      }

      id = R.id.ticketParkingCloseButton;
      ImageView ticketParkingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingCloseButton == null) {
        break missingId;
      }

      id = R.id.ticketParkingLinearView;
      LinearLayout ticketParkingLinearView = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingLinearView == null) {
        break missingId;
      }

      id = R.id.ticketParkingScrollView;
      NestedScrollView ticketParkingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingScrollView == null) {
        break missingId;
      }

      id = R.id.ticketParkingSuccessFinishData;
      TextView ticketParkingSuccessFinishData = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingSuccessFinishData == null) {
        break missingId;
      }

      id = R.id.ticketParkingSuccessHistory;
      Button ticketParkingSuccessHistory = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingSuccessHistory == null) {
        break missingId;
      }

      id = R.id.ticketParkingSuccessTitle;
      TextView ticketParkingSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingSuccessTitle == null) {
        break missingId;
      }

      id = R.id.ticketParkingTitleContainer;
      LinearLayout ticketParkingTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketParkingTitleContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; every failure path leaves the block
      // through break before this point.
      return new FragmentParkingTicketPaySucccessBinding((ConstraintLayout) rootView,
          ticketManualInputParkingNumberContainer, ticketParkingCloseButton,
          ticketParkingLinearView, ticketParkingScrollView, ticketParkingSuccessFinishData,
          ticketParkingSuccessHistory, ticketParkingSuccessTitle, ticketParkingTitleContainer);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
