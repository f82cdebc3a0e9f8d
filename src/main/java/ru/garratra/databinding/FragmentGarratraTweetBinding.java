/*
 * Exposes the list, progress include and swipe-refresh container of an inflated
 * fragment_garratra_tweet tree as typed fields. Both inflate overloads create the tree and pass it
 * to bind, which resolves each child by id and builds the binding only when all are present. bind
 * also accepts a tree inflated elsewhere, and the final fields keep the binding tied to the tree
 * it was built from.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Holds the views of fragment_garratra_tweet. No field is ever null, because bind throws instead
 * of returning a partial binding.
 */
public final class FragmentGarratraTweetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView newsListView;

  @NonNull
  public final ViewProgressBarBinding progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentGarratraTweetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView newsListView, @NonNull ViewProgressBarBinding progress,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.newsListView = newsListView;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGarratraTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGarratraTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params and the view is not
    // added yet. Attaching happens by hand below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_garratra_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGarratraTweetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and lands on the throw, so the throw runs
    // only when a lookup failed. Ids are tried in alphabetical order, so with both news_list_view
    // and swipeRefresh absent the message names news_list_view.
    missingId: {
      id = R.id.news_list_view;
      RecyclerView newsListView = ViewBindings.findChildViewById(rootView, id);
      if (newsListView == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // The progress child is passed to ViewProgressBarBinding.bind, and the field holds that
      // nested binding instead of the raw view.
      ViewProgressBarBinding binding_progress = ViewProgressBarBinding.bind(progress);

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even after
      // every child was found.
      return new FragmentGarratraTweetBinding((ConstraintLayout) rootView, newsListView,
          binding_progress, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
