/*
 * Binds a comment row: a ConstraintLayout root with the avatar ImageView and the TextViews
 * commentDate, commentNickname and commentText. inflate builds the tree, then bind resolves the
 * four IDs in order and either returns the holder or throws naming the first ID it could not find.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commentAvatar;

  @NonNull
  public final TextView commentDate;

  @NonNull
  public final TextView commentNickname;

  @NonNull
  public final TextView commentText;

  /**
   * Private and reachable only through bind, so every field is non-null once an instance exists.
   */
  private ViewCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commentAvatar, @NonNull TextView commentDate,
      @NonNull TextView commentNickname, @NonNull TextView commentText) {
    this.rootView = rootView;
    this.commentAvatar = commentAvatar;
    this.commentDate = commentDate;
    this.commentNickname = commentNickname;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere, and its root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, because inflate would then return parent and bind
    // would search for the comment IDs under the wrong root.
    View root = inflater.inflate(R.layout.view_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // If a layout lacks several of these IDs, the exception names the first absent one in the
      // order avatar, date, nickname, text.
      id = R.id.comment_avatar;
      ImageView commentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentAvatar == null) {
        break missingId;
      }

      id = R.id.comment_date;
      TextView commentDate = ViewBindings.findChildViewById(rootView, id);
      if (commentDate == null) {
        break missingId;
      }

      id = R.id.comment_nickname;
      TextView commentNickname = ViewBindings.findChildViewById(rootView, id);
      if (commentNickname == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      return new ViewCommentItemBinding((ConstraintLayout) rootView, commentAvatar, commentDate,
          commentNickname, commentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
