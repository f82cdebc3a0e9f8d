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

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

public final class MainProfileAchievementFragmentMtShopDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final ImageView mainProfileAchievementFragmentImage;

  /**
   * A ConstraintLayout nested inside the root and distinct from it; bind finds it by its own id.
   */
  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentImageLayout;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopDescription;

  @NonNull
  public final ImageView mainProfileAchievementFragmentShopIcon;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopPoints;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopTitle;

  @NonNull
  public final MaterialButton mainProfileAchievementSuccessShopButton;

  private MainProfileAchievementFragmentMtShopDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet, @NonNull ImageView mainProfileAchievementFragmentImage,
      @NonNull ConstraintLayout mainProfileAchievementFragmentImageLayout,
      @NonNull TextView mainProfileAchievementFragmentShopDescription,
      @NonNull ImageView mainProfileAchievementFragmentShopIcon,
      @NonNull TextView mainProfileAchievementFragmentShopPoints,
      @NonNull TextView mainProfileAchievementFragmentShopTitle,
      @NonNull MaterialButton mainProfileAchievementSuccessShopButton) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.mainProfileAchievementFragmentImage = mainProfileAchievementFragmentImage;
    this.mainProfileAchievementFragmentImageLayout = mainProfileAchievementFragmentImageLayout;
    this.mainProfileAchievementFragmentShopDescription = mainProfileAchievementFragmentShopDescription;
    this.mainProfileAchievementFragmentShopIcon = mainProfileAchievementFragmentShopIcon;
    this.mainProfileAchievementFragmentShopPoints = mainProfileAchievementFragmentShopPoints;
    this.mainProfileAchievementFragmentShopTitle = mainProfileAchievementFragmentShopTitle;
    this.mainProfileAchievementSuccessShopButton = mainProfileAchievementSuccessShopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentMtShopDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the caller decides where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentMtShopDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to parent
    // while leaving the root detached. Attaching is left to the explicit addView below so this
    // call always returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__mt_shop__dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws here
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentMtShopDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in declaration order and each assigns id first, so a break leaves id set to the
    // first missing view. For example, if only the shop_title view is absent, the six earlier
    // lookups succeed and the block exits with id equal to
    // R.id.main___profile__achievement__fragment__shop_title, skipping the button lookup.
    missingId: {
      id = R.id.common___bottom_sheet;
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__image;
      ImageView mainProfileAchievementFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentImage == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__image__layout;
      // findChildViewById is generic, so its result is assigned to ConstraintLayout without a
      // written cast. A view of another type under this id fails with ClassCastException at this
      // assignment.
      ConstraintLayout mainProfileAchievementFragmentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentImageLayout == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__shop_description;
      TextView mainProfileAchievementFragmentShopDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopDescription == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop__icon;
      ImageView mainProfileAchievementFragmentShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopIcon == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop__points;
      TextView mainProfileAchievementFragmentShopPoints = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopPoints == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__shop_title;
      TextView mainProfileAchievementFragmentShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopTitle == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__success_shop_button;
      MaterialButton mainProfileAchievementSuccessShopButton = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementSuccessShopButton == null) {
        break missingId;
      }

      // The root cast runs last, after all children are confirmed, and throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new MainProfileAchievementFragmentMtShopDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainProfileAchievementFragmentImage,
          mainProfileAchievementFragmentImageLayout, mainProfileAchievementFragmentShopDescription,
          mainProfileAchievementFragmentShopIcon, mainProfileAchievementFragmentShopPoints,
          mainProfileAchievementFragmentShopTitle, mainProfileAchievementSuccessShopButton);
    }
    // Reached only through a break. The local reuses the label's name, which Java allows because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
