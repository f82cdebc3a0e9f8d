/*
 * Binds the pass_list_item_first layout, a ConstraintLayout root holding a nested ConstraintLayout
 * and two text views, to typed fields. inflate inflates the layout and hands its root to bind.
 * bind finds the three children in order and either builds the binding or throws, naming the first
 * id it could not find.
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

public final class PassListItemFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested layout found by id among the root's descendants, distinct from the root, which is
   * reached through getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textPass;

  @NonNull
  public final TextView titleText;

  private PassListItemFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView textPass,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textPass = textPass;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassListItemFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassListItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params. Attachment happens
    // only below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pass_list_item_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassListItemFirstBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      // findChildViewById searches the root's descendants, not the root itself, so this id must
      // belong to an inner view.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.textPass;
      TextView textPass = ViewBindings.findChildViewById(rootView, id);
      if (textPass == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException instead of the
      // missing-view error.
      return new PassListItemFirstBinding((ConstraintLayout) rootView, constraintLayout, textPass,
          titleText);
    }
    // For example, if textPass is found but titleText is not, id is R.id.titleText and the message
    // ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
