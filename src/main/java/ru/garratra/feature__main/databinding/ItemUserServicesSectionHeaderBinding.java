/*
 * Binds a layout whose root is itself a single MaterialTextView serving as a section title, so the
 * root and sectionTitle are the same object. bind does no child lookup; it only checks for null
 * and casts the given view.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class ItemUserServicesSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView sectionTitle;

  private ItemUserServicesSectionHeaderBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView sectionTitle) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserServicesSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserServicesSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_user_services_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserServicesSectionHeaderBinding bind(@NonNull View rootView) {
    // An explicit check is needed because no lookup runs that would catch a null view before the
    // casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MaterialTextView throws ClassCastException here.
    MaterialTextView sectionTitle = (MaterialTextView) rootView;

    return new ItemUserServicesSectionHeaderBinding((MaterialTextView) rootView, sectionTitle);
  }
}
