/*
 * Wraps the view_arrow_animated layout, whose whole content is a single ImageView. The inflate
 * overloads create that view and pass it to bind. With no children to resolve, bind only casts the
 * root and stores it twice, as rootView and as animatedArrow, so both refer to one image. A root
 * that is not an ImageView makes bind throw ClassCastException.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class ViewArrowAnimatedBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView animatedArrow;

  private ViewArrowAnimatedBinding(@NonNull ImageView rootView, @NonNull ImageView animatedArrow) {
    this.rootView = rootView;
    this.animatedArrow = animatedArrow;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArrowAnimatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving layout params and placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArrowAnimatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and addView runs just when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_arrow_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArrowAnimatedBinding bind(@NonNull View rootView) {
    // There are no id lookups to fail here, so this check is the only explicit error and it names
    // the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The arrow is the root itself, so animatedArrow and getRoot() return the same ImageView.
    ImageView animatedArrow = (ImageView) rootView;

    return new ViewArrowAnimatedBinding((ImageView) rootView, animatedArrow);
  }
}
