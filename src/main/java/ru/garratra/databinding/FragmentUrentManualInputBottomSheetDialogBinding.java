/*
 * Binds the fragment_urent_manual_input_bottom_sheet_dialog layout: a close ImageView, an
 * EditText, a ProgressBar, a Button and the TextView textView56, under a ConstraintLayout root.
 * inflate builds the tree and attaches it if asked, then bind finds the five children by id in
 * declaration order. It returns one holder, or throws naming the first missing id. The holder adds
 * no behaviour; callers work on the views through its public final fields.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentUrentManualInputBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView manualInputDialogCloseButton;

  /**
   * A plain EditText; the binding adds no input handling, so reading or checking its text is left
   * to callers.
   */
  @NonNull
  public final EditText manualInputDialogNumber;

  @NonNull
  public final ProgressBar manualInputDialogProgress;

  @NonNull
  public final Button manualInputDialogSuccessButton;

  @NonNull
  public final TextView textView56;

  /**
   * Private; bind calls it only after each of the five lookups has returned a view.
   */
  private FragmentUrentManualInputBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView manualInputDialogCloseButton,
      @NonNull EditText manualInputDialogNumber,
      @NonNull ProgressBar manualInputDialogProgress,
      @NonNull Button manualInputDialogSuccessButton, @NonNull TextView textView56) {
    this.rootView = rootView;
    this.manualInputDialogCloseButton = manualInputDialogCloseButton;
    this.manualInputDialogNumber = manualInputDialogNumber;
    this.manualInputDialogProgress = manualInputDialogProgress;
    this.manualInputDialogSuccessButton = manualInputDialogSuccessButton;
    this.textView56 = textView56;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrentManualInputBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrentManualInputBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes parent supply only layout params; addView below attaches the root
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_urent_manual_input_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrentManualInputBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.manualInputDialogCloseButton;
      ImageView manualInputDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (manualInputDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.manualInputDialogNumber;
      EditText manualInputDialogNumber = ViewBindings.findChildViewById(rootView, id);
      if (manualInputDialogNumber == null) {
        break missingId;
      }

      id = R.id.manualInputDialogProgress;
      // The generic lookup is cast to ProgressBar on assignment, so a view of another class under
      // this id throws ClassCastException before the null check.
      ProgressBar manualInputDialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (manualInputDialogProgress == null) {
        break missingId;
      }

      id = R.id.manualInputDialogSuccessButton;
      Button manualInputDialogSuccessButton = ViewBindings.findChildViewById(rootView, id);
      if (manualInputDialogSuccessButton == null) {
        break missingId;
      }

      // R.id.textView56 is also looked up by FragmentUrentHelpBottomSheetDialogBinding; the
      // constant is shared, but each bind searches only its own tree.
      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      return new FragmentUrentManualInputBottomSheetDialogBinding((ConstraintLayout) rootView,
          manualInputDialogCloseButton, manualInputDialogNumber, manualInputDialogProgress,
          manualInputDialogSuccessButton, textView56);
    }
    // For example, if only the success button is missing, id still holds
    // R.id.manualInputDialogSuccessButton, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
