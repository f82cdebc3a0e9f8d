/*
 * Wraps the banner item layout's view tree in an object whose final fields hold the root, an image
 * and a text view. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated root straight to bind. bind casts the root and looks up each required child by ID. It
 * throws before construction if any child is absent, so a constructed binding never holds a null
 * view.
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

public final class ViewDashboardBannersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the one cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout bannerContainer;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerText;

  private ViewDashboardBannersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bannerContainer, @NonNull ImageView bannerImage,
      @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardBannersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBannersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout parameters without attaching the view;
    // attaching, if wanted, happens just below.
    View root = inflater.inflate(R.layout.view_dashboard_banners_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException. The single-argument overload passes false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardBannersItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
    ConstraintLayout rootView_ = (ConstraintLayout) rootView;
    ConstraintLayout bannerContainer = (ConstraintLayout) rootView;

    ImageView bannerImage = ViewBindings.findChildViewById(rootView, R.id.bannerImage);
    if (bannerImage == null) {
      // Turns the numeric ID into its resource name so the exception names the view that is
      // missing.
      String missingId =
          rootView.getResources().getResourceName(R.id.bannerImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView bannerText = ViewBindings.findChildViewById(rootView, R.id.bannerText);
    if (bannerText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.bannerText);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewDashboardBannersItemBinding(rootView_, bannerContainer, bannerImage, bannerText);
  }
}
