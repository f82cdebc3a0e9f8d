/*
 * Gives typed access to the views of the points_description_fragment layout. Both inflate
 * overloads lead to bind, which looks up each required child by id in a fixed order and passes the
 * results to the private constructor. As a result, a built instance holds only views that were
 * found. The first id that cannot be found stops binding with a NullPointerException that carries
 * that id's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class PointsDescriptionFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given to ConstraintLayout, so
   * mainContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutLoyalty;

  @NonNull
  public final ImageView aboutLoyaltyBtn;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a view.
   */
  private PointsDescriptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutLoyalty, @NonNull ImageView aboutLoyaltyBtn,
      @NonNull ImageView closeIcon, @NonNull TextView description, @NonNull View divider,
      @NonNull ImageView logo, @NonNull ConstraintLayout mainContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.aboutLoyalty = aboutLoyalty;
    this.aboutLoyaltyBtn = aboutLoyaltyBtn;
    this.closeIcon = closeIcon;
    this.description = description;
    this.divider = divider;
    this.logo = logo;
    this.mainContainer = mainContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointsDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs. A given parent still supplies layout params for that root,
    // and attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.points_description_fragment, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException from the
    // addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsDescriptionFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.about_loyalty;
      // Lookups run in this order, so when several views are absent the error names the earliest
      // one. For example, with both description and title missing it reports description.
      TextView aboutLoyalty = ViewBindings.findChildViewById(rootView, id);
      if (aboutLoyalty == null) {
        break missingId;
      }

      id = R.id.about_loyalty_btn;
      ImageView aboutLoyaltyBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutLoyaltyBtn == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is taken as mainContainer without a lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, before title is checked.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups have found a view. The root is cast again for
      // rootView, giving the same object as mainContainer.
      return new PointsDescriptionFragmentBinding((ConstraintLayout) rootView, aboutLoyalty,
          aboutLoyaltyBtn, closeIcon, description, divider, logo, mainContainer, title);
    }
    // Reached only through a break, so id still holds the value assigned just before the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
