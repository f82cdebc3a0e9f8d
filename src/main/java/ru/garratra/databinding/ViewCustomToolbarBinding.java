/*
 * Binds the view_custom_toolbar layout, a back-arrow image and a title text under a
 * ConstraintLayout root. inflate builds the tree and calls bind, which resolves both children and
 * throws an error naming the first one absent. The binding is fixed once built.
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

public final class ViewCustomToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolbarBackArrow;

  @NonNull
  public final TextView toolbarTitle;

  private ViewCustomToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView toolbarBackArrow, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBackArrow = toolbarBackArrow;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.view_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so with both views missing the error names toolbarBackArrow.
      id = R.id.toolbarBackArrow;
      ImageView toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackArrow == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast comes after both lookups, and a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ViewCustomToolbarBinding((ConstraintLayout) rootView, toolbarBackArrow,
          toolbarTitle);
    }
    // Resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
