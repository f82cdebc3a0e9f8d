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

public final class MainProfileAchievementFragmentRvItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainProfileAchievementFragmentImage;

  @NonNull
  public final ImageView mainProfileAchievementFragmentMgpWhite;

  @NonNull
  public final TextView mainProfileAchievementFragmentPoint;

  /**
   * Typed as ProgressBar, so callers can set its progress without casting. bind fails with
   * ClassCastException if the view under this id is of another type.
   */
  @NonNull
  public final ProgressBar mainProfileAchievementFragmentProgress;

  @NonNull
  public final TextView mainProfileAchievementFragmentText;

  private MainProfileAchievementFragmentRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mainProfileAchievementFragmentImage,
      @NonNull ImageView mainProfileAchievementFragmentMgpWhite,
      @NonNull TextView mainProfileAchievementFragmentPoint,
      @NonNull ProgressBar mainProfileAchievementFragmentProgress,
      @NonNull TextView mainProfileAchievementFragmentText) {
    this.rootView = rootView;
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
  public static MainProfileAchievementFragmentRvItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; the
    // three-argument form is needed for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentRvItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout params match parent while the
    // inflated root is what gets returned; the attach step is done below by hand.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__rv_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before any lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id first, so on a break id holds the missing view's id. For example, if the
    // progress view is absent, the image, mgp__white and point lookups pass and the exception
    // names R.id.main___profile__achievement__fragment__progress.
    missingId: {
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

      // The root cast is deferred until all children have been found.
      return new MainProfileAchievementFragmentRvItemBinding((ConstraintLayout) rootView,
          mainProfileAchievementFragmentImage, mainProfileAchievementFragmentMgpWhite,
          mainProfileAchievementFragmentPoint, mainProfileAchievementFragmentProgress,
          mainProfileAchievementFragmentText);
    }
    // Only reached via a break, with id holding the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
