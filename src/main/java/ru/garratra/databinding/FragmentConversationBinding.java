/*
 * Binds the conversation screen: a list of comments plus an included add-comment block. bind finds
 * the block's root by id and wraps it in its own ViewAddCommentBinding, so callers reach its
 * children through that nested binding. The root must be a FrameLayout, or the cast throws.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentConversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a view, built by ViewAddCommentBinding.bind from the included
   * block's root.
   */
  @NonNull
  public final ViewAddCommentBinding addComments;

  @NonNull
  public final RecyclerView comments;

  private FragmentConversationBinding(@NonNull FrameLayout rootView,
      @NonNull ViewAddCommentBinding addComments, @NonNull RecyclerView comments) {
    this.rootView = rootView;
    this.addComments = addComments;
    this.comments = comments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout's root itself; attaching is done by hand afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addComments;
      View addComments = ViewBindings.findChildViewById(rootView, id);
      if (addComments == null) {
        break missingId;
      }
      // The nested bind runs before the comments lookup, so any failure inside the included block
      // surfaces before comments is checked.
      ViewAddCommentBinding binding_addComments = ViewAddCommentBinding.bind(addComments);

      id = R.id.comments;
      RecyclerView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      // The cast works only when the root of fragment_conversation is a FrameLayout.
      return new FragmentConversationBinding((FrameLayout) rootView, binding_addComments, comments);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
