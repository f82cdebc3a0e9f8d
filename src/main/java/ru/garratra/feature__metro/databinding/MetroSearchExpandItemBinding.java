/*
 * Binds the layout of the expand item in metro search, which holds a single button: inflate builds
 * the tree and passes it to bind, which requires that button and wraps it together with the root.
 */
package ru.garratra.feature__metro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__metro.R;

public final class MetroSearchExpandItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton metroSearchFavoritesMore;

  private MetroSearchExpandItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton metroSearchFavoritesMore) {
    this.rootView = rootView;
    this.metroSearchFavoritesMore = metroSearchFavoritesMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetroSearchExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build the root's layout params; when attachToParent is true the
   * root is added by hand, which requires a non-null parent.
   */
  @NonNull
  public static MetroSearchExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metro__search___expand__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetroSearchExpandItemBinding bind(@NonNull View rootView) {
    // With one required view no labelled block is needed; a missing button is reported at once by
    // its resource name in a NullPointerException.
    int id = R.id.metro__search___favorites__more;
    MaterialButton metroSearchFavoritesMore = ViewBindings.findChildViewById(rootView, id);
    if (metroSearchFavoritesMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout; any other type fails with ClassCastException at this cast.
    return new MetroSearchExpandItemBinding((FrameLayout) rootView, metroSearchFavoritesMore);
  }
}
