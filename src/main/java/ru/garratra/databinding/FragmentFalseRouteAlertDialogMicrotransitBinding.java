/*
 * Binds the microtransit false-route alert layout to typed fields for its title, text, two
 * text-view buttons and close icon. inflate loads the layout and hands the root to bind, which
 * finds each child by id, throws on the first one absent, and otherwise builds an instance whose
 * fields are all non-null.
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

public final class FragmentFalseRouteAlertDialogMicrotransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both answer buttons are typed as plain TextView rather than Button, so the layout may declare
   * them as any TextView subclass.
   */
  @NonNull
  public final TextView alertDialogFalseButton;

  @NonNull
  public final TextView alertDialogText;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final TextView alertDialogTrueButton;

  @NonNull
  public final ImageView closeButton;

  private FragmentFalseRouteAlertDialogMicrotransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogFalseButton, @NonNull TextView alertDialogText,
      @NonNull TextView alertDialogTitle, @NonNull TextView alertDialogTrueButton,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.alertDialogFalseButton = alertDialogFalseButton;
    this.alertDialogText = alertDialogText;
    this.alertDialogTitle = alertDialogTitle;
    this.alertDialogTrueButton = alertDialogTrueButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFalseRouteAlertDialogMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFalseRouteAlertDialogMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout root; with attachToParent true
    // the view is attached by addView, so parent must not be null.
    View root = inflater.inflate(R.layout.fragment_false_route_alert_dialog_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, from the false button to the close button, so if alertDialogText
   * and closeButton were both missing the message would name alertDialogText, for example as
   * ru.garratra:id/alertDialogText.
   */
  @NonNull
  public static FragmentFalseRouteAlertDialogMicrotransitBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the error below, with its id kept in id.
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

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all five children were found; a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new FragmentFalseRouteAlertDialogMicrotransitBinding((ConstraintLayout) rootView,
          alertDialogFalseButton, alertDialogText, alertDialogTitle, alertDialogTrueButton,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
