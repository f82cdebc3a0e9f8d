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

public final class MainProfileAchievementFragmentRvItemSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout banner;

  @NonNull
  public final ImageView closeBanner;

  /**
   * Refers to the same object as the private rootView field, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout containerAchievementTasks;

  @NonNull
  public final ConstraintLayout containerTask;

  @NonNull
  public final ImageView mainProfileAchievementFragmentImage;

  @NonNull
  public final ImageView mainProfileAchievementFragmentMgpWhite;

  @NonNull
  public final TextView mainProfileAchievementFragmentPoint;

  @NonNull
  public final ProgressBar mainProfileAchievementFragmentProgress;

  @NonNull
  public final TextView mainProfileAchievementFragmentText;

  private MainProfileAchievementFragmentRvItemSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout banner, @NonNull ImageView closeBanner,
      @NonNull ConstraintLayout containerAchievementTasks, @NonNull ConstraintLayout containerTask,
      @NonNull ImageView mainProfileAchievementFragmentImage,
      @NonNull ImageView mainProfileAchievementFragmentMgpWhite,
      @NonNull TextView mainProfileAchievementFragmentPoint,
      @NonNull ProgressBar mainProfileAchievementFragmentProgress,
      @NonNull TextView mainProfileAchievementFragmentText) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeBanner = closeBanner;
    this.containerAchievementTasks = containerAchievementTasks;
    this.containerTask = containerTask;
    this.mainProfileAchievementFragmentImage = mainProfileAchievementFragmentImage;
    this.mainProfileAchievementFragmentMgpWhite = mainProfileAchievementFragmentMgpWhite;
    this.mainProfileAchievementFragmentPoint = mainProfileAchievementFragmentPoint;
    this.mainProfileAchievementFragmentProgress = mainProfileAchievementFragmentProgress;
    this.mainProfileAchievementFragmentText = mainProfileAchievementFragmentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentRvItemSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentRvItemSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the inflated root is what gets returned, with parent used only to
    // shape its layout params.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__rv_item__small, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here. If bind later throws, the root stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentRvItemSmallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. The check order
    // fixes which id is reported when several are absent: with both close_banner and
    // container_task missing, the message names close_banner.
    missingId: {
      id = R.id.banner;
      ConstraintLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close_banner;
      ImageView closeBanner = ViewBindings.findChildViewById(rootView, id);
      if (closeBanner == null) {
        break missingId;
      }

      // Taken from rootView without a lookup, because findChildViewById searches only the
      // descendants of the view passed in and would not match the root itself. No null check is
      // needed, but the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout containerAchievementTasks = (ConstraintLayout) rootView;

      id = R.id.container_task;
      ConstraintLayout containerTask = ViewBindings.findChildViewById(rootView, id);
      if (containerTask == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__image;
      ImageView mainProfileAchievementFragmentImage = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentImage == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__mgp__white;
      ImageView mainProfileAchievementFragmentMgpWhite = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentMgpWhite == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__point;
      TextView mainProfileAchievementFragmentPoint = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentPoint == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__progress;
      ProgressBar mainProfileAchievementFragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentProgress == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__text;
      TextView mainProfileAchievementFragmentText = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentText == null) {
        break missingId;
      }

      // containerAchievementTasks and the first argument are the same root, so the public field
      // and getRoot return one object.
      return new MainProfileAchievementFragmentRvItemSmallBinding((ConstraintLayout) rootView,
          banner, closeBanner, containerAchievementTasks, containerTask,
          mainProfileAchievementFragmentImage, mainProfileAchievementFragmentMgpWhite,
          mainProfileAchievementFragmentPoint, mainProfileAchievementFragmentProgress,
          mainProfileAchievementFragmentText);
    }
    // Reached only by a break; getResourceName turns the stored integer id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
