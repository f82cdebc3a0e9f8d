/*
 * Wraps the short dashboard content layout, which exposes only a FrameLayout root and no child
 * fields, so getRoot is the binding's sole accessor. inflate builds the layout unattached, adds it
 * to the parent when asked, and hands it to bind, which null-checks and casts.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.feature__main.R;

public final class MainDashboardShortContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MainDashboardShortContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDashboardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDashboardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.main__dashboard___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDashboardShortContentBinding bind(@NonNull View rootView) {
    // This is the only validation, since no child IDs are resolved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout fails with ClassCastException.
    return new MainDashboardShortContentBinding((FrameLayout) rootView);
  }
}
