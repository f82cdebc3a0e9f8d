/*
 * Binds an inflated dialog layout to typed references for a negative text, a positive text and a
 * message text under a ConstraintLayout root. The inflate overloads create the view tree and pass
 * its root to bind. bind finds the three children in order and fails on the first one that is
 * absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingRedesignLogoutServiceAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView customNegativeButton;

  @NonNull
  public final MaterialTextView customPositiveButton;

  @NonNull
  public final MaterialTextView message;

  private CarsharingRedesignLogoutServiceAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView customNegativeButton,
      @NonNull MaterialTextView customPositiveButton, @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.customNegativeButton = customNegativeButton;
    this.customPositiveButton = customPositiveButton;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignLogoutServiceAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignLogoutServiceAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so only the check below decides attachment. A null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.carsharing_redesign_logout_service_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignLogoutServiceAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so this id is reported whenever it is absent, even if later views are
      // missing too.
      id = R.id.customNegativeButton;
      MaterialTextView customNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (customNegativeButton == null) {
        break missingId;
      }

      id = R.id.customPositiveButton;
      MaterialTextView customPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (customPositiveButton == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new CarsharingRedesignLogoutServiceAlertDialogBinding((ConstraintLayout) rootView,
          customNegativeButton, customPositiveButton, message);
    }
    // If only the message text is missing, both button lookups pass and id holds the message id
    // when the name is resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
