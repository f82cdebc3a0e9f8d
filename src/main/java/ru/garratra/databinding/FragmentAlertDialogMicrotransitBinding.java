/*
 * Binds the fragment_alert_dialog_microtransit layout: its root ConstraintLayout and four
 * TextViews become final fields of one object. inflate creates the tree and always ends in bind,
 * and bind checks each id in turn, reaching the private constructor only when all four views
 * exist. An instance therefore never carries a null view.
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

public final class FragmentAlertDialogMicrotransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * alertDialogFalseButton and alertDialogTrueButton are typed as TextView, so only TextView
   * methods are available on them without a cast.
   */
  @NonNull
  public final TextView alertDialogFalseButton;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView alertDialogTrueButton;

  private FragmentAlertDialogMicrotransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogFalseButton, @NonNull TextView alertDialogText,
      @NonNull TextView alertDialogTitle, @NonNull TextView alertDialogTrueButton) {
    this.rootView = rootView;
    this.alertDialogFalseButton = alertDialogFalseButton;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.alertDialogTrueButton = alertDialogTrueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertDialogMicrotransitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDialogMicrotransitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true, because inflate would then
    // return the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_alert_dialog_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDialogMicrotransitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    missingId: {
      id = R.id.alertDialogFalseButton;
      TextView alertDialogFalseButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFalseButton == null) {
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

      id = R.id.alertDialogTrueButton;
      TextView alertDialogTrueButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTrueButton == null) {
        break missingId;
      }

      // Reached once every lookup returned a view; the root must be a ConstraintLayout or the cast
      // fails.
      return new FragmentAlertDialogMicrotransitBinding((ConstraintLayout) rootView,
          alertDialogFalseButton, alertDialogText, alertDialogTitle, alertDialogTrueButton);
    }
    // Only a break lands here. Lookup order decides the report: if alertDialogFalseButton and
    // alertDialogTrueButton are both missing, alertDialogFalseButton is named because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
