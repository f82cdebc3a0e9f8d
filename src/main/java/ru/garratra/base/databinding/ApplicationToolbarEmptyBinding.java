/*
 * Wraps the application___toolbar__empty layout, whose root view is itself the Toolbar, so binding
 * only casts the root and needs no child lookups. Callers either use the two inflate overloads,
 * which end in bind, or pass an already inflated root straight to bind.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ru.garratra.base.R;

/**
 * Binds application___toolbar__empty, whose only view is the Toolbar root application___toolbar.
 * Both fields refer to that same Toolbar.
 */
public final class ApplicationToolbarEmptyBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar applicationToolbar;

  private ApplicationToolbarEmptyBinding(@NonNull Toolbar rootView,
      @NonNull Toolbar applicationToolbar) {
    this.rootView = rootView;
    this.applicationToolbar = applicationToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationToolbarEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationToolbarEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply the root's layout params. The
    // root is added afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.application___toolbar__empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationToolbarEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a Toolbar.
    Toolbar applicationToolbar = (Toolbar) rootView;

    // The same Toolbar object is passed twice, once as the root and once as the named view.
    return new ApplicationToolbarEmptyBinding((Toolbar) rootView, applicationToolbar);
  }
}
