/*
 * Binds the cancel-status layout's four child views to typed fields through the same path: inflate
 * builds the tree and delegates to bind, which looks up each id and constructs the object only
 * when all four are present. A missing id ends in a NullPointerException naming that id, and
 * getRoot returns the ConstraintLayout that the lookups searched.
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

public final class FragmentCancelStatusMicrotransitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView cancelDialogText;

  @NonNull
  public final TextView cancelTitle;

  @NonNull
  public final ConstraintLayout successLayout;

  /**
   * Reachable only from bind, after every argument has been checked for null.
   */
  private FragmentCancelStatusMicrotransitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView cancelDialogText,
      @NonNull TextView cancelTitle, @NonNull ConstraintLayout successLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelDialogText = cancelDialogText;
    this.cancelTitle = cancelTitle;
    this.successLayout = successLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelStatusMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and then added by hand, so bind sees the layout root
   * itself; calling with attachToParent true and a null parent throws at addView.
   */
  @NonNull
  public static FragmentCancelStatusMicrotransitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cancel_status_microtransit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelStatusMicrotransitBinding bind(@NonNull View rootView) {
    // Records the current id so the throw below names the first missing view; for example, if
    // cancelTitle and successLayout are both absent, the message names cancelTitle.
    int id;
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelDialogText;
      TextView cancelDialogText = ViewBindings.findChildViewById(rootView, id);
      if (cancelDialogText == null) {
        break missingId;
      }

      id = R.id.cancelTitle;
      TextView cancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelTitle == null) {
        break missingId;
      }

      id = R.id.successLayout;
      ConstraintLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a ConstraintLayout, or a
      // ClassCastException follows even though every child was found.
      return new FragmentCancelStatusMicrotransitBinding((ConstraintLayout) rootView, cancelButton,
          cancelDialogText, cancelTitle, successLayout);
    }
    // Turns the id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
