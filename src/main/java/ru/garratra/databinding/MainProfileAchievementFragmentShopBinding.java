/*
 * Wraps the shop layout, whose root is a ConstraintLayout, and exposes its container, RecyclerView
 * and support button as final fields. Both inflate overloads end in bind, which can also be given
 * an already inflated root. bind looks up each required child and throws if one is absent, so a
 * returned binding holds three non-null views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MainProfileAchievementFragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentContainer;

  @NonNull
  public final RecyclerView mainProfileAchievementFragmentShopRv;

  @NonNull
  public final Button writeToSupport;

  private MainProfileAchievementFragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainProfileAchievementFragmentContainer,
      @NonNull RecyclerView mainProfileAchievementFragmentShopRv, @NonNull Button writeToSupport) {
    this.rootView = rootView;
    this.mainProfileAchievementFragmentContainer = mainProfileAchievementFragmentContainer;
    this.mainProfileAchievementFragmentShopRv = mainProfileAchievementFragmentShopRv;
    this.writeToSupport = writeToSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentShopBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params generated from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileAchievementFragmentShopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflating with true would return the
    // parent instead of the layout root that bind needs. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment_shop, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentShopBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the null check. A break leaves the block with id naming
    // the first view not found, and the later lookups are skipped.
    missingId: {
      id = R.id.main___profile__achievement__fragment__container;
      ConstraintLayout mainProfileAchievementFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentContainer == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_shop_rv;
      RecyclerView mainProfileAchievementFragmentShopRv = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentShopRv == null) {
        break missingId;
      }

      id = R.id.write_to_support;
      Button writeToSupport = ViewBindings.findChildViewById(rootView, id);
      if (writeToSupport == null) {
        break missingId;
      }

      return new MainProfileAchievementFragmentShopBinding((ConstraintLayout) rootView,
          mainProfileAchievementFragmentContainer, mainProfileAchievementFragmentShopRv,
          writeToSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
