/*
 * Holds typed references to the four child views of the card_ssp_dashboard layout, whose root is a
 * DashBoardCardView. inflate creates the layout without attaching it, adds it to the parent when
 * asked, and hands the root to bind. bind resolves each id in order, throws for the first absent
 * one, and otherwise builds the binding, whose fields are final.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garratra.R;
import ru.garratra.card.view.dashboard.DashBoardCardView;

public final class CardSspDashboardBinding implements ViewBinding {
  @NonNull
  private final DashBoardCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final FloatingActionButton fabDashBoard;

  @NonNull
  public final RecyclerView fullRecyclerView;

  /**
   * Typed View, so any view class under the shortView id passes bind; callers must cast to use
   * methods of a specific layout class.
   */
  @NonNull
  public final View shortView;

  private CardSspDashboardBinding(@NonNull DashBoardCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull FloatingActionButton fabDashBoard,
      @NonNull RecyclerView fullRecyclerView, @NonNull View shortView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.fabDashBoard = fabDashBoard;
    this.fullRecyclerView = fullRecyclerView;
    this.shortView = shortView;
  }

  @Override
  @NonNull
  public DashBoardCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false so the inflater returns the layout root rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.card_ssp_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspDashboardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order; when several ids are missing, the first in that order, starting
    // with cardViewContainer, is the one named.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.fabDashBoard;
      FloatingActionButton fabDashBoard = ViewBindings.findChildViewById(rootView, id);
      if (fabDashBoard == null) {
        break missingId;
      }

      id = R.id.fullRecyclerView;
      RecyclerView fullRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fullRecyclerView == null) {
        break missingId;
      }

      id = R.id.shortView;
      View shortView = ViewBindings.findChildViewById(rootView, id);
      if (shortView == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root of the wrong class
      // surfaces as ClassCastException only when every child exists.
      return new CardSspDashboardBinding((DashBoardCardView) rootView, cardViewContainer,
          fabDashBoard, fullRecyclerView, shortView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
