/*
 * Wraps the conversation_messages_fragment layout, exposing its ConstraintLayout root, a
 * RecyclerView named messages and a LinearLayout named shimmer. inflate creates the tree and
 * delegates to bind. bind finds messages and then shimmer by ID and builds the instance only when
 * both exist.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ConversationMessagesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final LinearLayout shimmer;

  private ConversationMessagesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView messages, @NonNull LinearLayout shimmer) {
    this.rootView = rootView;
    this.messages = messages;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationMessagesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate. The parent only lends layout parameters, so
    // the returned view is the new ConstraintLayout that bind expects, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.conversation_messages_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationMessagesFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.shimmer;
      LinearLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported by ID
      // before a root that is not a ConstraintLayout could fail with ClassCastException.
      return new ConversationMessagesFragmentBinding((ConstraintLayout) rootView, messages,
          shimmer);
    }
    // For example, "Missing required view with ID: ru.garratra:id/shimmer" when the placeholder
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
