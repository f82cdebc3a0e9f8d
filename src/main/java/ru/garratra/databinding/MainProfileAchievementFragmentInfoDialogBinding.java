/*
 * Holds typed references to the twelve required views of the
 * main__profile__achievement__fragment__info_dialog layout, whose root is a NestedScrollView.
 * Callers get an instance from inflate, which inflates the layout and hands its root to bind, or
 * from bind on a view inflated elsewhere. bind looks up each child by id in a fixed order and
 * constructs the object only when all are found; otherwise it throws, naming the first missing id.
 * The fields are set once in the private constructor, so one instance stays tied to one inflated
 * view tree.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.R;

public final class MainProfileAchievementFragmentInfoDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView achievementFragmentInfoClose;

  @NonNull
  public final MaterialButton achievementFragmentInfoFinish;

  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView imageView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private MainProfileAchievementFragmentInfoDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView achievementFragmentInfoClose,
      @NonNull MaterialButton achievementFragmentInfoFinish, @NonNull View commonBottomSheet,
      @NonNull ImageView image1, @NonNull ImageView image2, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull ImageView imageView29, @NonNull TextView textView30, @NonNull TextView textView31) {
    this.rootView = rootView;
    this.achievementFragmentInfoClose = achievementFragmentInfoClose;
    this.achievementFragmentInfoFinish = achievementFragmentInfoFinish;
    this.commonBottomSheet = commonBottomSheet;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.imageView29 = imageView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentInfoDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no layout params and the
    // root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentInfoDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params match the parent's type. Attaching is
    // always done separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here after the root may already have been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentInfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still names the
    // view that failed. For example, with image1 to image3 present and image4 absent, the block
    // exits holding R.id.image4 and image5 onward are never checked.
    missingId: {
      id = R.id.achievement__fragment__info__close;
      ImageView achievementFragmentInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (achievementFragmentInfoClose == null) {
        break missingId;
      }

      id = R.id.achievement__fragment__info__finish;
      MaterialButton achievementFragmentInfoFinish = ViewBindings.findChildViewById(rootView, id);
      if (achievementFragmentInfoFinish == null) {
        break missingId;
      }

      id = R.id.common___bottom_sheet;
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.imageView29;
      ImageView imageView29 = ViewBindings.findChildViewById(rootView, id);
      if (imageView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed and throws ClassCastException if the
      // layout's root is not a NestedScrollView.
      return new MainProfileAchievementFragmentInfoDialogBinding((NestedScrollView) rootView,
          achievementFragmentInfoClose, achievementFragmentInfoFinish, commonBottomSheet, image1,
          image2, image3, image4, image5, image6, imageView29, textView30, textView31);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // by its layout id rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
