/*
 * Wraps a layout whose root is a single ImageView, exposing it as commonImageViewerItem. inflate
 * inflates the layout and optionally attaches it, then bind casts the root. So the field and
 * getRoot always hold the same instance.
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

public final class CommonImageViewerItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView commonImageViewerItem;

  private CommonImageViewerItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView commonImageViewerItem) {
    this.rootView = rootView;
    this.commonImageViewerItem = commonImageViewerItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonImageViewerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonImageViewerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the ImageView itself; a requested attachment is done
    // afterwards by addView.
    View root = inflater.inflate(R.layout.common___image_viewer__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonImageViewerItemBinding bind(@NonNull View rootView) {
    // An explicit check, since the cast below would let null through unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an ImageView throws ClassCastException here.
    ImageView commonImageViewerItem = (ImageView) rootView;

    return new CommonImageViewerItemBinding((ImageView) rootView, commonImageViewerItem);
  }
}
