/*
 * Holds typed references to the views of the view_dialog_urent layout under a ConstraintLayout
 * root: title and description TextViews, a CheckBox with its own description text, and cancel and
 * confirm TextViews. The constructor is private, so instances come only from bind, which both
 * inflate overloads call after inflating. bind either returns a binding with every field filled or
 * throws, so a returned object never has a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewDialogUrentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView urentDialogCancelButton;

  @NonNull
  public final TextView urentDialogConfirmButton;

  @NonNull
  public final TextView urentDialogDescription;

  @NonNull
  public final TextView urentDialogTitle;

  @NonNull
  public final CheckBox urentOfertaCheckBox;

  @NonNull
  public final TextView urentOfertaCheckBoxDescription;

  private ViewDialogUrentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView urentDialogCancelButton, @NonNull TextView urentDialogConfirmButton,
      @NonNull TextView urentDialogDescription, @NonNull TextView urentDialogTitle,
      @NonNull CheckBox urentOfertaCheckBox,
      @NonNull TextView urentOfertaCheckBoxDescription) {
    this.rootView = rootView;
    this.urentDialogCancelButton = urentDialogCancelButton;
    this.urentDialogConfirmButton = urentDialogConfirmButton;
    this.urentDialogDescription = urentDialogDescription;
    this.urentDialogTitle = urentDialogTitle;
    this.urentOfertaCheckBox = urentOfertaCheckBox;
    this.urentOfertaCheckBoxDescription = urentOfertaCheckBoxDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogUrentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogUrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is done by addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_urent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogUrentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // that was not found, and the views after it are never searched.
    missingId: {
      id = R.id.urentDialogCancelButton;
      TextView urentDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (urentDialogCancelButton == null) {
        break missingId;
      }

      id = R.id.urentDialogConfirmButton;
      TextView urentDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (urentDialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.urentDialogDescription;
      TextView urentDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (urentDialogDescription == null) {
        break missingId;
      }

      id = R.id.urentDialogTitle;
      TextView urentDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (urentDialogTitle == null) {
        break missingId;
      }

      id = R.id.urentOfertaCheckBox;
      CheckBox urentOfertaCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (urentOfertaCheckBox == null) {
        break missingId;
      }

      id = R.id.urentOfertaCheckBoxDescription;
      TextView urentOfertaCheckBoxDescription = ViewBindings.findChildViewById(rootView, id);
      if (urentOfertaCheckBoxDescription == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ViewDialogUrentBinding((ConstraintLayout) rootView, urentDialogCancelButton,
          urentDialogConfirmButton, urentDialogDescription, urentDialogTitle, urentOfertaCheckBox,
          urentOfertaCheckBoxDescription);
    }
    // For example, a missing title leaves id as R.id.urentDialogTitle, and getResourceName renders
    // it in package:id/urentDialogTitle form to end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
