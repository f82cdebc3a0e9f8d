/*
 * Holds typed references to the message text and the two button texts of a dialog layout whose
 * root is a LinearLayout. Both inflate overloads inflate the layout and then call bind, and bind
 * may also be given a tree inflated elsewhere. bind looks up the three children in order and
 * throws on the first one missing, so it returns either a complete holder or none.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class CarsharingRedesignServiceListAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView customNegativeButton;

  @NonNull
  public final MaterialTextView customPositiveButton;

  @NonNull
  public final MaterialTextView message;

  /**
   * Private so that every instance passes through the null checks in bind first.
   */
  private CarsharingRedesignServiceListAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView customNegativeButton,
      @NonNull MaterialTextView customPositiveButton, @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.customNegativeButton = customNegativeButton;
    this.customPositiveButton = customPositiveButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarsharingRedesignServiceListAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarsharingRedesignServiceListAlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams even though the view is not attached here; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.carsharing_redesign_service_list_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarsharingRedesignServiceListAlertDialogBinding bind(@NonNull View rootView) {
    // Each missing required child breaks out so its ID can be reported.
    int id;
    missingId: {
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

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a root of the wrong type, which throws ClassCastException.
      return new CarsharingRedesignServiceListAlertDialogBinding((LinearLayout) rootView,
          customNegativeButton, customPositiveButton, message);
    }
    // id holds the ID of the lookup that broke out, so the message names only the first missing
    // view, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
