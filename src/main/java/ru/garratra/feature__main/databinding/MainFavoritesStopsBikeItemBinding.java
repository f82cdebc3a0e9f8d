/*
 * Gives typed access to the four TextViews of a favorite bike-stop row: the bikes-available count,
 * the slots-available count, the subtitle and the title, all below a LinearLayout root. The
 * inflate overloads inflate the row layout and hand it to bind, which can also take a view
 * inflated elsewhere. bind finds the four children by id in that order and builds the instance
 * only if none is missing; afterwards the references never change.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

/**
 * View binding for the main__favorites___stops__bike_item layout.
 */
public final class MainFavoritesStopsBikeItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mainFavoritesStopsBikeItemBikesAvailableCount;

  @NonNull
  public final TextView mainFavoritesStopsBikeItemSlotsAvailableCount;

  @NonNull
  public final TextView mainFavoritesStopsBikeItemSubtitle;

  @NonNull
  public final TextView mainFavoritesStopsBikeItemTitle;

  private MainFavoritesStopsBikeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView mainFavoritesStopsBikeItemBikesAvailableCount, @NonNull TextView mainFavoritesStopsBikeItemSlotsAvailableCount, @NonNull TextView mainFavoritesStopsBikeItemSubtitle, @NonNull TextView mainFavoritesStopsBikeItemTitle) {
    this.rootView = rootView;
    this.mainFavoritesStopsBikeItemBikesAvailableCount = mainFavoritesStopsBikeItemBikesAvailableCount;
    this.mainFavoritesStopsBikeItemSlotsAvailableCount = mainFavoritesStopsBikeItemSlotsAvailableCount;
    this.mainFavoritesStopsBikeItemSubtitle = mainFavoritesStopsBikeItemSubtitle;
    this.mainFavoritesStopsBikeItemTitle = mainFavoritesStopsBikeItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoritesStopsBikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoritesStopsBikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so that its layout params apply to the root; adding
    // the root is done below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.main__favorites___stops__bike_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoritesStopsBikeItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set to the missing view's id. The lookups
    // run bikes, slots, subtitle, title, so if only the subtitle is absent, the message names the
    // subtitle id.
    missingId: {
      id = R.id.mainFavoritesStopsBikeItemBikesAvailableCount;
      // The generic result is cast to TextView on assignment, so a view of another type under this
      // id throws ClassCastException here.
      TextView mainFavoritesStopsBikeItemBikesAvailableCount = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsBikeItemBikesAvailableCount == null) {
        break missingId;
      }

      id = R.id.mainFavoritesStopsBikeItemSlotsAvailableCount;
      TextView mainFavoritesStopsBikeItemSlotsAvailableCount = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsBikeItemSlotsAvailableCount == null) {
        break missingId;
      }

      id = R.id.mainFavoritesStopsBikeItemSubtitle;
      TextView mainFavoritesStopsBikeItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsBikeItemSubtitle == null) {
        break missingId;
      }

      id = R.id.mainFavoritesStopsBikeItemTitle;
      TextView mainFavoritesStopsBikeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainFavoritesStopsBikeItemTitle == null) {
        break missingId;
      }

      return new MainFavoritesStopsBikeItemBinding((LinearLayout) rootView, mainFavoritesStopsBikeItemBikesAvailableCount, mainFavoritesStopsBikeItemSlotsAvailableCount, mainFavoritesStopsBikeItemSubtitle, mainFavoritesStopsBikeItemTitle);
    }
    // The String may share the label's name because labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
