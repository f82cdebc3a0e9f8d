/*
 * Binds the photo_scroll_activity layout, whose ConstraintLayout root holds a ViewPager2, arrow
 * and overlay images, a close image, a background view and a count text. inflate inflates the
 * layout and passes the root to bind, which checks seven child ids in order. The binding is built
 * only when all seven are present. photoContainer is the root itself, so it and getRoot return the
 * same object. A missing child stops the checks and throws with that child's resource name.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class PhotoScrollActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView bottomOverlay;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final MaterialTextView imagesCount;

  /**
   * Same instance as rootView; bind sets it by a cast, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout photoContainer;

  @NonNull
  public final ViewPager2 tabsViewPager;

  @NonNull
  public final ImageView topOverlay;

  private PhotoScrollActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull View background, @NonNull ImageView bottomOverlay, @NonNull ImageView closeBtn,
      @NonNull MaterialTextView imagesCount, @NonNull ConstraintLayout photoContainer,
      @NonNull ViewPager2 tabsViewPager, @NonNull ImageView topOverlay) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.background = background;
    this.bottomOverlay = bottomOverlay;
    this.closeBtn = closeBtn;
    this.imagesCount = imagesCount;
    this.photoContainer = photoContainer;
    this.tabsViewPager = tabsViewPager;
    this.topOverlay = topOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoScrollActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoScrollActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only supplies layout params. When attachToParent is true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.photo_scroll_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoScrollActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.background;
      // Typed only as View, so any view class with this id passes; callers needing a subtype must
      // cast it themselves.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottomOverlay;
      ImageView bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.imagesCount;
      // The variable's type fixes the cast, so a view of another class under this id throws
      // ClassCastException rather than reaching the null check.
      MaterialTextView imagesCount = ViewBindings.findChildViewById(rootView, id);
      if (imagesCount == null) {
        break missingId;
      }

      // No lookup for the root, since findChildViewById searches only below rootView. The cast
      // ties photoContainer to rootView and throws ClassCastException for a root that is not a
      // ConstraintLayout.
      ConstraintLayout photoContainer = (ConstraintLayout) rootView;

      id = R.id.tabsViewPager;
      ViewPager2 tabsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tabsViewPager == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      ImageView topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      return new PhotoScrollActivityBinding((ConstraintLayout) rootView, arrow, background,
          bottomOverlay, closeBtn, imagesCount, photoContainer, tabsViewPager, topOverlay);
    }
    // For example, if imagesCount is missing, the checks for tabsViewPager and topOverlay never
    // run, and the message names only imagesCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
