/*
 * Binds the common___context_menu layout, whose root LinearLayout is also the menu container, so
 * there are no child lookups at all. inflate creates the view and bind wraps it. Both fields refer
 * to one view.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.base.R;

public final class CommonContextMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root itself; bind assigns it from the same cast as rootView.
   */
  @NonNull
  public final LinearLayout commonContextMenuContainer;

  private CommonContextMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commonContextMenuContainer) {
    this.rootView = rootView;
    this.commonContextMenuContainer = commonContextMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment happens by the addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.common___context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonContextMenuBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard, and it reports a null
    // root by the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout commonContextMenuContainer = (LinearLayout) rootView;

    return new CommonContextMenuBinding((LinearLayout) rootView, commonContextMenuContainer);
  }
}
