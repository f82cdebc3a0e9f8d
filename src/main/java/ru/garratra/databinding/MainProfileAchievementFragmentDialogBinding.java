/*
 * Binds the layout main__profile__achievement__fragment__dialog and exposes ten required child
 * views: six TextViews, an ImageView, a ProgressBar, a nested ConstraintLayout and one view kept
 * as plain View. Both inflate overloads end in bind, which checks the ten ids one after another
 * and constructs the binding only when none is missing. The first absent id stops the check and is
 * reported through a NullPointerException carrying its resource name, so a caller never receives
 * an instance with a null field.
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

import ru.garratra.R;

public final class MainProfileAchievementFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as View rather than a subclass, so any view type with id common___bottom_sheet satisfies
   * bind.
   */
  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final TextView mainProfileAchievementFragmentDescription;

  @NonNull
  public final TextView mainProfileAchievementFragmentPoint;

  @NonNull
  public final TextView mainProfileAchievementFragmentPointDescription;

  @NonNull
  public final ImageView mainProfileAchievementFragmentPointIcon;

  /**
   * A nested ConstraintLayout found by id. The point icon, title and texts are looked up from
   * rootView directly, not from inside this container.
   */
  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentPointLayout;

  @NonNull
  public final TextView mainProfileAchievementFragmentPointTitle;

  /**
   * If the view with this id has another class, bind fails with ClassCastException at the
   * assignment rather than with a null.
   */
  @NonNull
  public final ProgressBar mainProfileAchievementFragmentProgress;

  @NonNull
  public final TextView mainProfileAchievementFragmentProgressDescription;

  @NonNull
  public final TextView mainProfileAchievementFragmentTitle;

  /**
   * Private. bind passes the ten looked-up views in field order.
   */
  private MainProfileAchievementFragmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet,
      @NonNull TextView mainProfileAchievementFragmentDescription,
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
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, giving a detached root.
   */
  @NonNull
  public static MainProfileAchievementFragmentDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent is non-null whenever attachToParent is true.
   */
  @NonNull
  public static MainProfileAchievementFragmentDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root itself, which bind casts to
    // ConstraintLayout. Attaching is done separately.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ten checks run in field order. If the first six views exist but the point title does
    // not, id holds R.id.main___profile__achievement__fragment__point_title at the break.
    missingId: {
      id = R.id.common___bottom_sheet;
      // Returns null when no child of rootView carries the id, which is what the null checks test.
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__description;
      TextView mainProfileAchievementFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentDescription == null) {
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

      // The root cast can still fail with ClassCastException even though all ten children were
      // found.
      return new MainProfileAchievementFragmentDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainProfileAchievementFragmentDescription,
          mainProfileAchievementFragmentPoint, mainProfileAchievementFragmentPointDescription,
          mainProfileAchievementFragmentPointIcon, mainProfileAchievementFragmentPointLayout,
          mainProfileAchievementFragmentPointTitle, mainProfileAchievementFragmentProgress,
          mainProfileAchievementFragmentProgressDescription, mainProfileAchievementFragmentTitle);
    }
    // id is definitely assigned on every path that reaches here, because each break follows an
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
