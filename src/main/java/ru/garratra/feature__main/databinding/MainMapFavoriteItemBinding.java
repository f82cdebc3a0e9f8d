/*
 * Wraps the favorite item layout, which is a single MaterialButton with no children, so getRoot
 * and mainMapFavoriteItem refer to the same button. inflate expands the layout and passes it to
 * bind, which rejects null and casts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainMapFavoriteItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton mainMapFavoriteItem;

  private MainMapFavoriteItemBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mainMapFavoriteItem) {
    this.rootView = rootView;
    this.mainMapFavoriteItem = mainMapFavoriteItem;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapFavoriteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapFavoriteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the root's layout params, and the addView
    // below runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.main__map___favorite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapFavoriteItemBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView before the cast can run on
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a MaterialButton.
    MaterialButton mainMapFavoriteItem = (MaterialButton) rootView;

    return new MainMapFavoriteItemBinding((MaterialButton) rootView, mainMapFavoriteItem);
  }
}
