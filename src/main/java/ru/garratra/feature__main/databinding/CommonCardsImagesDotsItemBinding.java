/*
 * Binds a one-view layout for a single images dots item: the root is itself the only bound view,
 * so bind does no child lookups. The inflate overloads inflate
 * R.layout.common___cards__images_dots_item and pass the root to bind.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class CommonCardsImagesDotsItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View commonCardsImagesDotsItem;

  private CommonCardsImagesDotsItemBinding(@NonNull View rootView,
      @NonNull View commonCardsImagesDotsItem) {
    this.rootView = rootView;
    this.commonCardsImagesDotsItem = commonCardsImagesDotsItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardsImagesDotsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardsImagesDotsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common___cards__images_dots_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardsImagesDotsItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null
    // argument into a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The item view and the root are the same object, so both fields always hold one reference.
    View commonCardsImagesDotsItem = rootView;

    return new CommonCardsImagesDotsItemBinding(rootView, commonCardsImagesDotsItem);
  }
}
