/*
 * Holds the root ConstraintLayout of the fragment_alert_dialog layout together with four of its
 * child views, so callers reach them through final fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind, which finds each child by id before
 * the private constructor runs, so no field of a built instance is null. Code that already holds
 * an inflated tree can call bind directly.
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

public final class FragmentAlertDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot, the one accessor the ViewBinding interface asks for.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDialogConfirmButton;

  @NonNull
  public final ImageView alertDialogMainIcon;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  private FragmentAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogConfirmButton, @NonNull ImageView alertDialogMainIcon,
      @NonNull TextView alertDialogText, @NonNull TextView alertDialogTitle) {
    this.rootView = rootView;
    this.alertDialogConfirmButton = alertDialogConfirmButton;
    this.alertDialogMainIcon = alertDialogMainIcon;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for the root's layout params; attachment is done by
    // addView instead, so root stays the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    missingId: {
      id = R.id.alertDialogConfirmButton;
      TextView alertDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogConfirmButton == null) {
        break missingId;
      }

      id = R.id.alertDialogMainIcon;
      ImageView alertDialogMainIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogMainIcon == null) {
        break missingId;
      }

      id = R.id.alertDialogText;
      TextView alertDialogText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogText == null) {
        break missingId;
      }

      id = R.id.alertDialogTitle;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentAlertDialogBinding((ConstraintLayout) rootView, alertDialogConfirmButton,
          alertDialogMainIcon, alertDialogText, alertDialogTitle);
    }
    // id holds the id that failed; with both alertDialogText and alertDialogTitle absent,
    // alertDialogText is checked first and named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
