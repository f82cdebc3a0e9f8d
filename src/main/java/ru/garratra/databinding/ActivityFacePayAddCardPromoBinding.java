/*
 * Holds typed references to the views of the face-pay add-card promo layout, so callers never look
 * them up by id. An instance comes from either inflate overload, which builds the view tree and
 * passes its root to bind, or from calling bind on a tree the caller already has. bind resolves
 * each required child by id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. The constructor only stores what bind found, so every public field is
 * non-null once an instance exists.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityFacePayAddCardPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCardButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button laterButton;

  /**
   * Private, so every instance comes through bind, which has already checked each view.
   */
  private ActivityFacePayAddCardPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addCardButton, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView closeButton,
      @NonNull Button laterButton) {
    this.rootView = rootView;
    this.addCardButton = addCardButton;
    this.backgroundImage = backgroundImage;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.laterButton = laterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacePayAddCardPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacePayAddCardPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's own root rather
    // than the parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_face_pay_add_card_promo, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacePayAddCardPromoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order. If both addCardButton and laterButton are absent, the
      // exception names addCardButton.
      id = R.id.addCardButton;
      Button addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.laterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after every lookup has succeeded.
      return new ActivityFacePayAddCardPromoBinding((ConstraintLayout) rootView, addCardButton,
          backgroundImage, bottomLayout, closeButton, laterButton);
    }
    // id still holds the last value assigned before the break, which is the absent view's id.
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
