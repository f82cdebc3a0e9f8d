/*
 * Gives typed references to the five views of the
 * main__profile__achievement__block__fragment__dialog layout, reached through inflate or bind.
 * bind checks every id in turn and throws NullPointerException naming the first missing one, so a
 * built binding never holds a null field.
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

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

/**
 * Holds the root and five final view references; no other state is kept.
 */
public final class MainProfileAchievementBlockFragmentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final ImageView mainProfileAchievementFragmentClose;

  @NonNull
  public final TextView mainProfileAchievementFragmentDescription;

  @NonNull
  public final MaterialButton mainProfileAchievementFragmentFinish;

  @NonNull
  public final TextView mainProfileAchievementFragmentTitle;

  /**
   * Private, so only bind can build an instance, after checking each argument for null.
   */
  private MainProfileAchievementBlockFragmentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet, @NonNull ImageView mainProfileAchievementFragmentClose,
      @NonNull TextView mainProfileAchievementFragmentDescription,
      @NonNull MaterialButton mainProfileAchievementFragmentFinish,
      @NonNull TextView mainProfileAchievementFragmentTitle) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.mainProfileAchievementFragmentClose = mainProfileAchievementFragmentClose;
    this.mainProfileAchievementFragmentDescription = mainProfileAchievementFragmentDescription;
    this.mainProfileAchievementFragmentFinish = mainProfileAchievementFragmentFinish;
    this.mainProfileAchievementFragmentTitle = mainProfileAchievementFragmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementBlockFragmentDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementBlockFragmentDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself; attachment, if
    // asked for, follows by hand, and then parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.main__profile__achievement__block__fragment__dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementBlockFragmentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing id; success
    // returns from inside the block.
    missingId: {
      id = R.id.common___bottom_sheet;
      // The result takes the declared class through the generic return type, so a view of another
      // class under this id fails with ClassCastException here, not with a null.
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__close;
      ImageView mainProfileAchievementFragmentClose = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentClose == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__description;
      TextView mainProfileAchievementFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentDescription == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__finish;
      MaterialButton mainProfileAchievementFragmentFinish = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentFinish == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__title;
      TextView mainProfileAchievementFragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class fails this cast with
      // ClassCastException even when all five children exist.
      return new MainProfileAchievementBlockFragmentDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, mainProfileAchievementFragmentClose,
          mainProfileAchievementFragmentDescription, mainProfileAchievementFragmentFinish,
          mainProfileAchievementFragmentTitle);
    }
    // id holds the id whose lookup failed. For example, a tree without the close button reports
    // main___profile__achievement__fragment__close, since common___bottom_sheet is checked first
    // and is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
