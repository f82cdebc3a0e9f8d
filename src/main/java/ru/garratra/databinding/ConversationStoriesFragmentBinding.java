/*
 * Wraps the conversation_stories_fragment layout: a LinearLayout root with three children, a
 * ShimmerFrameLayout, a RecyclerView named stories and a MaterialTextView named title. The tree
 * reaches bind either from inflate or as an existing tree. bind resolves shimmer, stories and
 * title in that order and constructs the instance only when all three are found, otherwise
 * throwing with the first missing ID.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;
import ru.garratra.core__android.shimmer.ShimmerFrameLayout;

public final class ConversationStoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the ShimmerFrameLayout from ru.garratra.core__android.shimmer, so the view under this
   * ID must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final RecyclerView stories;

  @NonNull
  public final MaterialTextView title;

  private ConversationStoriesFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull RecyclerView stories,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.stories = stories;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationStoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout parameters and stays detached until the
    // caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationStoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_stories_fragment, parent, false);
    // With attachToParent true the parent must be non-null. The root is added only after inflating
    // with false, so root stays the new LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationStoriesFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.stories;
      RecyclerView stories = ViewBindings.findChildViewById(rootView, id);
      if (stories == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, so it is reached only once all three children exist.
      return new ConversationStoriesFragmentBinding((LinearLayout) rootView, shimmer, stories,
          title);
    }
    // For example, "Missing required view with ID: ru.garratra:id/title" when only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
