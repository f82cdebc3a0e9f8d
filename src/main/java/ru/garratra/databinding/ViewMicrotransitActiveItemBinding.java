/*
 * Holds typed references to the views of the view_microtransit_active_item layout, so callers need
 * not look them up again. Either inflate overload builds the view tree and hands its root to bind.
 * bind finds each required child by id in a fixed order and throws a NullPointerException naming
 * the first one that is absent. The constructor is private, so bind is the only way an instance is
 * built, and every field is set once there and never reassigned.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewMicrotransitActiveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView busTitle;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final TextView microtransitActiveBus;

  @NonNull
  public final CardView microtransitActiveCard;

  /**
   * This is not a separate child: bind stores the cast root here, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout microtransitActiveContainer;

  @NonNull
  public final TextView microtransitActiveStatus;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView textView52;

  /**
   * Private, so callers must go through inflate or bind; it stores the references without checking
   * them, because bind has already rejected nulls.
   */
  private ViewMicrotransitActiveItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView busTitle, @NonNull ImageView imageView38, @NonNull ImageView imageView39,
      @NonNull TextView microtransitActiveBus, @NonNull CardView microtransitActiveCard,
      @NonNull ConstraintLayout microtransitActiveContainer, @NonNull TextView microtransitActiveStatus,
      @NonNull TextView statusTitle, @NonNull TextView textView52) {
    this.rootView = rootView;
    this.busTitle = busTitle;
    this.imageView38 = imageView38;
    this.imageView39 = imageView39;
    this.microtransitActiveBus = microtransitActiveBus;
    this.microtransitActiveCard = microtransitActiveCard;
    this.microtransitActiveContainer = microtransitActiveContainer;
    this.microtransitActiveStatus = microtransitActiveStatus;
    this.statusTitle = statusTitle;
    this.textView52 = textView52;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMicrotransitActiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached, with parent used only so the inflater can build layout
   * params for the root. When attachToParent is true the root is added afterwards, which needs a
   * non-null parent.
   */
  @NonNull
  public static ViewMicrotransitActiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_microtransit_active_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so every lookup stays inside this layout.
    return bind(root);
  }

  @NonNull
  public static ViewMicrotransitActiveItemBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when a break leaves the block it still holds the id of the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.busTitle;
      TextView busTitle = ViewBindings.findChildViewById(rootView, id);
      if (busTitle == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = ViewBindings.findChildViewById(rootView, id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = ViewBindings.findChildViewById(rootView, id);
      if (imageView39 == null) {
        break missingId;
      }

      id = R.id.microtransitActiveBus;
      TextView microtransitActiveBus = ViewBindings.findChildViewById(rootView, id);
      if (microtransitActiveBus == null) {
        break missingId;
      }

      id = R.id.microtransitActiveCard;
      CardView microtransitActiveCard = ViewBindings.findChildViewById(rootView, id);
      if (microtransitActiveCard == null) {
        break missingId;
      }

      // Taken by casting the root instead of by a child lookup, so it needs no null check; a root
      // of another type throws ClassCastException here.
      ConstraintLayout microtransitActiveContainer = (ConstraintLayout) rootView;

      id = R.id.microtransitActiveStatus;
      TextView microtransitActiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (microtransitActiveStatus == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = ViewBindings.findChildViewById(rootView, id);
      if (textView52 == null) {
        break missingId;
      }

      return new ViewMicrotransitActiveItemBinding((ConstraintLayout) rootView, busTitle,
          imageView38, imageView39, microtransitActiveBus, microtransitActiveCard,
          microtransitActiveContainer, microtransitActiveStatus, statusTitle, textView52);
    }
    // For example, if busTitle and both image views are found but microtransitActiveBus is not, id
    // holds that view's id and the message names it; the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
