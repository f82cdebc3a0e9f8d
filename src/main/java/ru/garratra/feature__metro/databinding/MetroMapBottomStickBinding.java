/*
 * Wraps an inflated bottom-strip layout with a ConstraintLayout root and exposes its nine required
 * child views as final fields. Both inflate overloads load the layout and pass the root to bind.
 * bind looks up each child by id in a fixed order and builds the holder only when every lookup
 * succeeds. Otherwise it throws a NullPointerException carrying the resource name of the first
 * child not found, so no holder exists with a null field.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__metro.R;

public final class MetroMapBottomStickBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, typed as ConstraintLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields come in two matching groups of four, prefixed From and To, each with a close
   * ImageView, a MaterialCardView, an icon ImageView and a MaterialTextView; the swap button is
   * the only field outside both groups.
   */
  @NonNull
  public final ImageView metroMapBottomStickFromClose;

  @NonNull
  public final MaterialCardView metroMapBottomStickFromContainer;

  @NonNull
  public final ImageView metroMapBottomStickFromIcon;

  @NonNull
  public final MaterialTextView metroMapBottomStickFromText;

  @NonNull
  public final MaterialButton metroMapBottomStickSwap;

  @NonNull
  public final ImageView metroMapBottomStickToClose;

  @NonNull
  public final MaterialCardView metroMapBottomStickToContainer;

  @NonNull
  public final ImageView metroMapBottomStickToIcon;

  @NonNull
  public final MaterialTextView metroMapBottomStickToText;

  /**
   * Private, so instances come only from bind, which passes views it has already checked against
   * null.
   */
  private MetroMapBottomStickBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView metroMapBottomStickFromClose,
      @NonNull MaterialCardView metroMapBottomStickFromContainer,
      @NonNull ImageView metroMapBottomStickFromIcon,
      @NonNull MaterialTextView metroMapBottomStickFromText,
      @NonNull MaterialButton metroMapBottomStickSwap,
      @NonNull ImageView metroMapBottomStickToClose,
      @NonNull MaterialCardView metroMapBottomStickToContainer,
      @NonNull ImageView metroMapBottomStickToIcon,
      @NonNull MaterialTextView metroMapBottomStickToText) {
    this.rootView = rootView;
    this.metroMapBottomStickFromClose = metroMapBottomStickFromClose;
    this.metroMapBottomStickFromContainer = metroMapBottomStickFromContainer;
    this.metroMapBottomStickFromIcon = metroMapBottomStickFromIcon;
    this.metroMapBottomStickFromText = metroMapBottomStickFromText;
    this.metroMapBottomStickSwap = metroMapBottomStickSwap;
    this.metroMapBottomStickToClose = metroMapBottomStickToClose;
    this.metroMapBottomStickToContainer = metroMapBottomStickToContainer;
    this.metroMapBottomStickToIcon = metroMapBottomStickToIcon;
    this.metroMapBottomStickToText = metroMapBottomStickToText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroMapBottomStickBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params from, so the layout's
    // own root layout attributes are not turned into params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetroMapBottomStickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // of the parent's type; the addView call below does the attaching separately.
    View root = inflater.inflate(R.layout.metro__map___bottom_stick, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the new view is already a child
    // of parent.
    return bind(root);
  }

  @NonNull
  public static MetroMapBottomStickBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    // Breaking out of this labelled block skips every later lookup. For example, if from__close
    // and from__container are found but from__icon is not, id holds
    // R.id.metro__map___bottom_stick__from__icon at the break.
    missingId: {
      id = R.id.metro__map___bottom_stick__from__close;
      ImageView metroMapBottomStickFromClose = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickFromClose == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__from__container;
      MaterialCardView metroMapBottomStickFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickFromContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__from__icon;
      ImageView metroMapBottomStickFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickFromIcon == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__from__text;
      MaterialTextView metroMapBottomStickFromText = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickFromText == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__swap;
      MaterialButton metroMapBottomStickSwap = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickSwap == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__to__close;
      ImageView metroMapBottomStickToClose = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickToClose == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__to__container;
      MaterialCardView metroMapBottomStickToContainer = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickToContainer == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__to__icon;
      ImageView metroMapBottomStickToIcon = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickToIcon == null) {
        break missingId;
      }

      id = R.id.metro__map___bottom_stick__to__text;
      MaterialTextView metroMapBottomStickToText = ViewBindings.findChildViewById(rootView, id);
      if (metroMapBottomStickToText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MetroMapBottomStickBinding((ConstraintLayout) rootView,
          metroMapBottomStickFromClose, metroMapBottomStickFromContainer, metroMapBottomStickFromIcon, metroMapBottomStickFromText,
          metroMapBottomStickSwap, metroMapBottomStickToClose, metroMapBottomStickToContainer, metroMapBottomStickToIcon,
          metroMapBottomStickToText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the signal for an absent view, and the resource name in its
    // message is the only record of which lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
