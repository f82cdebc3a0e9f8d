/*
 * Binds the tickets_alert_dialog layout, a LinearLayout root holding the two text views
 * customPositiveButton and message. inflate feeds the inflated root to bind, which requires both
 * children and throws with the resource name of the first one absent.
 */
package ru.garratra.feature__tickets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__tickets.R;

public final class TicketsAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView customPositiveButton;

  @NonNull
  public final MaterialTextView message;

  private TicketsAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView customPositiveButton, @NonNull MaterialTextView message) {
    this.rootView = rootView;
    this.customPositiveButton = customPositiveButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TicketsAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, using parent only for layout params; the
    // addView below then attaches it, so attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.tickets_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // customPositiveButton is checked first, so when both views are absent only its id appears
      // in the message.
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

      // The root cast happens after both lookups, so a non-LinearLayout root with both children
      // fails with ClassCastException rather than the missing-view message.
      return new TicketsAlertDialogBinding((LinearLayout) rootView, customPositiveButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
