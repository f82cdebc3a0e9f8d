/*
 * Wraps a layout whose root is a single ImageView and gives typed access to it. Both inflate
 * overloads end in bind, which only casts the root view, so rootView and commonCardsImagesItem
 * always refer to the same object.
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

public final class CommonCardsImagesItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView commonCardsImagesItem;

  private CommonCardsImagesItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView commonCardsImagesItem) {
    this.rootView = rootView;
    this.commonCardsImagesItem = commonCardsImagesItem;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardsImagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardsImagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params without attaching the
    // view. Attachment is done separately below, so bind still receives the inflated root.
    View root = inflater.inflate(R.layout.common___cards__images_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardsImagesItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails here with ClassCastException.
    ImageView commonCardsImagesItem = (ImageView) rootView;

    return new CommonCardsImagesItemBinding((ImageView) rootView, commonCardsImagesItem);
  }
}
