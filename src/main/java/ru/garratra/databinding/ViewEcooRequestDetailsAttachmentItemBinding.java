/*
 * Binds the view__ecoo__request_details__attachment_item layout: an ImageView and two
 * MaterialTextViews for name and size inside a LinearLayout root. The static inflate overloads
 * create the views, and bind finds the three children by ID, returning a binding only when all of
 * them are present. Every field is final and set once in the private constructor, so a binding
 * refers to the same views for its whole lifetime.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ViewEcooRequestDetailsAttachmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ecooRequestDetailsAttachmentButton;

  @NonNull
  public final MaterialTextView ecooRequestDetailsAttachmentName;

  @NonNull
  public final MaterialTextView ecooRequestDetailsAttachmentSize;

  private ViewEcooRequestDetailsAttachmentItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ecooRequestDetailsAttachmentButton,
      @NonNull MaterialTextView ecooRequestDetailsAttachmentName,
      @NonNull MaterialTextView ecooRequestDetailsAttachmentSize) {
    this.rootView = rootView;
    this.ecooRequestDetailsAttachmentButton = ecooRequestDetailsAttachmentButton;
    this.ecooRequestDetailsAttachmentName = ecooRequestDetailsAttachmentName;
    this.ecooRequestDetailsAttachmentSize = ecooRequestDetailsAttachmentSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEcooRequestDetailsAttachmentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEcooRequestDetailsAttachmentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view__ecoo__request_details__attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEcooRequestDetailsAttachmentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ecoo__request_details__attachment__button;
      // findChildViewById is generic, so its result is cast to ImageView at this assignment; a
      // view of another class under this ID would throw ClassCastException before the null check
      // runs.
      ImageView ecooRequestDetailsAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsAttachmentButton == null) {
        break missingId;
      }

      id = R.id.ecoo__request_details__attachment__name;
      MaterialTextView ecooRequestDetailsAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsAttachmentName == null) {
        break missingId;
      }

      id = R.id.ecoo__request_details__attachment__size;
      MaterialTextView ecooRequestDetailsAttachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestDetailsAttachmentSize == null) {
        break missingId;
      }

      // All three lookups have succeeded, and only now is the root cast to LinearLayout.
      return new ViewEcooRequestDetailsAttachmentItemBinding((LinearLayout) rootView,
          ecooRequestDetailsAttachmentButton, ecooRequestDetailsAttachmentName,
          ecooRequestDetailsAttachmentSize);
    }
    // If only the size view is missing, the first two lookups pass and id ends as
    // R.id.ecoo__request_details__attachment__size, whose resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
