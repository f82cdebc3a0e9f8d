/*
 * Binds the layout main__profile__achievement__fragment to two required children, a
 * ConstraintLayout and a RecyclerView, plus the root returned by getRoot. inflate builds the tree
 * and bind resolves both children by id. If a child is absent, bind throws a NullPointerException
 * naming the first absent id instead of returning a partial binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class MainProfileAchievementFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from the root: it is a child found by id below rootView, not rootView itself.
   */
  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentContainer;

  @NonNull
  public final RecyclerView mainProfileAchievementFragmentRv;

  private MainProfileAchievementFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainProfileAchievementFragmentContainer,
      @NonNull RecyclerView mainProfileAchievementFragmentRv) {
    this.rootView = rootView;
    this.mainProfileAchievementFragmentContainer = mainProfileAchievementFragmentContainer;
    this.mainProfileAchievementFragmentRv = mainProfileAchievementFragmentRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. With false, parent may be null and only
   * affects layout params.
   */
  @NonNull
  public static MainProfileAchievementFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Two lookups give three outcomes. A missing container reports the container id; a present
    // container with a missing list reports the list id; if both are present the binding is
    // returned.
    missingId: {
      id = R.id.main___profile__achievement__fragment__container;
      ConstraintLayout mainProfileAchievementFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentContainer == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment_rv;
      RecyclerView mainProfileAchievementFragmentRv = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentRv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new MainProfileAchievementFragmentBinding((ConstraintLayout) rootView,
          mainProfileAchievementFragmentContainer, mainProfileAchievementFragmentRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
