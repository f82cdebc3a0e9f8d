/*
 * Binds view_pager_tabs, whose whole layout is a single MGPTabBar with no child views to look up.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;
import ru.garratra.custom.MGPTabBar;

public final class ViewPagerTabsBinding implements ViewBinding {
  @NonNull
  private final MGPTabBar rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root view itself as the tab bar.
   */
  @NonNull
  public final MGPTabBar tabs;

  private ViewPagerTabsBinding(@NonNull MGPTabBar rootView, @NonNull MGPTabBar tabs) {
    this.rootView = rootView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public MGPTabBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerTabsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not an MGPTabBar.
    MGPTabBar tabs = (MGPTabBar) rootView;

    return new ViewPagerTabsBinding((MGPTabBar) rootView, tabs);
  }
}
