/*
 * Wraps the view_expand_icon layout, whose root is itself an ExpandIconView, so binding needs no
 * child lookups. inflate builds the view, attaches it to parent when asked, and passes the root to
 * bind. bind casts the root and stores it both as the root and as expandIcon.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.zagum.expandicon.ExpandIconView;

import ru.garratra.R;

public final class ViewExpandIconBinding implements ViewBinding {
  @NonNull
  private final ExpandIconView rootView;

  @NonNull
  public final ExpandIconView expandIcon;

  private ViewExpandIconBinding(@NonNull ExpandIconView rootView,
      @NonNull ExpandIconView expandIcon) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
  }

  @Override
  @NonNull
  public ExpandIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_expand_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandIconBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException naming the argument
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ExpandIconView throws ClassCastException here. On success, expandIcon
    // and rootView end up as the same object.
    ExpandIconView expandIcon = (ExpandIconView) rootView;

    return new ViewExpandIconBinding((ExpandIconView) rootView, expandIcon);
  }
}
