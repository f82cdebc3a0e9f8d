/*
 * Gives typed references to the twelve views of the main__profile__achievement__draw_point__dialog
 * layout. Callers get an instance from inflate, which ends in bind, or from bind on an existing
 * root. bind looks up each id in a fixed order and throws NullPointerException naming the first
 * absent one; otherwise the private constructor stores every view. Some ids here, such as divider
 * and profile___achievements__convert, also appear in other layouts, and each binding searches
 * only under its own root, so those ids resolve to this layout's views.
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
 * Holds the root plus twelve final view references and nothing else.
 */
public final class MainProfileAchievementDrawPointDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView mainProfileAchievementDrawPointTitle;

  @NonNull
  public final TextView mainProfileAchievementFragmentDescription;

  @NonNull
  public final TextView mainProfileAchievementFragmentProgressDescription2;

  @NonNull
  public final TextView mainProfileAchievementFragmentProgressDescription3;

  @NonNull
  public final MaterialButton profileAchievementsConvert;

  @NonNull
  public final ImageView profileAchievementsDraw;

  /**
   * The from fields (image and point text) pair with the to fields below, each an ImageView
   * followed by a TextView, and all four are looked up and reported the same way.
   */
  @NonNull
  public final ImageView profileAchievementsFrom;

  @NonNull
  public final TextView profileAchievementsFromPoint;

  @NonNull
  public final ImageView profileAchievementsTo;

  @NonNull
  public final TextView profileAchievementsToPoint;

  /**
   * Private, so every instance comes from bind with each argument already checked for null.
   */
  private MainProfileAchievementDrawPointDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View commonBottomSheet, @NonNull View divider,
      @NonNull TextView mainProfileAchievementDrawPointTitle,
      @NonNull TextView mainProfileAchievementFragmentDescription,
      @NonNull TextView mainProfileAchievementFragmentProgressDescription2,
      @NonNull TextView mainProfileAchievementFragmentProgressDescription3,
      @NonNull MaterialButton profileAchievementsConvert, @NonNull ImageView profileAchievementsDraw,
      @NonNull ImageView profileAchievementsFrom, @NonNull TextView profileAchievementsFromPoint,
      @NonNull ImageView profileAchievementsTo, @NonNull TextView profileAchievementsToPoint) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.divider = divider;
    this.mainProfileAchievementDrawPointTitle = mainProfileAchievementDrawPointTitle;
    this.mainProfileAchievementFragmentDescription = mainProfileAchievementFragmentDescription;
    this.mainProfileAchievementFragmentProgressDescription2 = mainProfileAchievementFragmentProgressDescription2;
    this.mainProfileAchievementFragmentProgressDescription3 = mainProfileAchievementFragmentProgressDescription3;
    this.profileAchievementsConvert = profileAchievementsConvert;
    this.profileAchievementsDraw = profileAchievementsDraw;
    this.profileAchievementsFrom = profileAchievementsFrom;
    this.profileAchievementsFromPoint = profileAchievementsFromPoint;
    this.profileAchievementsTo = profileAchievementsTo;
    this.profileAchievementsToPoint = profileAchievementsToPoint;
  }

  /**
   * Returns the root instance that was passed to bind, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementDrawPointDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not resolve the root's layout params; the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementDrawPointDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's root rather than the parent,
    // which only supplies layout params here.
    View root = inflater.inflate(R.layout.main__profile__achievement__draw_point__dialog, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException;
    // the root is added before the lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementDrawPointDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves this block with break while id still holds the id that was not found;
    // when all twelve are present, the method returns from inside the block.
    missingId: {
      id = R.id.common___bottom_sheet;
      // findChildViewById returns null for an id that is not under rootView. Its generic result is
      // cast to the declared class at this assignment, so a view of the wrong class throws
      // ClassCastException rather than reaching the null check.
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__draw_point__title;
      TextView mainProfileAchievementDrawPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementDrawPointTitle == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__description;
      TextView mainProfileAchievementFragmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentDescription == null) {
        break missingId;
      }

      // progress_description2 and progress_description3 are separate TextViews with separate ids,
      // and each one must exist for bind to succeed.
      id = R.id.main___profile__achievement__fragment__progress_description2;
      TextView mainProfileAchievementFragmentProgressDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentProgressDescription2 == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__progress_description3;
      TextView mainProfileAchievementFragmentProgressDescription3 = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentProgressDescription3 == null) {
        break missingId;
      }

      id = R.id.profile___achievements__convert;
      MaterialButton profileAchievementsConvert = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsConvert == null) {
        break missingId;
      }

      id = R.id.profile___achievements__draw;
      ImageView profileAchievementsDraw = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsDraw == null) {
        break missingId;
      }

      id = R.id.profile___achievements__from;
      ImageView profileAchievementsFrom = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsFrom == null) {
        break missingId;
      }

      id = R.id.profile___achievements__from_point;
      TextView profileAchievementsFromPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsFromPoint == null) {
        break missingId;
      }

      id = R.id.profile___achievements__to;
      ImageView profileAchievementsTo = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsTo == null) {
        break missingId;
      }

      id = R.id.profile___achievements__to_point;
      TextView profileAchievementsToPoint = ViewBindings.findChildViewById(rootView, id);
      if (profileAchievementsToPoint == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new MainProfileAchievementDrawPointDialogBinding((ConstraintLayout) rootView,
          commonBottomSheet, divider, mainProfileAchievementDrawPointTitle,
          mainProfileAchievementFragmentDescription,
          mainProfileAchievementFragmentProgressDescription2,
          mainProfileAchievementFragmentProgressDescription3, profileAchievementsConvert,
          profileAchievementsDraw, profileAchievementsFrom, profileAchievementsFromPoint,
          profileAchievementsTo, profileAchievementsToPoint);
    }
    // Reached only through break. If, say, profileAchievementsFrom is absent, the eight lookups
    // before it succeed, id is R.id.profile___achievements__from, and the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the resource name means a caller never holds a binding with a null view,
    // and the message points straight at the layout entry that is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
