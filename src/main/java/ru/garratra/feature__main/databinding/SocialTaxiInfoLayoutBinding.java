/*
 * Inflates or wraps social_taxi_info_layout and exposes its ConstraintLayout root with ten child
 * views: two image views, four plain views, a FrameLayout and three text views. bind looks them up
 * one after another under the root and builds the binding only when all ten are found. The first
 * missing id ends the search and is reported by name in a NullPointerException.
 * sortSettingsLayoutContainer is not a child but the root itself.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__main.R;

public final class SocialTaxiInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View commonBottomSheetNewDecor;

  @NonNull
  public final View firstDivider;

  /**
   * A separate field from firstDivider, bound to the distinct id first_dividjer; both ids must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final View firstDividjer;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final ImageView icSocialTaxi;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView socialTaxiDescription;

  @NonNull
  public final TextView socialTaxiPhoneText;

  @NonNull
  public final TextView socialTaxiUserAccessText;

  /**
   * Set from the root view rather than a lookup, so it refers to the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout sortSettingsLayoutContainer;

  private SocialTaxiInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull View commonBottomSheetNewDecor,
      @NonNull View firstDivider, @NonNull View firstDividjer,
      @NonNull FrameLayout headerContainer, @NonNull ImageView icSocialTaxi,
      @NonNull View secondDivider, @NonNull TextView socialTaxiDescription,
      @NonNull TextView socialTaxiPhoneText, @NonNull TextView socialTaxiUserAccessText,
      @NonNull ConstraintLayout sortSettingsLayoutContainer) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.commonBottomSheetNewDecor = commonBottomSheetNewDecor;
    this.firstDivider = firstDivider;
    this.firstDividjer = firstDividjer;
    this.headerContainer = headerContainer;
    this.icSocialTaxi = icSocialTaxi;
    this.secondDivider = secondDivider;
    this.socialTaxiDescription = socialTaxiDescription;
    this.socialTaxiPhoneText = socialTaxiPhoneText;
    this.socialTaxiUserAccessText = socialTaxiUserAccessText;
    this.sortSettingsLayoutContainer = sortSettingsLayoutContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialTaxiInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialTaxiInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root, not parent, so bind receives the layout's own
    // top view. parent only shapes its layout params until the optional addView.
    View root = inflater.inflate(R.layout.social_taxi_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialTaxiInfoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in field order, close_icon first and social_taxi_user_access_text last. The
    // first null breaks out with id still set to that lookup's id, so later views are never
    // searched.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet__new__decor;
      View commonBottomSheetNewDecor = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheetNewDecor == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      // Looked up independently of first_divider above; finding one does not satisfy the other.
      id = R.id.first_dividjer;
      View firstDividjer = ViewBindings.findChildViewById(rootView, id);
      if (firstDividjer == null) {
        break missingId;
      }

      id = R.id.header_container;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ic_social_taxi;
      ImageView icSocialTaxi = ViewBindings.findChildViewById(rootView, id);
      if (icSocialTaxi == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.social_taxi_description;
      TextView socialTaxiDescription = ViewBindings.findChildViewById(rootView, id);
      if (socialTaxiDescription == null) {
        break missingId;
      }

      id = R.id.social_taxi_phone_text;
      TextView socialTaxiPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (socialTaxiPhoneText == null) {
        break missingId;
      }

      id = R.id.social_taxi_user_access_text;
      TextView socialTaxiUserAccessText = ViewBindings.findChildViewById(rootView, id);
      if (socialTaxiUserAccessText == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a layout with the wrong root type fails here with
      // ClassCastException only once every child was found.
      ConstraintLayout sortSettingsLayoutContainer = (ConstraintLayout) rootView;

      return new SocialTaxiInfoLayoutBinding((ConstraintLayout) rootView, closeIcon,
          commonBottomSheetNewDecor, firstDivider, firstDividjer, headerContainer, icSocialTaxi,
          secondDivider, socialTaxiDescription, socialTaxiPhoneText, socialTaxiUserAccessText,
          sortSettingsLayoutContainer);
    }
    // Converts the id left by the break into its resource name, in package:id/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
