/*
 * Holds typed references to the views of the stories viewer fragment layout, so callers can reach
 * them without their own findViewById calls. A caller gets an instance in one of two ways: inflate
 * the layout through an inflate overload, which ends in bind, or pass an already inflated root to
 * bind directly. bind resolves all eight child views by ID and either returns a fully populated
 * instance or throws.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class MainMapStoriesViewerFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeStoriesButton;

  @NonNull
  public final View leftView;

  @NonNull
  public final LinearLayout progressLinear;

  @NonNull
  public final View rightView;

  @NonNull
  public final Button storyButton;

  @NonNull
  public final ImageView storyImage;

  @NonNull
  public final TextView storyText;

  @NonNull
  public final TextView storyTitle;

  private MainMapStoriesViewerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeStoriesButton, @NonNull View leftView,
      @NonNull LinearLayout progressLinear, @NonNull View rightView, @NonNull Button storyButton,
      @NonNull ImageView storyImage, @NonNull TextView storyText, @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.closeStoriesButton = closeStoriesButton;
    this.leftView = leftView;
    this.progressLinear = progressLinear;
    this.rightView = rightView;
    this.storyButton = storyButton;
    this.storyImage = storyImage;
    this.storyText = storyText;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapStoriesViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapStoriesViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because the inflater would otherwise return the parent
    // rather than the new root, and bind needs the root itself; attaching is done by hand below.
    View root = inflater.inflate(R.layout.main__map___stories_viewer_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapStoriesViewerFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // first view that was not found; lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.closeStoriesButton;
      ImageView closeStoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (closeStoriesButton == null) {
        break missingId;
      }

      id = R.id.leftView;
      View leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.progressLinear;
      LinearLayout progressLinear = ViewBindings.findChildViewById(rootView, id);
      if (progressLinear == null) {
        break missingId;
      }

      id = R.id.rightView;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.storyButton;
      Button storyButton = ViewBindings.findChildViewById(rootView, id);
      if (storyButton == null) {
        break missingId;
      }

      id = R.id.storyImage;
      ImageView storyImage = ViewBindings.findChildViewById(rootView, id);
      if (storyImage == null) {
        break missingId;
      }

      id = R.id.storyText;
      TextView storyText = ViewBindings.findChildViewById(rootView, id);
      if (storyText == null) {
        break missingId;
      }

      id = R.id.storyTitle;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new MainMapStoriesViewerFragmentBinding((FrameLayout) rootView, closeStoriesButton,
          leftView, progressLinear, rightView, storyButton, storyImage, storyText, storyTitle);
    }
    // Turns the numeric ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
