/*
 * Binds a layout whose root is itself a TextView, so bind needs no ID lookup and both the root and
 * commentTitleText refer to the same view.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView commentTitleText;

  private ViewCommentHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView commentTitleText) {
    this.rootView = rootView;
    this.commentTitleText = commentTitleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentHeaderBinding bind(@NonNull View rootView) {
    // With no child IDs to check, a null rootView is the only input reported with a named
    // NullPointerException. A root that is not a TextView instead fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView commentTitleText = (TextView) rootView;

    // getRoot and commentTitleText return the same object, so changes made through either affect
    // one view.
    return new ViewCommentHeaderBinding((TextView) rootView, commentTitleText);
  }
}
