/*
 * Binds the image viewer screen: a ConstraintLayout root holding a close button, a counter text
 * and a ViewPager2. inflate creates the view tree, optionally attaches it to a parent, and hands
 * the root to bind. bind finds the three children by ID in close, counter, pager order and wraps
 * them with the root in an immutable holder.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class CommonImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton commonImageViewerClose;

  @NonNull
  public final MaterialTextView commonImageViewerCounter;

  /**
   * Held as a ViewPager2, so the view under this ID must be that class or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final ViewPager2 commonImageViewerPager;

  private CommonImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton commonImageViewerClose,
      @NonNull MaterialTextView commonImageViewerCounter,
      @NonNull ViewPager2 commonImageViewerPager) {
    this.rootView = rootView;
    this.commonImageViewerClose = commonImageViewerClose;
    this.commonImageViewerCounter = commonImageViewerCounter;
    this.commonImageViewerPager = commonImageViewerPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params here. Attachment is always false, so the
    // inflater returns the layout's own root.
    View root = inflater.inflate(R.layout.common___image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonImageViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this block skips the return and leaves id on the lookup that failed, for the
    // message below.
    missingId: {
      id = R.id.common___image_viewer__close;
      MaterialButton commonImageViewerClose = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewerClose == null) {
        break missingId;
      }

      id = R.id.common___image_viewer__counter;
      MaterialTextView commonImageViewerCounter = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewerCounter == null) {
        break missingId;
      }

      id = R.id.common___image_viewer__pager;
      ViewPager2 commonImageViewerPager = ViewBindings.findChildViewById(rootView, id);
      if (commonImageViewerPager == null) {
        break missingId;
      }

      // The root cast happens last, after every child lookup has passed.
      return new CommonImageViewerBinding((ConstraintLayout) rootView, commonImageViewerClose,
          commonImageViewerCounter, commonImageViewerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
