/*
 * Binds the view__ecoo__request_details__attachment_header__section layout, whose LinearLayout
 * root holds one required MaterialTextView. inflate builds the view tree and passes its root to
 * bind, which finds the text view by ID and then either builds the binding or throws with the
 * missing ID in the message.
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

public final class ViewEcooRequestDetailsAttachmentHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView ecooViewRequestDetailsAttachmentHeaderTv;

  private ViewEcooRequestDetailsAttachmentHeaderSectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView ecooViewRequestDetailsAttachmentHeaderTv) {
    this.rootView = rootView;
    this.ecooViewRequestDetailsAttachmentHeaderTv = ecooViewRequestDetailsAttachmentHeaderTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEcooRequestDetailsAttachmentHeaderSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEcooRequestDetailsAttachmentHeaderSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout parameters, and attaching happens separately below
    // when requested.
    View root = inflater.inflate(R.layout.view__ecoo__request_details__attachment_header__section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEcooRequestDetailsAttachmentHeaderSectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path below, with id still
    // set to the ID that was searched.
    missingId: {
      id = R.id.ecoo__view__request_details__attachment_header_tv;
      MaterialTextView ecooViewRequestDetailsAttachmentHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (ecooViewRequestDetailsAttachmentHeaderTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; this happens
      // only after the text view was found.
      return new ViewEcooRequestDetailsAttachmentHeaderSectionBinding((LinearLayout) rootView,
          ecooViewRequestDetailsAttachmentHeaderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
