/*
 * Binds the view_add_comment layout, whose root is a FrameLayout, exposing its ProgressBar,
 * EditText, TextView and ImageButton as typed fields. The inflate overloads build the view tree
 * and then defer to bind. bind finds each child by id in a fixed order and returns a binding only
 * if all four exist. Otherwise it throws a NullPointerException carrying the missing id's resource
 * name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewAddCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar newCommentAddProgress;

  @NonNull
  public final EditText newCommentBody;

  @NonNull
  public final TextView newCommentLeftCount;

  @NonNull
  public final ImageButton newCommentSubmit;

  /**
   * Only bind calls this constructor, after confirming that none of the four children is null.
   */
  private ViewAddCommentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar newCommentAddProgress, @NonNull EditText newCommentBody,
      @NonNull TextView newCommentLeftCount, @NonNull ImageButton newCommentSubmit) {
    this.rootView = rootView;
    this.newCommentAddProgress = newCommentAddProgress;
    this.newCommentBody = newCommentBody;
    this.newCommentLeftCount = newCommentLeftCount;
    this.newCommentSubmit = newCommentSubmit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root get layout params suited to
    // that parent. addView then attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_add_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddCommentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so breaking out after a null result
    // reports exactly the view that was missing.
    missingId: {
      id = R.id.new_comment_add_progress;
      ProgressBar newCommentAddProgress = ViewBindings.findChildViewById(rootView, id);
      if (newCommentAddProgress == null) {
        break missingId;
      }

      id = R.id.new_comment_body;
      EditText newCommentBody = ViewBindings.findChildViewById(rootView, id);
      if (newCommentBody == null) {
        break missingId;
      }

      id = R.id.new_comment_left_count;
      TextView newCommentLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (newCommentLeftCount == null) {
        break missingId;
      }

      id = R.id.new_comment_submit;
      ImageButton newCommentSubmit = ViewBindings.findChildViewById(rootView, id);
      if (newCommentSubmit == null) {
        break missingId;
      }

      // Reached only if new_comment_add_progress, new_comment_body, new_comment_left_count and
      // new_comment_submit are all found; the root must be a FrameLayout or the cast throws.
      return new ViewAddCommentBinding((FrameLayout) rootView, newCommentAddProgress,
          newCommentBody, newCommentLeftCount, newCommentSubmit);
    }
    // For example, a layout lacking new_comment_submit yields a message ending in
    // id/new_comment_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
