/*
 * Holds references to the four required children of the view__new_profile_activity__escort_card
 * layout under its FrameLayout root. inflate produces the tree, and bind looks up each child by id
 * in constructor order. A missing child ends the search with a NullPointerException that names it.
 * The underscore-style ids are exposed as camel-case fields, so escort_card_description becomes
 * escortCardDescription.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewNewProfileActivityEscortCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView escortCardDescription;

  @NonNull
  public final ImageView escortCardLeftImage;

  @NonNull
  public final ImageView escortCardRightImage;

  /**
   * A CardView found by lookup among the children, unlike the root, which must be a FrameLayout.
   */
  @NonNull
  public final CardView orderEscortCard;

  private ViewNewProfileActivityEscortCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView escortCardDescription, @NonNull ImageView escortCardLeftImage,
      @NonNull ImageView escortCardRightImage, @NonNull CardView orderEscortCard) {
    this.rootView = rootView;
    this.escortCardDescription = escortCardDescription;
    this.escortCardLeftImage = escortCardLeftImage;
    this.escortCardRightImage = escortCardRightImage;
    this.orderEscortCard = orderEscortCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewProfileActivityEscortCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewProfileActivityEscortCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name has double underscores and must match the resource exactly. parent is passed
    // only for layout params and is never the attach target of this call.
    View root = inflater.inflate(R.layout.view__new_profile_activity__escort_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewProfileActivityEscortCardBinding bind(@NonNull View rootView) {
    int id;
    // For example, if both images exist but orderEscortCard is absent, three lookups succeed, id
    // is left at orderEscortCard's id, and the exception message ends with its resource name.
    missingId: {
      id = R.id.escort_card_description;
      TextView escortCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (escortCardDescription == null) {
        break missingId;
      }

      id = R.id.escort_card_left_image;
      ImageView escortCardLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (escortCardLeftImage == null) {
        break missingId;
      }

      id = R.id.escort_card_right_image;
      ImageView escortCardRightImage = ViewBindings.findChildViewById(rootView, id);
      if (escortCardRightImage == null) {
        break missingId;
      }

      id = R.id.orderEscortCard;
      CardView orderEscortCard = ViewBindings.findChildViewById(rootView, id);
      if (orderEscortCard == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // even when the root type is also wrong.
      return new ViewNewProfileActivityEscortCardBinding((FrameLayout) rootView,
          escortCardDescription, escortCardLeftImage, escortCardRightImage, orderEscortCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
