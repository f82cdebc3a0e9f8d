/*
 * Gives typed access to the profile__carsharing__history layout: a ConstraintLayout root holding
 * an included layout, a FrameLayout, a RecyclerView and a ProgressBar. Both inflate methods end in
 * bind, which looks up the four children by id and throws for the first one missing. The included
 * layout is exposed as its own ViewTitleCustomBinding rather than as a plain View.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ProfileCarsharingHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding, not a View. The included layout's children are reached through that
   * binding's fields, and its root through its own getRoot.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final FrameLayout profileCarsharingHistoryEmpty;

  @NonNull
  public final RecyclerView profileCarsharingHistoryList;

  @NonNull
  public final ProgressBar profileCarsharingHistoryProgress;

  private ProfileCarsharingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewTitleCustomBinding includeToolbar,
      @NonNull FrameLayout profileCarsharingHistoryEmpty,
      @NonNull RecyclerView profileCarsharingHistoryList,
      @NonNull ProgressBar profileCarsharingHistoryProgress) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.profileCarsharingHistoryEmpty = profileCarsharingHistoryEmpty;
    this.profileCarsharingHistoryList = profileCarsharingHistoryList;
    this.profileCarsharingHistoryProgress = profileCarsharingHistoryProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCarsharingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null; the root is added with addView after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static ProfileCarsharingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root, which is the view bind needs.
    View root = inflater.inflate(R.layout.profile__carsharing__history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCarsharingHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      // The include is looked up as a plain View and wrapped straight after its null check, before
      // the other three lookups run.
      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // ViewTitleCustomBinding.bind receives the included view, so that class resolves its own
      // children relative to it.
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.profile__carsharing__history_empty;
      FrameLayout profileCarsharingHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history_list;
      RecyclerView profileCarsharingHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryList == null) {
        break missingId;
      }

      id = R.id.profile__carsharing__history_progress;
      ProgressBar profileCarsharingHistoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (profileCarsharingHistoryProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws a ClassCastException here,
      // after all lookups have passed.
      return new ProfileCarsharingHistoryBinding((ConstraintLayout) rootView,
          binding_includeToolbar, profileCarsharingHistoryEmpty, profileCarsharingHistoryList,
          profileCarsharingHistoryProgress);
    }
    // For a missing list, the name ends in id/profile__carsharing__history_list, and that name is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
