/*
 * Binds the dialog layout. Its ConstraintLayout root is returned by getRoot and also held as
 * dialogConstraintLayout, beside a title, a description and two TextView buttons. inflate inflates
 * the layout and passes the root to bind, which looks the four text views up by id and builds the
 * binding only when all are found.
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

public final class ViewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final TextView dialogConfirmButton;

  /**
   * This field holds the root itself, so it and getRoot always refer to the same view.
   */
  @NonNull
  public final ConstraintLayout dialogConstraintLayout;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  private ViewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancelButton, @NonNull TextView dialogConfirmButton,
      @NonNull ConstraintLayout dialogConstraintLayout, @NonNull TextView dialogDescription,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
    this.dialogConstraintLayout = dialogConstraintLayout;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the dialog root is built without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported below.
    int id;
    // The buttons are checked before the root cast and the text fields after it. With
    // dialogConfirmButton missing, id is R.id.dialogConfirmButton and the cast and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.dialogCancelButton;
      TextView dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialogConfirmButton;
      // Any TextView subclass, such as Button, satisfies this type; a view of another class under
      // this id throws ClassCastException.
      TextView dialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

      // No lookup is needed for the root; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout dialogConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new ViewDialogBinding((ConstraintLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogConstraintLayout, dialogDescription, dialogTitle);
    }
    // The message names the missing child by its resource name, such as one ending in
    // id/dialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
