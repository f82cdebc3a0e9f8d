/*
 * Binds the messages_profile_activity layout: a FrameLayout root and one FragmentContainerView
 * found by id, exposed as messagesNavigationHostFragment. inflate creates the tree and calls bind,
 * and bind throws naming the id if the container is missing.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MessagesProfileActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the messages___navigation_host_fragment id. The field name drops the underscores,
   * so search for that id string when tracing this view in the layout.
   */
  @NonNull
  public final FragmentContainerView messagesNavigationHostFragment;

  private MessagesProfileActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView messagesNavigationHostFragment) {
    this.rootView = rootView;
    this.messagesNavigationHostFragment = messagesNavigationHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated FrameLayout rather than parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.messages_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first lets the break path name this exact resource in the exception if the
      // lookup returns null.
      id = R.id.messages___navigation_host_fragment;
      FragmentContainerView messagesNavigationHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (messagesNavigationHostFragment == null) {
        break missingId;
      }

      // The lookup has succeeded, but the cast still throws ClassCastException if the layout root
      // is not a FrameLayout.
      return new MessagesProfileActivityBinding((FrameLayout) rootView,
          messagesNavigationHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
