/*
 * Wraps the search item layout, a lone MaterialButton, so mainMapSearchItem and getRoot return the
 * same object. inflate expands the layout and passes it to bind, which rejects null and casts.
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

public final class MainMapSearchItemBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton mainMapSearchItem;

  private MainMapSearchItemBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton mainMapSearchItem) {
    this.rootView = rootView;
    this.mainMapSearchItem = mainMapSearchItem;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies its layout params, and the
    // explicit addView below attaches it only on request.
    View root = inflater.inflate(R.layout.main__map___search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapSearchItemBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView, even though the parameter
    // is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any view that is not a MaterialButton.
    MaterialButton mainMapSearchItem = (MaterialButton) rootView;

    return new MainMapSearchItemBinding((MaterialButton) rootView, mainMapSearchItem);
  }
}
