/*
 * Binds the view_universal_scooter_help_banner layout: a LinearLayout root with one ImageView.
 * Both inflate overloads inflate the layout and pass the root to bind. With a single child, bind
 * checks that one lookup directly, without a labeled block. It returns a binding when the image is
 * found and otherwise throws a NullPointerException naming its id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the view_universal_scooter_help_banner layout.
 */
public final class ViewUniversalScooterHelpBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView universalScooterProfileNeedHelpArrowBtn;

  private ViewUniversalScooterHelpBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView universalScooterProfileNeedHelpArrowBtn) {
    this.rootView = rootView;
    this.universalScooterProfileNeedHelpArrowBtn = universalScooterProfileNeedHelpArrowBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUniversalScooterHelpBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUniversalScooterHelpBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only; addView below attaches, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_universal_scooter_help_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUniversalScooterHelpBannerBinding bind(@NonNull View rootView) {
    // The resource id is the snake_case universal_scooter_profile_need_help_arrow_btn, while the
    // field keeps the camelCase name. Searching the code for the field name will not find the
    // layout id.
    int id = R.id.universal_scooter_profile_need_help_arrow_btn;
    ImageView universalScooterProfileNeedHelpArrowBtn = ViewBindings.findChildViewById(rootView, id);
    // The only lookup, so a null result is the only case that produces the exception.
    if (universalScooterProfileNeedHelpArrowBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the view passed to bind is not a LinearLayout.
    return new ViewUniversalScooterHelpBannerBinding((LinearLayout) rootView, universalScooterProfileNeedHelpArrowBtn);
  }
}
