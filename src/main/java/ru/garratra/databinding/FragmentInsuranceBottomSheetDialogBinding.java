/*
 * Gives typed access to the fragment_insurance_bottom_sheet_dialog layout: its ConstraintLayout
 * root plus an ImageView, a Button and two TextViews found by id. Inflating goes through the
 * three-argument inflate, which always calls bind, and bind can also be used on a tree inflated
 * elsewhere. bind checks the four ids in order and throws on the first missing one instead of
 * returning a partly filled object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentInsuranceBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView insuranceDialogCloseButton;

  @NonNull
  public final Button insuranceDialogMoreButton;

  @NonNull
  public final TextView insuranceDialogText;

  @NonNull
  public final TextView textView56;

  private FragmentInsuranceBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView insuranceDialogCloseButton, @NonNull Button insuranceDialogMoreButton,
      @NonNull TextView insuranceDialogText, @NonNull TextView textView56) {
    this.rootView = rootView;
    this.insuranceDialogCloseButton = insuranceDialogCloseButton;
    this.insuranceDialogMoreButton = insuranceDialogMoreButton;
    this.insuranceDialogText = insuranceDialogText;
    this.textView56 = textView56;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsuranceBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: null parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsuranceBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root itself, which bind needs; the
    // optional addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_insurance_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsuranceBottomSheetDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Setting id ahead of each lookup lets the code after the block report exactly which view was
    // not found.
    missingId: {
      id = R.id.insuranceDialogCloseButton;
      ImageView insuranceDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (insuranceDialogCloseButton == null) {
        break missingId;
      }

      id = R.id.insuranceDialogMoreButton;
      Button insuranceDialogMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (insuranceDialogMoreButton == null) {
        break missingId;
      }

      id = R.id.insuranceDialogText;
      TextView insuranceDialogText = ViewBindings.findChildViewById(rootView, id);
      if (insuranceDialogText == null) {
        break missingId;
      }

      id = R.id.textView56;
      TextView textView56 = ViewBindings.findChildViewById(rootView, id);
      if (textView56 == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentInsuranceBottomSheetDialogBinding((ConstraintLayout) rootView,
          insuranceDialogCloseButton, insuranceDialogMoreButton, insuranceDialogText, textView56);
    }
    // Only a break reaches here; the message is the fixed text followed by the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
