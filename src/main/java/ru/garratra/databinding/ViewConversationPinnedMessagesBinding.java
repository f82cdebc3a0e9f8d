/*
 * Binds the view_conversation_pinned_messages layout, whose root is itself the RecyclerView, so
 * the binding makes no child lookups. bind only checks the root for null and casts it, which makes
 * the root and pinnedMessagesRv the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewConversationPinnedMessagesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same reference as rootView, kept public so callers reach the list directly.
   */
  @NonNull
  public final RecyclerView pinnedMessagesRv;

  private ViewConversationPinnedMessagesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView pinnedMessagesRv) {
    this.rootView = rootView;
    this.pinnedMessagesRv = pinnedMessagesRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConversationPinnedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, and the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConversationPinnedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_conversation_pinned_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConversationPinnedMessagesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView pinnedMessagesRv = (RecyclerView) rootView;

    return new ViewConversationPinnedMessagesBinding((RecyclerView) rootView, pinnedMessagesRv);
  }
}
