/*
 * Binds the fragment_urent_alert_dialog layout to typed fields: a title text, a count text, an
 * arrow image, a FrameLayout button, a plain View, a confirm text and the layout itself. inflate
 * builds the tree and passes its root to bind, which resolves six children by id in a fixed order
 * and throws naming the first one absent. The root fills two fields, rootView and
 * urentDialogLayout, which therefore point at the same ConstraintLayout.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUrentAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDialogTitle;

  @NonNull
  public final ImageView arrowUrent;

  @NonNull
  public final FrameLayout rentButtonMap;

  @NonNull
  public final TextView rentsCountView;

  /**
   * Typed as a plain View, so a view of any class under this id satisfies bind; only its presence
   * is checked.
   */
  @NonNull
  public final View urentCardHeight;

  @NonNull
  public final TextView urentDialogConfirmButton;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout urentDialogLayout;

  private FragmentUrentAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogTitle, @NonNull ImageView arrowUrent,
      @NonNull FrameLayout rentButtonMap, @NonNull TextView rentsCountView,
      @NonNull View urentCardHeight, @NonNull TextView urentDialogConfirmButton,
      @NonNull ConstraintLayout urentDialogLayout) {
    this.rootView = rootView;
    this.alertDialogTitle = alertDialogTitle;
    this.arrowUrent = arrowUrent;
    this.rentButtonMap = rentButtonMap;
    this.rentsCountView = rentsCountView;
    this.urentCardHeight = urentCardHeight;
    this.urentDialogConfirmButton = urentDialogConfirmButton;
    this.urentDialogLayout = urentDialogLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves parent supplying only layout params; addView below does the attaching,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_urent_alert_dialog, parent, false);
    if (attachToParent) {
      // Attaching comes before bind, so when a child is missing the exception is thrown after the
      // root has already joined parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alertDialogTitle;
      TextView alertDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogTitle == null) {
        break missingId;
      }

      id = R.id.arrowUrent;
      ImageView arrowUrent = ViewBindings.findChildViewById(rootView, id);
      if (arrowUrent == null) {
        break missingId;
      }

      id = R.id.rentButtonMap;
      FrameLayout rentButtonMap = ViewBindings.findChildViewById(rootView, id);
      if (rentButtonMap == null) {
        break missingId;
      }

      id = R.id.rentsCountView;
      TextView rentsCountView = ViewBindings.findChildViewById(rootView, id);
      if (rentsCountView == null) {
        break missingId;
      }

      id = R.id.urentCardHeight;
      View urentCardHeight = ViewBindings.findChildViewById(rootView, id);
      if (urentCardHeight == null) {
        break missingId;
      }

      id = R.id.urentDialogConfirmButton;
      TextView urentDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (urentDialogConfirmButton == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as this field, so this step cannot fail on a
      // missing id, only with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout urentDialogLayout = (ConstraintLayout) rootView;

      return new FragmentUrentAlertDialogBinding((ConstraintLayout) rootView, alertDialogTitle,
          arrowUrent, rentButtonMap, rentsCountView, urentCardHeight, urentDialogConfirmButton,
          urentDialogLayout);
    }
    // For example, if only urentDialogConfirmButton is absent, id holds that constant, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
