package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

/**
 * A view binding class for the layout file {@link R.layout#favorite_view}.
 */
public final class FavoriteViewBinding implements ViewBinding {
    /**
     * The view hierarchy root of the layout.
     *
     * <p class="note">Prefer using {@link #getRoot()} rather than casting this reference to a
     * specific subclass.</p>
     */
    @NonNull
  private final FrameLayout rootView;

  private FavoriteViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.favorite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteViewBinding bind(@NonNull View rootView) {
    // No child lookup follows, so this is the only check that rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new FavoriteViewBinding((FrameLayout) rootView);
  }
}
