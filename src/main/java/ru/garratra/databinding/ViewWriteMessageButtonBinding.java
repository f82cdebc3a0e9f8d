/*
 * Binds a layout whose root is itself the LinearLayout exposed as writeCommentLayout, so there are
 * no child lookups and no missing-view case. inflate builds the tree and passes the root to bind,
 * which only checks for null and casts.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewWriteMessageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout writeCommentLayout;

  private ViewWriteMessageButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout writeCommentLayout) {
    this.rootView = rootView;
    this.writeCommentLayout = writeCommentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWriteMessageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWriteMessageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_write_message_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, since it runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWriteMessageButtonBinding bind(@NonNull View rootView) {
    // Besides a wrong root type, this is the only failure: a null root throws NullPointerException
    // with the message rootView before any cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // writeCommentLayout and rootView are the same object, and this cast throws ClassCastException
    // if the root is not a LinearLayout.
    LinearLayout writeCommentLayout = (LinearLayout) rootView;

    return new ViewWriteMessageButtonBinding((LinearLayout) rootView, writeCommentLayout);
  }
}
