/*
 * Binds a company list row: a ConstraintLayout root with a check image, a logo and a title.
 * companyHolder is the root itself rather than a looked-up child. bind searches three IDs in order
 * and throws naming the first absent one.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCompanyListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkedView;

  /**
   * Same object as the root returned by getRoot; bind assigns it by casting, not by ID lookup.
   */
  @NonNull
  public final ConstraintLayout companyHolder;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final TextView companyTitle;

  private ViewCompanyListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkedView, @NonNull ConstraintLayout companyHolder,
      @NonNull ImageView companyLogo, @NonNull TextView companyTitle) {
    this.rootView = rootView;
    this.checkedView = checkedView;
    this.companyHolder = companyHolder;
    this.companyLogo = companyLogo;
    this.companyTitle = companyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompanyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompanyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_company_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompanyListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.checkedView;
      ImageView checkedView = ViewBindings.findChildViewById(rootView, id);
      if (checkedView == null) {
        break missingId;
      }

      // Taken from the root directly, because findChildViewById only searches below the root and
      // could not return this view. A root that is not a ConstraintLayout throws
      // ClassCastException here, before companyLogo is searched.
      ConstraintLayout companyHolder = (ConstraintLayout) rootView;

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.companyTitle;
      TextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      // rootView and companyHolder are cast from the same view, so both arguments are one object.
      return new ViewCompanyListItemBinding((ConstraintLayout) rootView, checkedView,
          companyHolder, companyLogo, companyTitle);
    }
    // If checkedView is absent, id is R.id.checkedView; the root cast in between never changes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
