/*
 * Binds a layout with a LinearLayout root and three ComposeView slots: top, scrollable and bottom
 * containers. inflate creates the tree, optionally adds it to a parent, and calls bind. bind
 * resolves all three slots by ID and builds one immutable holder, so callers can place separate
 * Compose content in each slot. If any slot is missing, bind throws a NullPointerException naming
 * the first missing ID.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainCardViewComposeScrollableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView bottomContainer;

  @NonNull
  public final ComposeView scrollableContainer;

  @NonNull
  public final ComposeView topContainer;

  private MainCardViewComposeScrollableBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView bottomContainer, @NonNull ComposeView scrollableContainer,
      @NonNull ComposeView topContainer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.scrollableContainer = scrollableContainer;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardViewComposeScrollableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardViewComposeScrollableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; with attachToParent true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.main__card_view_compose_scrollable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCardViewComposeScrollableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bottom, scrollable, top, and the first null breaks out with id
    // still set to that slot's ID. For example, if only topContainer is missing, the first two
    // lookups succeed and the message names topContainer. If all three are missing, it names
    // bottomContainer.
    missingId: {
      id = R.id.bottomContainer;
      ComposeView bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.scrollableContainer;
      ComposeView scrollableContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ComposeView topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any object
      // is built.
      return new MainCardViewComposeScrollableBinding((LinearLayout) rootView, bottomContainer,
          scrollableContainer, topContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
