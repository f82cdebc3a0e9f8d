/*
 * Binds a dialog layout with a ConstraintLayout root to thirteen child views: a plain View, seven
 * TextViews, two ImageViews, a MaterialButton, a nested ConstraintLayout and a ProgressBar. Both
 * inflate overloads lead to bind. bind looks up the children one at a time in the same order as
 * the constructor's parameters and stops at the first one missing. A returned binding therefore
 * has all thirteen views set, held in final fields for its lifetime.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

public final class MainProfileAchievementNotificationFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup, but callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final TextView mainProfileAchievementFragmentDescription;

  @NonNull
  public final MaterialButton mainProfileAchievementFragmentFinish;

  @NonNull
  public final ImageView mainProfileAchievementFragmentImage;

  @NonNull
  public final TextView mainProfileAchievementFragmentName;

  @NonNull
  public final TextView mainProfileAchievementFragmentPoint;

  @NonNull
  public final TextView mainProfileAchievementFragmentPointDescription;

  @NonNull
  public final ImageView mainProfileAchievementFragmentPointIcon;

  /**
   * A nested ConstraintLayout inside the root. bind's lookups search all descendants of the root,
   * so views inside this layout are found directly rather than through it.
   */
  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentPointLayout;

  @NonNull
  public final TextView mainProfileAchievementFragmentPointTitle;

  @NonNull
  public final ProgressBar mainProfileAchievementFragmentProgress;

  @NonNull
  public final TextView mainProfileAchievementFragmentProgressDescription;

  @NonNull
  public final TextView mainProfileAchievementFragmentTitle;

  /**
   * Private, so a binding can only come from bind, after every view has been checked for null.
   */
  private MainProfileAchievementNotificationFragmentDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull View commonBottomSheet,
      @NonNull TextView mainProfileAchievementFragmentDescription,
      @NonNull MaterialButton mainProfileAchievementFragmentFinish,
      @NonNull ImageView mainProfileAchievementFragmentImage,
      @NonNull TextView mainProfileAchievementFragmentName,
      @NonNull TextView mainProfileAchievementFragmentPoint,
      @NonNull TextView mainProfileAchievementFragmentPointDescription,
      @NonNull ImageView mainProfileAchievementFragmentPointIcon,
      @NonNull ConstraintLayout mainProfileAchievementFragmentPointLayout,
      @NonNull TextView mainProfileAchievementFragmentPointTitle,
      @NonNull ProgressBar mainProfileAchievementFragmentProgress,
      @NonNull TextView mainProfileAchievementFragmentProgressDescription,
      @NonNull TextView mainProfileAchievementFragmentTitle) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.mainProfileAchievementFragmentDescription = mainProfileAchievementFragmentDescription;
    this.mainProfileAchievementFragmentFinish = mainProfileAchievementFragmentFinish;
    this.mainProfileAchievementFragmentImage = mainProfileAchievementFragmentImage;
    this.mainProfileAchievementFragmentName = mainProfileAchievementFragmentName;
    this.mainProfileAchievementFragmentPoint = mainProfileAchievementFragmentPoint;
    this.mainProfileAchievementFragmentPointDescription = mainProfileAchievementFragmentPointDescription;
    this.mainProfileAchievementFragmentPointIcon = mainProfileAchievementFragmentPointIcon;
    this.mainProfileAchievementFragmentPointLayout = mainProfileAchievementFragmentPointLayout;
    this.mainProfileAchievementFragmentPointTitle = mainProfileAchievementFragmentPointTitle;
    this.mainProfileAchievementFragmentProgress = mainProfileAchievementFragmentProgress;
    this.mainProfileAchievementFragmentProgressDescription = mainProfileAchievementFragmentProgressDescription;
    this.mainProfileAchievementFragmentTitle = mainProfileAchievementFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the return type to ConstraintLayout, where the ViewBinding interface only promises a
    // View.
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementNotificationFragmentDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller gets a detached root to add or show
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementNotificationFragmentDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the dialog root, not the parent, is returned and handed to
    // bind. A non-null parent still generates the root's layout params.
    View root = inflater.inflate(R.layout.main__profile__achievement__notification__fragment__dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or addView is called on null and
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementNotificationFragmentDialogBinding bind(
      @NonNull View rootView) {
    // id is declared outside the labeled block so the throw after it can read the ID of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.common___bottom_sheet;
      // Each step writes id first and breaks out on null, so at most one lookup fails and none
      // after it runs.
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__description;
      TextView mainProfileAchievementFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentDescription == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__finish;
      // The assignment fixes the expected type, so a view with this ID that is not a
      // MaterialButton throws ClassCastException instead of taking the break path.
      MaterialButton mainProfileAchievementFragmentFinish = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentFinish == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__image;
      ImageView mainProfileAchievementFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentImage == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__name;
      TextView mainProfileAchievementFragmentName = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentName == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point;
      TextView mainProfileAchievementFragmentPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPoint == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point_description;
      TextView mainProfileAchievementFragmentPointDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPointDescription == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point_icon;
      ImageView mainProfileAchievementFragmentPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPointIcon == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point_layout;
      ConstraintLayout mainProfileAchievementFragmentPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPointLayout == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point_title;
      TextView mainProfileAchievementFragmentPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPointTitle == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__progress;
      ProgressBar mainProfileAchievementFragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentProgress == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__progress_description;
      TextView mainProfileAchievementFragmentProgressDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentProgressDescription == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__title;
      TextView mainProfileAchievementFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentTitle == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout. Any other root type
      // throws ClassCastException even after all thirteen lookups passed.
      return new MainProfileAchievementNotificationFragmentDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainProfileAchievementFragmentDescription,
          mainProfileAchievementFragmentFinish, mainProfileAchievementFragmentImage,
          mainProfileAchievementFragmentName, mainProfileAchievementFragmentPoint,
          mainProfileAchievementFragmentPointDescription, mainProfileAchievementFragmentPointIcon,
          mainProfileAchievementFragmentPointLayout, mainProfileAchievementFragmentPointTitle,
          mainProfileAchievementFragmentProgress,
          mainProfileAchievementFragmentProgressDescription, mainProfileAchievementFragmentTitle);
    }
    // Worked case: if the first twelve lookups succeed and the title is absent, id still equals
    // the title ID. getResourceName then yields its package:type/entry string, and the exception
    // names the title view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
