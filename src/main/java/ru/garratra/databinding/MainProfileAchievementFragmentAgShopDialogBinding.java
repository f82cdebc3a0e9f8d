/*
 * Binds the layout main__profile__achievement__fragment__ag_shop__dialog, giving typed access to
 * its five required child views: two MaterialButtons, two TextViews and one view held only as
 * View. inflate creates the tree and passes its root to bind. bind looks the children up by id in
 * field order and builds the binding only if all five exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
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

public final class MainProfileAchievementFragmentAgShopDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries the id common___bottom_sheet is accepted
   * and no narrower cast is applied to it.
   */
  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final MaterialButton mainProfileAchievementCancelShopButton;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopDescription;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopTitle;

  @NonNull
  public final MaterialButton mainProfileAchievementSuccessShopButton;

  /**
   * Only bind calls this, after each argument has been checked for null.
   */
  private MainProfileAchievementFragmentAgShopDialogBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Same as inflate(inflater, null, false), so the returned root has no parent.
   */
  @NonNull
  public static MainProfileAchievementFragmentAgShopDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentAgShopDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot is false, so inflate returns the
    // layout root that bind expects, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__ag_shop__dialog, parent, false);
    // parent must not be null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentAgShopDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. If both buttons were missing, the cancel button is the one
    // reported because it is checked first.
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

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new MainProfileAchievementFragmentAgShopDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainProfileAchievementCancelShopButton,
          mainProfileAchievementFragmentShopDescription, mainProfileAchievementFragmentShopTitle,
          mainProfileAchievementSuccessShopButton);
    }
    // Builds the message from the resource name of the id left in place by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
