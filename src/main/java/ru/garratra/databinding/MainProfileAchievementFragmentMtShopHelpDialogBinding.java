package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

public final class MainProfileAchievementFragmentMtShopHelpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonBottomSheet;

  /**
   * One of two MaterialButtons held here, alongside mainProfileAchievementSuccessShopButton; they
   * are distinct views resolved by different ids.
   */
  @NonNull
  public final MaterialButton mainProfileAchievementCancelShopButton;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopDescription;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopTitle;

  @NonNull
  public final MaterialButton mainProfileAchievementSuccessShopButton;

  private MainProfileAchievementFragmentMtShopHelpDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet,
      @NonNull MaterialButton mainProfileAchievementCancelShopButton,
      @NonNull TextView mainProfileAchievementFragmentShopDescription,
      @NonNull TextView mainProfileAchievementFragmentShopTitle,
      @NonNull MaterialButton mainProfileAchievementSuccessShopButton) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.mainProfileAchievementCancelShopButton = mainProfileAchievementCancelShopButton;
    this.mainProfileAchievementFragmentShopDescription = mainProfileAchievementFragmentShopDescription;
    this.mainProfileAchievementFragmentShopTitle = mainProfileAchievementFragmentShopTitle;
    this.mainProfileAchievementSuccessShopButton = mainProfileAchievementSuccessShopButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentMtShopHelpDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentMtShopHelpDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the call returns the inflated root; the parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__mt_shop_help__dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentMtShopHelpDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is assigned before every lookup, so a break exits with the failing id. For example, if
    // the cancel button is missing, the block exits after the second lookup with id equal to
    // R.id.main___profile__achievement__cancel_shop_button.
    missingId: {
      id = R.id.common___bottom_sheet;
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__cancel_shop_button;
      MaterialButton mainProfileAchievementCancelShopButton = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementCancelShopButton == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__shop_description;
      TextView mainProfileAchievementFragmentShopDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopDescription == null) {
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

      // Only reached when all five lookups returned non-null views, which is what makes the
      // @NonNull fields hold.
      return new MainProfileAchievementFragmentMtShopHelpDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainProfileAchievementCancelShopButton,
          mainProfileAchievementFragmentShopDescription, mainProfileAchievementFragmentShopTitle,
          mainProfileAchievementSuccessShopButton);
    }
    // Converts the integer id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
