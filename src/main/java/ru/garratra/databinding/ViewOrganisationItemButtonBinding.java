/*
 * Wraps the view_organisation_item_button layout, whose root is a single ToggleButton. bind only
 * checks for null and casts, so the root and organisationSetButton are the same object.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;

public final class ViewOrganisationItemButtonBinding implements ViewBinding {
  @NonNull
  private final ToggleButton rootView;

  /**
   * Also what getRoot() returns, so changing its checked state through either reference affects
   * one button.
   */
  @NonNull
  public final ToggleButton organisationSetButton;

  private ViewOrganisationItemButtonBinding(@NonNull ToggleButton rootView,
      @NonNull ToggleButton organisationSetButton) {
    this.rootView = rootView;
    this.organisationSetButton = organisationSetButton;
  }

  @Override
  @NonNull
  public ToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrganisationItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrganisationItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is looked up after inflation; the type of the inflated root alone decides whether
    // bind succeeds.
    View root = inflater.inflate(R.layout.view_organisation_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrganisationItemButtonBinding bind(@NonNull View rootView) {
    // Rejects null explicitly with the message "rootView"; a root of another type instead throws
    // ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ToggleButton view = (ToggleButton) rootView;
    return new ViewOrganisationItemButtonBinding((ToggleButton) rootView, view);
  }
}
