/*
 * Binds the message_activity layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind finds the frame container, the RecyclerView and the toolbar view,
 * wraps the toolbar in ViewToolbarBinding, and stores everything with the ConstraintLayout root.
 * Callers then use the public final fields, and getRoot() gives the view to display.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MessageActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView messageAndCommentsRV;

  /**
   * Holds the binding returned by ViewToolbarBinding.bind for the view found under the
   * messageToolbar id, not the raw toolbar view.
   */
  @NonNull
  public final ViewToolbarBinding messageToolbar;

  private MessageActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout content,
      @NonNull RecyclerView messageAndCommentsRV, @NonNull ViewToolbarBinding messageToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.messageAndCommentsRV = messageAndCommentsRV;
    this.messageToolbar = messageToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // instead of parent; parent still supplies layout params. When attachToParent is true, parent
    // must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id on the first missing view,
    // checked in the order content, messageAndCommentsRV, messageToolbar. The code after the block
    // reports that id.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.messageAndCommentsRV;
      RecyclerView messageAndCommentsRV = ViewBindings.findChildViewById(rootView, id);
      if (messageAndCommentsRV == null) {
        break missingId;
      }

      id = R.id.messageToolbar;
      View messageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (messageToolbar == null) {
        break missingId;
      }
      ViewToolbarBinding binding_messageToolbar = ViewToolbarBinding.bind(messageToolbar);

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // all three children were found.
      return new MessageActivityBinding((ConstraintLayout) rootView, content, messageAndCommentsRV,
          binding_messageToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
