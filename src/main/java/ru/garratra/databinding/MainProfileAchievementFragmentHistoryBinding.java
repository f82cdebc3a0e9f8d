/*
 * Binds the layout main__profile__achievement__fragment__history to its root plus two required
 * children, a ConstraintLayout container and a RecyclerView. inflate builds the tree and passes
 * the root to bind. bind resolves both ids and either returns the binding or throws a
 * NullPointerException naming the first id it could not find.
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

public final class MainProfileAchievementFragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same field name and id, main___profile__achievement__fragment__container, as the
   * binding for main__profile__achievement__fragment, so both layouts resolve their container the
   * same way.
   */
  @NonNull
  public final ConstraintLayout mainProfileAchievementFragmentContainer;

  @NonNull
  public final RecyclerView mainProfileAchievementFragmentHistoryRv;

  private MainProfileAchievementFragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainProfileAchievementFragmentContainer,
      @NonNull RecyclerView mainProfileAchievementFragmentHistoryRv) {
    this.rootView = rootView;
    this.mainProfileAchievementFragmentContainer = mainProfileAchievementFragmentContainer;
    this.mainProfileAchievementFragmentHistoryRv = mainProfileAchievementFragmentHistoryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileAchievementFragmentHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only. addView is called on it when attachToParent is true, so it
   * must then be non-null.
   */
  @NonNull
  public static MainProfileAchievementFragmentHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main__profile__achievement__fragment__history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileAchievementFragmentHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The container is checked before the list, so when both are missing the container id is the
    // one reported.
    missingId: {
      id = R.id.main___profile__achievement__fragment__container;
      ConstraintLayout mainProfileAchievementFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentContainer == null) {
        break missingId;
      }

      id = R.id.main___profile__achievement__fragment__history_rv;
      RecyclerView mainProfileAchievementFragmentHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileAchievementFragmentHistoryRv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new MainProfileAchievementFragmentHistoryBinding((ConstraintLayout) rootView,
          mainProfileAchievementFragmentContainer, mainProfileAchievementFragmentHistoryRv);
    }
    // The message reads Missing required view with ID: followed by the resource name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
