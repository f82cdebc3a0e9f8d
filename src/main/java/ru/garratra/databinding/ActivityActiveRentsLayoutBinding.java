/*
 * Binds the activity_active_rents_layout layout's views to typed fields. Both inflate overloads
 * end in bind, which looks up two child views by ID and throws an exception naming the first one
 * missing. The third field is the root itself, so it needs no lookup.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityActiveRentsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeRentContainer;

  @NonNull
  public final ImageView crossButton;

  @NonNull
  public final ConstraintLayout fragmentBackground;

  private ActivityActiveRentsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeRentContainer, @NonNull ImageView crossButton,
      @NonNull ConstraintLayout fragmentBackground) {
    this.rootView = rootView;
    this.activeRentContainer = activeRentContainer;
    this.crossButton = crossButton;
    this.fragmentBackground = fragmentBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveRentsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveRentsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not parent. Attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_rents_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveRentsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.activeRentContainer;
      LinearLayout activeRentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeRentContainer == null) {
        break missingId;
      }

      id = R.id.crossButton;
      ImageView crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      // fragmentBackground is the root cast rather than looked up, so it and rootView are the same
      // object and can never be missing. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout fragmentBackground = (ConstraintLayout) rootView;

      return new ActivityActiveRentsLayoutBinding((ConstraintLayout) rootView,
          activeRentContainer, crossButton, fragmentBackground);
    }
    // Reached only through a break, so id is the ID of activeRentContainer or crossButton,
    // whichever was checked first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
