/*
 * Binds one row layout of the shop list, whose root is a ConstraintLayout, to five children: a
 * ConstraintLayout, two ImageViews and two TextViews. Both inflate overloads end in bind. bind
 * resolves the children in a fixed order and returns a binding only when all five are found. The
 * fields are final and are set once by the private constructor.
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

import ru.garratra.R;

public final class MainProfileAchievementFragmentShopRvItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot as a ConstraintLayout, so callers can use the root
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentShopButton;

  @NonNull
  public final ImageView mainProfileAchievementFragmentShopIcon;

  @NonNull
  public final ImageView mainProfileAchievementFragmentShopImage;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopPoints;

  @NonNull
  public final TextView mainProfileAchievementFragmentShopText;

  private MainProfileAchievementFragmentShopRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainProfileAchievementFragmentShopButton,
      @NonNull ImageView mainProfileAchievementFragmentShopIcon,
      @NonNull ImageView mainProfileAchievementFragmentShopImage,
      @NonNull TextView mainProfileAchievementFragmentShopPoints,
      @NonNull TextView mainProfileAchievementFragmentShopText) {
    this.rootView = rootView;
    this.mainProfileAchievementFragmentShopButton = mainProfileAchievementFragmentShopButton;
    this.mainProfileAchievementFragmentShopIcon = mainProfileAchievementFragmentShopIcon;
    this.mainProfileAchievementFragmentShopImage = mainProfileAchievementFragmentShopImage;
    this.mainProfileAchievementFragmentShopPoints = mainProfileAchievementFragmentShopPoints;
    this.mainProfileAchievementFragmentShopText = mainProfileAchievementFragmentShopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentShopRvItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater generates no layout params for the root, so layout_
    // attributes on the root element are not applied as parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentShopRvItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent produce the root's layout params
    // while still returning the row root that bind expects. Attaching happens separately below.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment_shop__rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentShopRvItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after the block can still read which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.main___profile__achievement__fragment_shop__button;
      // The assignment fixes the target type, so a view with this ID that is not a
      // ConstraintLayout throws ClassCastException here instead of taking the missing-view path.
      ConstraintLayout mainProfileAchievementFragmentShopButton = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopButton == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop__icon;
      ImageView mainProfileAchievementFragmentShopIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopIcon == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop__image;
      ImageView mainProfileAchievementFragmentShopImage = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopImage == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop__points;
      TextView mainProfileAchievementFragmentShopPoints = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopPoints == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop__text;
      TextView mainProfileAchievementFragmentShopText = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind requires a root of that type and throws
      // ClassCastException otherwise.
      return new MainProfileAchievementFragmentShopRvItemBinding((ConstraintLayout) rootView,
          mainProfileAchievementFragmentShopButton, mainProfileAchievementFragmentShopIcon,
          mainProfileAchievementFragmentShopImage, mainProfileAchievementFragmentShopPoints,
          mainProfileAchievementFragmentShopText);
    }
    // Reached only through a break. For example, if the icon lookup fails, id still holds the icon
    // ID and the message names it, because the image, points and text lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
