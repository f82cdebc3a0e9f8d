/*
 * Inflates or wraps the view_subwayhall_item layout and exposes its ConstraintLayout root with two
 * required TextViews. Both inflate overloads hand the inflated root to bind. bind finds
 * destinationTitle and then subwayHallNumber, building the binding when both exist and otherwise
 * throwing for the first one missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewSubwayhallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView destinationTitle;

  @NonNull
  public final TextView subwayHallNumber;

  private ViewSubwayhallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView destinationTitle, @NonNull TextView subwayHallNumber) {
    this.rootView = rootView;
    this.destinationTitle = destinationTitle;
    this.subwayHallNumber = subwayHallNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubwayhallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubwayhallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens next through addView.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_subwayhall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubwayhallItemBinding bind(@NonNull View rootView) {
    // id holds the first child id that could not be found, for the error message.
    int id;
    // id is set before each search, so a break leaves the missing child's id. If destinationTitle
    // is absent, the second lookup never runs and the message names destinationTitle.
    missingId: {
      id = R.id.destinationTitle;
      TextView destinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (destinationTitle == null) {
        break missingId;
      }

      id = R.id.subwayHallNumber;
      TextView subwayHallNumber = ViewBindings.findChildViewById(rootView, id);
      if (subwayHallNumber == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewSubwayhallItemBinding((ConstraintLayout) rootView, destinationTitle,
          subwayHallNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
