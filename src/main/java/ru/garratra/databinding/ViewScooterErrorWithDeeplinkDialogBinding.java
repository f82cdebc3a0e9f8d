/*
 * Gives typed access to the error dialog layout, whose root is a ConstraintLayout, and to five
 * TextView children: the title, the description, and three texts for cancel, try again and go to
 * app. Callers inflate through either inflate overload, or pass an existing view to bind. Bind
 * checks each child id in a fixed order and either returns a fully filled object or throws naming
 * the first id it could not find. Every field is final and non-null once construction succeeds.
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

public final class ViewScooterErrorWithDeeplinkDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancelButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogGoToAppButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogTryAgainButton;

  /**
   * Reached only from bind, which has already checked that all five children exist.
   */
  private ViewScooterErrorWithDeeplinkDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancelButton, @NonNull TextView dialogDescription,
      @NonNull TextView dialogGoToAppButton, @NonNull TextView dialogTitle,
      @NonNull TextView dialogTryAgainButton) {
    this.rootView = rootView;
    this.dialogCancelButton = dialogCancelButton;
    this.dialogDescription = dialogDescription;
    this.dialogGoToAppButton = dialogGoToAppButton;
    this.dialogTitle = dialogTitle;
    this.dialogTryAgainButton = dialogTryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScooterErrorWithDeeplinkDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScooterErrorWithDeeplinkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned View is the dialog's own root and not the
    // parent container.
    View root = inflater.inflate(R.layout.view_scooter_error_with_deeplink_dialog, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScooterErrorWithDeeplinkDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported.
    int id;
    // Each lookup stores its id before searching. A break then leaves id pointing at the child
    // that was missing.
    missingId: {
      id = R.id.dialogCancelButton;
      TextView dialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelButton == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogGoToAppButton;
      TextView dialogGoToAppButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogGoToAppButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialogTryAgainButton;
      TextView dialogTryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogTryAgainButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewScooterErrorWithDeeplinkDialogBinding((ConstraintLayout) rootView,
          dialogCancelButton, dialogDescription, dialogGoToAppButton, dialogTitle,
          dialogTryAgainButton);
    }
    // Reached only by a break from the labeled block. The resource name makes the exception
    // message identify the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
