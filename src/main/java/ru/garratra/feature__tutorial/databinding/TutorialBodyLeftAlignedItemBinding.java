/*
 * Gives typed access to the tutorial__body_left_aligned__item layout, using the same three ids and
 * field names as TutorialBasePagerItemBinding, so the views are reached by the same names in
 * either binding. inflate ends in bind, which finds image, title and body below a LinearLayout
 * root or throws, naming the first missing id.
 */
package ru.garratra.feature__tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__tutorial.R;

/**
 * View binding for the tutorial__body_left_aligned__item layout.
 */
public final class TutorialBodyLeftAlignedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialPagerItemImage;

  @NonNull
  public final TextView tutorialPagerItemTitle;

  @NonNull
  public final TextView tutorialPagerItemBody;

  /**
   * Private; bind creates it once every view is present.
   */
  private TutorialBodyLeftAlignedItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView tutorialPagerItemImage, @NonNull TextView tutorialPagerItemTitle, @NonNull TextView tutorialPagerItemBody) {
    this.rootView = rootView;
    this.tutorialPagerItemImage = tutorialPagerItemImage;
    this.tutorialPagerItemTitle = tutorialPagerItemTitle;
    this.tutorialPagerItemBody = tutorialPagerItemBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBodyLeftAlignedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBodyLeftAlignedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.tutorial__body_left_aligned__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBodyLeftAlignedItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup for the error message.
    int id;
    // A failed lookup breaks out of this block, and falling past the block always ends in the
    // exception.
    missingId: {
      id = R.id.tutorial___pager__item__image;
      ImageView tutorialPagerItemImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemImage == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__title;
      TextView tutorialPagerItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemTitle == null) {
        break missingId;
      }

      id = R.id.tutorial___pager__item__body;
      TextView tutorialPagerItemBody = ViewBindings.findChildViewById(rootView, id);
      if (tutorialPagerItemBody == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new TutorialBodyLeftAlignedItemBinding((LinearLayout) rootView, tutorialPagerItemImage, tutorialPagerItemTitle, tutorialPagerItemBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the missing view's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
