/*
 * Binds the view_expand_subway_stations layout, a ConstraintLayout holding an image view and a
 * text view. inflate builds the tree from the layout resource, attaches it to parent only on
 * request, and passes the root to bind. bind looks up expandLineView and then
 * numberOfStationsAndTime under the root and stops at the first one not found with a
 * NullPointerException that names it. Otherwise it returns a binding holding the root and both
 * children as final fields.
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

public final class ViewExpandSubwayStationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandLineView;

  @NonNull
  public final TextView numberOfStationsAndTime;

  private ViewExpandSubwayStationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandLineView, @NonNull TextView numberOfStationsAndTime) {
    this.rootView = rootView;
    this.expandLineView = expandLineView;
    this.numberOfStationsAndTime = numberOfStationsAndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandSubwayStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandSubwayStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root rather than the parent;
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_expand_subway_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandSubwayStationsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.expandLineView;
      // The generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of breaking.
      ImageView expandLineView = ViewBindings.findChildViewById(rootView, id);
      if (expandLineView == null) {
        break missingId;
      }

      id = R.id.numberOfStationsAndTime;
      TextView numberOfStationsAndTime = ViewBindings.findChildViewById(rootView, id);
      if (numberOfStationsAndTime == null) {
        break missingId;
      }

      return new ViewExpandSubwayStationsBinding((ConstraintLayout) rootView, expandLineView,
          numberOfStationsAndTime);
    }
    // For example, if expandLineView is found but numberOfStationsAndTime is not, id holds
    // R.id.numberOfStationsAndTime here and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
