/*
 * Binds a layout made of a single BottomNavigationView, which serves as both the root and
 * mainBottomNavigation. inflate builds the view, optionally adds it to a parent and hands it to
 * bind. bind only validates the view and casts it.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.garratra.feature__main.R;

public final class MainBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView mainBottomNavigation;

  private MainBottomNavigationBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView mainBottomNavigation) {
    this.rootView = rootView;
    this.mainBottomNavigation = mainBottomNavigation;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root carries no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main___bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomNavigationBinding bind(@NonNull View rootView) {
    // This is the only guard against a null view, because no child lookup runs here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same reference is stored twice, in the root and in the field. A root that is not a
    // BottomNavigationView throws ClassCastException.
    BottomNavigationView mainBottomNavigation = (BottomNavigationView) rootView;

    return new MainBottomNavigationBinding((BottomNavigationView) rootView, mainBottomNavigation);
  }
}
