/*
 * Binds the title, description, cancel and confirm text views of the view_dialog layout to final
 * public fields on top of a ConstraintLayout root. The inflate overloads create the tree and pass
 * it to bind. bind resolves the four children in order and returns the holder only when every one
 * is present, otherwise it throws with the first missing id. bind also accepts an already inflated
 * tree if its root is a ConstraintLayout.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class ViewDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final TextView dialogConfirmButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  private ViewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancelButton, @NonNull TextView dialogConfirmButton,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogConfirmButton = dialogConfirmButton;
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
    // Inflates detached, with no parent supplying layout params, so the caller must attach the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-appropriate layout params
    // without adding it. The optional addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run cancel, confirm, description, title. If both the description and the title are
    // absent, id is left at R.id.dialogDescription and only that is reported.
    missingId: {
      id = R.id.dialogCancelButton;
      // The assignment casts the generic lookup result, so a non-TextView carrying this id throws
      // ClassCastException instead of the missing-view exception.
      TextView dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialogConfirmButton;
      TextView dialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmButton == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast happens only after all four children are found, so a wrong root
      // type fails here rather than in the lookups.
      return new ViewDialogBinding((ConstraintLayout) rootView, dialogCancelButton,
          dialogConfirmButton, dialogDescription, dialogTitle);
    }
    // Reached only by a break, so id holds the failing lookup's id. A missing title, for example,
    // gives a message ending in id/dialogTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
