/*
 * Exposes the EditText, three ImageViews and TextView of an inflated fragment_new_conversation
 * tree rooted in a FrameLayout. inflate creates the tree and hands it to bind, which resolves the
 * children by id one after another. bind returns a binding only when none is missing; a gap ends
 * in a NullPointerException naming the first absent id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentNewConversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final EditText newConversationBody;

  @NonNull
  public final ImageView newConversationImage;

  @NonNull
  public final ImageView newConversationImageDelete;

  @NonNull
  public final TextView newConversationLeftCount;

  /**
   * line, newConversationImage and newConversationImageDelete are all ImageView. Their order here
   * and at the single call in bind must match, or the fields silently point at the wrong views.
   */
  private FragmentNewConversationBinding(@NonNull FrameLayout rootView, @NonNull ImageView line,
      @NonNull EditText newConversationBody, @NonNull ImageView newConversationImage,
      @NonNull ImageView newConversationImageDelete, @NonNull TextView newConversationLeftCount) {
    this.rootView = rootView;
    this.line = line;
    this.newConversationBody = newConversationBody;
    this.newConversationImage = newConversationImage;
    this.newConversationImageDelete = newConversationImageDelete;
    this.newConversationLeftCount = newConversationLeftCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, the root takes its layout params from it, even though the view is not
    // attached at this point.
    View root = inflater.inflate(R.layout.fragment_new_conversation, parent, false);
    if (attachToParent) {
      // addView places the root after any children parent already holds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Five ids are checked in alphabetical order, from line to new_conversation_left_count. If
    // new_conversation_image and new_conversation_left_count are both absent, the chain stops at
    // new_conversation_image and that name is reported.
    missingId: {
      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.new_conversation_body;
      EditText newConversationBody = ViewBindings.findChildViewById(rootView, id);
      if (newConversationBody == null) {
        break missingId;
      }

      id = R.id.new_conversation_image;
      ImageView newConversationImage = ViewBindings.findChildViewById(rootView, id);
      if (newConversationImage == null) {
        break missingId;
      }

      id = R.id.new_conversation_image_delete;
      ImageView newConversationImageDelete = ViewBindings.findChildViewById(rootView, id);
      if (newConversationImageDelete == null) {
        break missingId;
      }

      id = R.id.new_conversation_left_count;
      TextView newConversationLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (newConversationLeftCount == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; a root of another type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentNewConversationBinding((FrameLayout) rootView, line, newConversationBody,
          newConversationImage, newConversationImageDelete, newConversationLeftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
