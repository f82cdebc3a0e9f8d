/*
 * Binds the view_arrow_animated layout, whose only view is an ImageView root, and exposes that
 * root as the animatedArrow field. inflate creates the view and passes it to bind. bind performs
 * no child lookups; it rejects a null root and casts it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewArrowAnimatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_arrow_animated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewArrowAnimatedBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is what turns a null root into a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // animatedArrow and rootView are the same ImageView; a root of any other type throws
    // ClassCastException here.
    ImageView animatedArrow = (ImageView) rootView;
    return new ViewArrowAnimatedBinding((ImageView) rootView, animatedArrow);
  }
}
