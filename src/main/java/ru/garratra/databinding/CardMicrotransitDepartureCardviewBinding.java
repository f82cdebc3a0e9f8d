/*
 * Binds a card layout whose root is the custom MicrotransitCardView to three containers inside it:
 * a FrameLayout, a ConstraintLayout and a LinearLayout. Both inflate overloads build the tree from
 * the card layout and pass the root to bind. bind looks up the three containers by id in turn and
 * constructs the object only when all exist. getRoot returns the root already typed as
 * MicrotransitCardView, so callers need no cast of their own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;
import ru.garratra.microtransit.fragments.MicrotransitCardView;

public final class CardMicrotransitDepartureCardviewBinding implements ViewBinding {
  /**
   * Typed as MicrotransitCardView, so getRoot can return that type and its own methods can be
   * called on it without a cast.
   */
  @NonNull
  private final MicrotransitCardView rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final ConstraintLayout middleView;

  @NonNull
  public final LinearLayout panelContainer;

  /**
   * Private; bind calls it only after all three lookups found a view, so no field is null.
   */
  private CardMicrotransitDepartureCardviewBinding(@NonNull MicrotransitCardView rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull ConstraintLayout middleView,
      @NonNull LinearLayout panelContainer) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.middleView = middleView;
    this.panelContainer = panelContainer;
  }

  @Override
  @NonNull
  public MicrotransitCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMicrotransitDepartureCardviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_* attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMicrotransitDepartureCardviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; with attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.card_microtransit_departure_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMicrotransitDepartureCardviewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // Lookup order is cardViewContainer, middleView, panelContainer. If middleView and
    // panelContainer are both missing, only middleView is reported.
    missingId: {
      id = R.id.cardViewContainer;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.middleView;
      ConstraintLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.panelContainer;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MicrotransitCardView, for example
      // when the layout's root tag is changed to another view class.
      return new CardMicrotransitDepartureCardviewBinding((MicrotransitCardView) rootView,
          cardViewContainer, middleView, panelContainer);
    }
    // Names the missing container by its package:type/name resource string, not by its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
