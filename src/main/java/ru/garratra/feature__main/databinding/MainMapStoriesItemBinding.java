/*
 * Binds one stories item: a FrameLayout root with a background image, a stroke view and a title
 * text. inflate expands the layout and passes the root to bind. bind finds the three children by
 * id in order and throws with the resource name of the first one missing. Callers use the public
 * final fields to fill in each item.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainMapStoriesItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View storyStroke;

  @NonNull
  public final MaterialTextView title;

  private MainMapStoriesItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView background, @NonNull View storyStroke,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.background = background;
    this.storyStroke = storyStroke;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapStoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapStoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns this item's FrameLayout root; the addView below attaches it
    // only when requested.
    View root = inflater.inflate(R.layout.main__map___stories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapStoriesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is background, stroke, title. If both the stroke and the title are missing, the loop
    // breaks at the stroke, and only that id appears in the message.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.storyStroke;
      View storyStroke = ViewBindings.findChildViewById(rootView, id);
      if (storyStroke == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; a different root throws ClassCastException after all
      // three lookups have succeeded.
      return new MainMapStoriesItemBinding((FrameLayout) rootView, background, storyStroke, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
