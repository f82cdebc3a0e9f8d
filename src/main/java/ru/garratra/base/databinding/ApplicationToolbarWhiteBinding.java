/*
 * Wraps the application___toolbar__white layout: an AppBarLayout root that contains the Toolbar
 * with id application___toolbar. bind casts the root and looks the Toolbar up below it; if the
 * Toolbar is absent, it fails with a NullPointerException that names the id. Both inflate
 * overloads inflate the layout and then call bind.
 */
package ru.garratra.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.garratra.base.R;

/**
 * Binds application___toolbar__white: an AppBarLayout root (application___app_bar) holding the
 * Toolbar application___toolbar.
 */
public final class ApplicationToolbarWhiteBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout applicationAppBar;

  @NonNull
  public final Toolbar applicationToolbar;

  private ApplicationToolbarWhiteBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout applicationAppBar, @NonNull Toolbar applicationToolbar) {
    this.rootView = rootView;
    this.applicationAppBar = applicationAppBar;
    this.applicationToolbar = applicationToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicationToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplicationToolbarWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true it must be non-null, since
    // the root is added to it afterwards.
    View root = inflater.inflate(R.layout.application___toolbar__white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicationToolbarWhiteBinding bind(@NonNull View rootView) {
    // The app bar is the root itself; a root of another type throws ClassCastException.
    AppBarLayout applicationAppBar = (AppBarLayout) rootView;

    int id = R.id.application___toolbar;
    // The search covers the views below rootView, not rootView itself, so the Toolbar must be a
    // descendant of the app bar.
    Toolbar applicationToolbar = ViewBindings.findChildViewById(rootView, id);
    if (applicationToolbar == null) {
      // getResourceName turns the int id into its package:type/name form, so the message names the
      // missing view rather than a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ApplicationToolbarWhiteBinding((AppBarLayout) rootView, applicationAppBar,
        applicationToolbar);
  }
}
